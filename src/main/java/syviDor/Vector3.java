package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Mutable 3D vector. The arithmetic methods change this vector in place and return it for
 * chaining, so a caller that needs the original must copy it first.
 */
public class Vector3 extends AbstractSceneItem implements Persistable {
  //+fields
  private double x;
  private double y;
  private double z;

//+implementation
  //+constructor
  public Vector3() {
  }
  //-constructor

  //+Vector3
  public Vector3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
  //-Vector3

  //+Vector3
  public Vector3(DataInput input) throws IOException {
    this.readFrom(input);
  }
  //-Vector3

  //+equals
  public boolean equals(Object obj) {
    if ((obj == null) || (this.getClass() != obj.getClass())) {
      return false;
    }else {
      Vector3 vector = (Vector3)obj;
      // Exact comparison: 0.0 equals -0.0, a NaN component never equals, and nearly equal results
      // compare unequal.
      return ((this.x == vector.x) && (this.y == vector.y) && (this.z == vector.z));
    }
  }
  //-equals

  //+hashCode
  public int hashCode() {
    // Adding 0.0 turns -0.0 into 0.0, matching equals.
    return java.util.Arrays.hashCode(new double[] {this.x + 0.0, this.y + 0.0, this.z + 0.0});
  }
  //-hashCode

  //+toString
  public String toString() {
    return "(" + this.x + ", " + this.y + ", " + this.z + ")";
  }
  //-toString

  //+clone
  public Object clone() {
    // Vector3 does not have any reference fields so this method is redundant
    return super.clone();
  }
  //-clone

  //+transform
  public final void onModelChanged(Matrix3x3 matrix) {
    // Temporaries are needed because every row reads the old x, y and z. Writing the fields in
    // place would corrupt the later rows.
    double tx = matrix.getM00() * this.x + matrix.getM01() * this.y + matrix.getM02() * this.z;
    double ty = matrix.getM10() * this.x + matrix.getM11() * this.y + matrix.getM12() * this.z;
    double tz = matrix.getM20() * this.x + matrix.getM21() * this.y + matrix.getM22() * this.z;

    this.x = tx;
    this.y = ty;
    this.z = tz;
  }
  //-transform

  //+transform2
  public final void transform(StatePair pair) {
    // A direction only turns with the view; the translation does not apply to it.
    onModelChanged(pair.getFirst());
  }
  //-transform2

  // events

  //+onSelect
  public final void onSelect(Vector3D vector) {
  }
  //-onSelect

  // persistence

  //+readFrom
  public final void readFrom(DataInput in) throws IOException {
    // Three doubles, 24 bytes, with no version byte. The order must match writeTo.
    this.x = in.readDouble();
    this.y = in.readDouble();
    this.z = in.readDouble();
  }
  //-readFrom

  //+writeTo
  public final void writeTo(DataOutput out) throws IOException {
    out.writeDouble(this.x);
    out.writeDouble(this.y);
    out.writeDouble(this.z);
  }
  //-writeTo

  // properties

  //+getX
  public final double getX() {
    return this.x;
  }
  //-getX

  //+getY
  public final double getY() {
    return this.y;
  }
  //-getY

  //+getZ
  public final double getZ() {
    return this.z;
  }
  //-getZ

  //+length
  public final double length() {
    return Math.sqrt(this.lengthSquared());
  }
  //-length

  //+lengthSquared
  public final double lengthSquared() {
    // Avoids the square root when only lengths are compared.
    return (this.x * this.x + this.y * this.y + this.z * this.z);
  }
  //-lengthSquared

  //+isZero
  public final boolean isZero() {
    return ((this.x == 0) && (this.y == 0) && (this.z == 0));
  }
  //-isZero

  //+setX
  public void setX(double value) {
    this.x = value;
  }
  //-setX

  //+setY
  public void setY(double value) {
    this.y = value;
  }
  //-setY

  //+setZ
  public void setZ(double value) {
    this.z = value;
  }
  //-setZ

  //+set
  public void set(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
  //-set

  //+set2
  public Vector3 copyFrom(Vector3 u) {
    this.x = u.x;
    this.y = u.y;
    this.z = u.z;

    return this;
  }
  //-set2

  //+add
  public Vector3 add(Vector3 u) {
    this.x += u.x;
    this.y += u.y;
    this.z += u.z;

    return this;
  }
  //-add

  //+addScaled
  public Vector3 addScaled(Vector3 u, double scale) {
    this.x += u.x * scale;
    this.y += u.y * scale;
    this.z += u.z * scale;

    return this;
  }
  //-addScaled

  //+add2
  public Vector3 add(double x, double y, double z) {
    this.x = this.x + x;
    this.y = this.y + y;
    this.z = this.z + z;

    return this;
  }
  //-add2

  //+subtract
  public Vector3 subtract(Vector3 u) {
    this.x -= u.x;
    this.y -= u.y;
    this.z -= u.z;

    return this;
  }
  //-subtract

  //+subtractScaled
  public Vector3 subtractScaled(Vector3 u, double scale) {
    this.x -= u.x * scale;
    this.y -= u.y * scale;
    this.z -= u.z * scale;

    return this;
  }
  //-subtractScaled

  //+subtract2
  public Vector3 subtract(double x, double y, double z) {
    this.x = this.x - x;
    this.y = this.y - y;
    this.z = this.z - z;

    return this;
  }
  //-subtract2

  //+negate
  public Vector3 negate() {
    this.x = -this.x;
    this.y = -this.y;
    this.z = -this.z;

    return this;
  }
  //-negate

  //+scale
  public Vector3 scale(double scale) {
    this.x *= scale;
    this.y *= scale;
    this.z *= scale;

    return this;
  }
  //-scale

  //+cross
  public Vector3 cross(Vector3 u) {
    return this.cross(u.x, u.y, u.z);
  }
  //-cross

  //+cross2
  public Vector3 cross(double x, double y, double z) {
    // vector cross product this = this x (x, y, z)
    double rx = this.y * z - this.z * y;
    double ry = this.z * x - this.x * z;
    double rz = this.x * y - this.y * x;

    // Fields are assigned only after all three results are computed, since each formula reads the
    // old components. Example: (1, 0, 0) x (0, 1, 0) = (0, 0, 1).
    this.x = rx;
    this.y = ry;
    this.z = rz;

    return this;
  }
  //-cross2

  //+setLength
  public Vector3 setLength(double x) {
    double length = this.length();

    // Example: (3, 4, 0) with x = 10 has length 5, so it is scaled by 2 to (6, 8, 0). A zero
    // vector makes every component NaN.
    this.scale(x / length);

    return this;
  }
  //-setLength

  //+normalize
  public Vector3 normalize() {
    return this.setLength(1.0);
  }
  //-normalize
}
//-Vector3
