/*
 * Abstract simulated body whose state is read only through abstract accessors that subclasses
 * supply. equals and toString are built from those accessors. gravitationalForce and integrateStep
 * combine position, velocity and mass with an applyForce step that subclasses define.
 * integrateStep needs a storage vector from the caller, which gravitationalForce overwrites with
 * the offset before applyForce sees it.
 */
package syviDor;

import java.awt.Color;

public abstract class Body extends AbstractSceneItem {
   
   public boolean equals(Object obj) {
      // Equality requires the exact same runtime class, so two different subclasses never compare
      // equal even when every field matches. Doubles are compared with ==, so a NaN radius,
      // luminosity or mass makes a body unequal to itself.
      if (obj == null || getClass() != obj.getClass()) return false;
      Body that = (Body)obj;
      return this.getName().equals(that.getName()) &&
             this.getColor().equals(that.getColor()) &&
             this.getRadius() == that.getRadius() &&
             this.getLuminosity() == that.getLuminosity() &&
             this.getMass() == that.getMass() &&
             this.getPosition().equals(that.getPosition()) &&
             this.getVelocity().equals(that.getVelocity());
   }
   
   public String toString() {
      return getName() + ": color=[" + getColor().getRed() + ", " + getColor().getGreen() + ", " + getColor().getBlue() + "]" +
             ", radius=" + getRadius() + ", luminosity=" + getLuminosity() +
             ", mass=" + getMass() + ", position=" + getPosition() + ", velocity=" + getVelocity();
   }
   
   // particle/star accessor methods
   public abstract boolean isStar();
   public abstract String getName();
   public abstract Color getColor();
   public abstract double getRadius();
   public abstract double getLuminosity();
   public abstract double getMass();
   public abstract Point3D getPosition();
   public abstract Vector3 getVelocity();
   
   public abstract double getVolume();
   
   // result is first set to the offset from point to this body's position
   public Vector3 gravitationalForce(Point3D point, Vector3 result) {
      Point3D position = getPosition();
      double xForce = position.getXCoord() - point.getXCoord();
      double yForce = position.getYCoord() - point.getYCoord();
      double zForce = position.getZCoord() - point.getZCoord();
      result.set(xForce, yForce, zForce);
      // The offset is crossed with the velocity, then scaled by mass: the angular momentum about
      // point. E.g. offset (3,0,0), velocity (0,1,0) and mass 2 give (0,0,6).
      Vector3 dampeningForce = result.cross(getVelocity());
      return dampeningForce.scale(getMass());
   }
   
   public abstract Vector3 applyForce(Vector3 force);
   
   /**
    * gravitationalForce first writes the offset from point to this body into storage. Its three
    * components are read right after and added to whatever vector applyForce returns for storage.
    */
   public Vector3 integrateStep(Point3D point, Vector3 storage) {
      gravitationalForce(point, storage);
      double x = storage.getX(), y = storage.getY(), z = storage.getZ();
      return applyForce(storage).add(x, y, z);
   }
   
   /**
    * Returns the squared distance between the two positions, not its square root; e.g. positions 3
    * apart give 9.
    */
   public final double distanceTo(Body c) {
      return getPosition().distanceSquaredTo(c.getPosition());
   }
   
}
