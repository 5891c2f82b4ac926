package syviDor;

/**
 * Integrates a group of exactly two bodies over one step with the pair solver alone, as
 * GravityLevel does for each pair: the solver gives the change of the relative position and
 * velocity, and each body takes the other's mass fraction of it.
 */
public final class GravityPair
{
	private TwoBodySolver solver;
	private boolean collided;

	public void setSolver(TwoBodySolver solver)
	{
		this.solver = solver;
	}

	/**
	 * True when the solver is exact for two bodies, so a pair needs no finer level.
	 */
	public boolean isDone()
	{
		return solver.isLine();
	}

	public void applyGravity(Body a, Body b, double timeStep)
	{
		double ma = a.getMass(), mb = b.getMass(), m = ma + mb;
		Point3D ra = a.getPosition(), rb = b.getPosition();
		Vector3 va = a.getVelocity(), vb = b.getVelocity();
		solver.solve(6.6725985e-11 * m,
			rb.getXCoord() - ra.getXCoord(), rb.getYCoord() - ra.getYCoord(), rb.getZCoord() - ra.getZCoord(),
			vb.getX() - va.getX(), vb.getY() - va.getY(), vb.getZ() - va.getZ(), timeStep);
		ra.addScaled(va, timeStep);
		rb.addScaled(vb, timeStep);
		if (m > 0.0)
		{
			Vector3 dr = solver.getPositionChange(), dv = solver.getVelocityChange();
			ra.subtractScaled(dr, mb / m);
			rb.addScaled(dr, ma / m);
			va.subtractScaled(dv, mb / m);
			vb.addScaled(dv, ma / m);
		}
		double r = a.getRadius() + b.getRadius();
		collided = !a.isStar() && !b.isStar() && solver.getClosestApproachSquared() < r * r;
	}

	public boolean getCollided()
	{
		return collided;
	}
}
