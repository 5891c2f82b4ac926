package syviDor;

/**
 * Straight-line motion: no gravity, so both changes stay zero.
 */
public final class StraightLineSolver implements TwoBodySolver {
  private Vector3 start;
  private Vector3 end;
  private double closestApproachSquared;

  public StraightLineSolver() {
    start = new Vector3();
    end = new Vector3();
  }

  public void finalize() throws Throwable {
    super.finalize();
  }

  public String toString() {
    return getClass().getName();
  }

  public boolean isLine() { return true; }

  public Vector3 getPositionChange() {
    return start;
  }

  public Vector3 getVelocityChange() {
    return end;
  }

  public double getClosestApproachSquared() {
    return closestApproachSquared;
  }

  /**
   * Example: point (0,0,0), velocity (1,2,0), time step 2 gives a segment ending at (2,4,0). The
   * squared closest approach comes from SegmentDistance.
   */
  public void solve(double t, double x, double y, double z, double u, double v, double w, double timeStep) {
    closestApproachSquared = SegmentDistance.minDistanceSquared( x, y, z, x + u * timeStep,
                                              y + v * timeStep, z + w * timeStep );
  }
}
