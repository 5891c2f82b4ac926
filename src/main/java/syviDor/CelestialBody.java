/*
 * A simulated body that holds a number, name, display color, radius, mass, luminosity, position
 * and velocity, and serializes them to and from data streams in a versioned layout. Each instance
 * owns its position and velocity objects. clone and copyFrom give the copy its own pair, while
 * model changes and selection update them in place. It reports that it is not a star and applies
 * no force.
 */
package syviDor;

import java.awt.Color;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class CelestialBody extends Body
        implements Persistable {
    private int number;
    private String name;
    private Color color;
    private double radius;
    private double mass;
    private double luminosity;
    private Point3D position;
    private Vector3 velocity;

    /**
     * Starts with an empty name, white color, zero numbers and fresh position and velocity
     * objects.
     */
    public CelestialBody() {
        this.name = "";
        this.color = Color.WHITE;
        this.position = new Point3D();
        this.velocity = new Vector3();
    }

    /**
     * Every field comes from the stream, and readFrom throws FormatException when the leading
     * version byte is not 1.
     */
    public CelestialBody(DataInput paramDataInput)
            throws IOException {
        readFrom(paramDataInput);
    }

    public Object clone() {
        // super.clone copies fields shallowly, so position and velocity are replaced with their
        // own clones; without this the copy would move with the original.
        CelestialBody localCelestialBody = (CelestialBody) super.clone();
        localCelestialBody.position = ((Point3D) localCelestialBody.position.clone());
        localCelestialBody.velocity = ((Vector3) localCelestialBody.velocity.clone());
        return localCelestialBody;
    }

    /**
     * Passes the matrix to position and velocity, which update themselves in place.
     */
    public void onModelChanged(Matrix3x3 paramMatrix3x3) {
        this.position.onModelChanged(paramMatrix3x3);
        this.velocity.onModelChanged(paramMatrix3x3);
    }

    public void onSelect(Vector3D paramVector3D) {
        this.position.set(paramVector3D.getXComponent(), paramVector3D.getYComponent(), paramVector3D.getZComponent());
    }

    public void readFrom(DataInput paramDataInput)
            throws IOException {
        // Layout: version byte 1, number, name, RGB int, radius, mass, luminosity, then position
        // and velocity in their own formats. writeTo must emit this same order.
        if (paramDataInput.readByte() == 1) {
            this.number = paramDataInput.readInt();
            this.name = paramDataInput.readUTF();
            this.color = new Color(paramDataInput.readInt());
            this.radius = paramDataInput.readDouble();
            this.mass = paramDataInput.readDouble();
            this.luminosity = paramDataInput.readDouble();
            this.position = new Point3D(paramDataInput);
            this.velocity = new Vector3(paramDataInput);
        } else {
            throw new FormatException();
        }
    }

    public void writeTo(DataOutput paramDataOutput)
            throws IOException {
        paramDataOutput.writeByte(1);
        paramDataOutput.writeInt(this.number);
        paramDataOutput.writeUTF(this.name);
        // getRGB packs alpha as well, but Color(int) on reading builds an opaque color, so
        // transparency does not survive a round trip.
        paramDataOutput.writeInt(this.color.getRGB());
        paramDataOutput.writeDouble(this.radius);
        paramDataOutput.writeDouble(this.mass);
        paramDataOutput.writeDouble(this.luminosity);
        this.position.writeTo(paramDataOutput);
        this.velocity.writeTo(paramDataOutput);
    }

    public boolean isStar() {
        return false;
    }

    public int getNumber() {
        return this.number;
    }

    public String getName() {
        return this.name;
    }

    public Color getColor() {
        return this.color;
    }

    public double getRadius() {
        return this.radius;
    }

    public double getLuminosity() {
        return this.luminosity;
    }

    public double getMass() {
        return this.mass;
    }

    public Point3D getPosition() {
        return this.position;
    }

    public Vector3 getVelocity() {
        return this.velocity;
    }

    // sphere volume, 4/3 * pi * r^3
    public double getVolume() {
        // Example: radius 2 gives 4.18879 × 8 ≈ 33.51.
        return 4.1887902047863905 * this.radius * this.radius * this.radius;
    }

    /**
     * Zeroes the caller's vector and returns that same object, so a plain body contributes no
     * force.
     */
    public Vector3 applyForce(Vector3 paramVector3) {
        paramVector3.set(0.0D, 0.0D, 0.0D);
        return paramVector3;
    }

    public void setNumber(int paramInt) {
        this.number = paramInt;
    }

    public void setName(String paramString) {
        this.name = paramString;
    }

    public void setColor(Color paramColor) {
        this.color = paramColor;
    }

    public void setRadius(double paramDouble) {
        this.radius = paramDouble;
    }

    public void setMass(double paramDouble) {
        this.mass = paramDouble;
    }

    public void setLuminosity(double paramDouble) {
        this.luminosity = paramDouble;
    }

    // inverse of the sphere volume, r = (3V / (4 * pi))^(1/3)
    public void setRadiusFromVolume(double paramDouble) {
        // 0.2387 is 3/(4π). Example: volume 33.51 gives 8.0, whose cube root is radius 2, which
        // undoes getVolume.
        this.radius = Math.pow(0.238732414637843 * paramDouble, 0.3333333333333333);
    }

    /**
     * Scalars, name and color are shared by reference, and Color and String are immutable.
     * Position and velocity are overwritten in place, so references handed out earlier by
     * getPosition and getVelocity stay attached to this body.
     */
    public CelestialBody copyFrom(CelestialBody paramCelestialBody) {
        this.number = paramCelestialBody.number;
        this.name = paramCelestialBody.name;
        this.color = paramCelestialBody.color;
        this.radius = paramCelestialBody.radius;
        this.mass = paramCelestialBody.mass;
        this.luminosity = paramCelestialBody.luminosity;
        this.position.copyFrom(paramCelestialBody.position);
        this.velocity.copyFrom(paramCelestialBody.velocity);
        return this;
    }
}
