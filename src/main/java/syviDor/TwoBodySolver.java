package syviDor;

/**
 * One step of the two-body problem for a pair of bodies: from their relative position and velocity
 * it gives the change of each from straight-line motion over the step, and the square of their
 * closest approach. isLine reports the solver that ignores gravity.
 */
public interface TwoBodySolver {

  boolean isLine();

  Vector3 getPositionChange();

  Vector3 getVelocityChange();

  double getClosestApproachSquared();

  /**
   * Solves one step.
   *
   * @param gm
   *            the gravitational constant times the sum of the two masses
   * @param x
   *            the x coordinate of the second body relative to the first
   * @param y
   *            the y coordinate of the second body relative to the first
   * @param z
   *            the z coordinate of the second body relative to the first
   * @param u
   *            the x component of the second body's velocity relative to the first
   * @param v
   *            the y component of the relative velocity
   * @param w
   *            the z component of the relative velocity
   * @param timeStep
   *            the length of the step
   */
  void solve(double gm, double x, double y, double z,
      double u, double v, double w, double timeStep);

}
