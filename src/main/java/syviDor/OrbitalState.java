/*
 * Implements one step of TwoBodySolver. solve leaves the position change at zero and fills the
 * velocity change from central gravity over timeStep. It also stores the squared closest approach
 * that SegmentDistance gives for the straight path the body would take in that step, and isLine
 * always reports false.
 */
package syviDor;

/**
 * The getters return the same Vector3 objects that every solve call overwrites in place.
 */
public final class OrbitalState
	implements TwoBodySolver
{
	private Vector3
		position,
		velocity;
	private double distance;
	public OrbitalState ()
	{
		position = new Vector3 ();
		velocity = new Vector3 ();
	}
	public void finalize ()
		throws Throwable
	{
		super.finalize ();
	}
	public String toString ()
	{
		return getClass ().getName ();
	}
	public boolean isLine ()
	{
		return false;
	}
	public Vector3 getPositionChange ()
	{
		return position;
	}
	public Vector3 getVelocityChange ()
	{
		return velocity;
	}
	public double getClosestApproachSquared ()
	{
		return distance;
	}
	public void solve
		(
			double gravitationalParameter,
			double positionX,
			double positionY,
			double positionZ,
			double velocityX,
			double velocityY,
			double velocityZ,
			double timeStep
		)
	{
		position.set (0.0, 0.0, 0.0);
		if (gravitationalParameter > 0.0)
			{
				// accelerationMagnitude holds r², so the factor is -mu / r³ · dt and multiplying
				// the position by it gives the velocity change. Example: mu = 1, position (2, 0,
				// 0) and dt = 0.5 give the factor -1 / 8 · 0.5 = -0.0625 and the change (-0.125,
				// 0, 0). A zero position makes the components NaN.
				double
					accelerationMagnitude =
						positionX * positionX +
						positionY * positionY +
						positionZ * positionZ,
					accelerationY =
						-gravitationalParameter /
							(Math.sqrt (accelerationMagnitude) * accelerationMagnitude) *
							timeStep;
				velocity.set
					(
						positionX * accelerationY,
						positionY * accelerationY,
						positionZ * accelerationY
					);
			}
		else
			{
				// A gravitational parameter of zero or less gives no velocity change.
				velocity.set (0.0, 0.0, 0.0);
			}
		// The path runs from the position to position + velocity · timeStep and ignores gravity.
		distance =
			SegmentDistance.minDistanceSquared
				(
					positionX,
					positionY,
					positionZ,
					positionX + velocityX * timeStep,
					positionY + velocityY * timeStep,
					positionZ + velocityZ * timeStep
				);
	}
}
