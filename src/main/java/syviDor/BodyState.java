/*
 * Computes one step's corrections for a point pulled toward the origin by inverse-square
 * attraction, taking the acceleration once at the half-step position x + v·dt/2. Each solve call
 * replaces the results of the one before.
 */
package syviDor;

/**
 * Holds one step's position and velocity corrections. The getters return the internal vectors,
 * which the next solve overwrites in place.
 */
public final class BodyState implements TwoBodySolver {
    private Vector3 positionDelta = new Vector3();
    private Vector3 velocityDelta = new Vector3();
    private double stepResult;
    
    public void finalize() throws Throwable {
        super.finalize();
    }
    
    public String toString() {
        return this.getClass().getName();
    }
    
    public boolean isLine() {
        return false;
    }
    
    public Vector3 getPositionChange() {
        return positionDelta;
    }
    
    public Vector3 getVelocityChange() {
        return velocityDelta;
    }
    
    public double getClosestApproachSquared() {
        return stepResult;
    }
    
    public void solve(double GM, double x, double y, double z, double vx, double vy, double vz, double delta_t) {
        if (GM > 0.0) {
            double half_dt = 0.5*delta_t;
            double half_dt_squared = delta_t*half_dt;
            double mx = x + vx*half_dt;
            double my = y + vy*half_dt;
            double mz = z + vz*half_dt;
            double squared_dist = mx*mx + my*my + mz*mz;
            double r = Math.sqrt(squared_dist);
            // gravity is -GM/r³, so scaling the midpoint by it gives the acceleration vector: GM=1
            // and midpoint (2,0,0) give gravity -1/8 and rx -0.25, which is -GM/r². A midpoint at
            // the origin makes r zero and the components non-finite.
            double gravity = -GM/(r*squared_dist);
            double rx = mx*gravity;
            double ry = my*gravity;
            double rz = mz*gravity;
            // Position change is a·dt²/2 and velocity change is a·dt; with dt=2 both factors are
            // 2.
            positionDelta.set(rx*half_dt_squared,ry*half_dt_squared,rz*half_dt_squared);
            velocityDelta.set(rx*delta_t,ry*delta_t,rz*delta_t);
            stepResult = SegmentDistance.minDistanceSquared(x,y,z,x+vx*delta_t+positionDelta.getX(),
                                                            y+vy*delta_t+positionDelta.getY(),
                                                            z+vz*delta_t+positionDelta.getZ());
        } else {  // no attraction: ignore acceleration
            positionDelta.set(0.0,0.0,0.0);
            velocityDelta.set(0.0,0.0,0.0);
            stepResult = SegmentDistance.minDistanceSquared(x,y,z,x+vx*delta_t,y+vy*delta_t,z+vz*delta_t);
        }
    }
}
