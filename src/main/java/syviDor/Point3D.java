/*
 * A mutable point in 3D space that is also a scene item. transform moves it by a StatePair: first
 * it rotates by the pair's matrix, then it adds the pair's vector. The arithmetic methods change
 * this point and return it so calls can chain, and readFrom and writeTo persist the three
 * coordinates in x, y, z order.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class Point3D
	extends AbstractSceneItem
	implements Persistable
{
	private double xCoord;
	private double yCoord;
	private double zCoord;
	public Point3D ()
	{
	}
	public Point3D (double x, double y, double z)
	{
		xCoord = x;
		yCoord = y;
		zCoord = z;
	}
	/**
	 * Reads the three doubles in the order writeTo writes them.
	 */
	public Point3D (DataInput in)
		throws IOException
	{
		readFrom (in);
	}
	public boolean equals (Object obj)
	{
		// Comparing getClass means a subclass instance never equals a Point3D, even with the same
		// coordinates. The double == test makes NaN unequal to itself and 0.0 equal to -0.0.
		if (obj != null && getClass () == obj.getClass ())
			{
				Point3D point;
				point = (Point3D)obj;
				return
				xCoord == point.xCoord &&
				yCoord == point.yCoord &&
				zCoord == point.zCoord;
			}
		return false;
	}
	public int hashCode ()
	{
		// Adding 0.0 makes -0.0 hash like 0.0, since equals treats them as equal.
		return java.util.Arrays.hashCode (new double[] {xCoord + 0.0, yCoord + 0.0, zCoord + 0.0});
	}
	public String toString ()
	{
		return "(" + xCoord + ", " + yCoord + ", " + zCoord + ")";
	}
	public Object clone ()
	{
		return super.clone ();
	}
	/**
	 * Sets the coordinates to matrix × point; the old values are copied into locals so that each
	 * row uses the unchanged coordinates. Example: new Matrix3x3(π/2, 2) turns (1, 0, 0) into
	 * about (0, -1, 0).
	 */
	public final void onModelChanged (Matrix3x3 v)
	{
		double
		x = xCoord,
		y = yCoord,
		z = zCoord;
		xCoord = v.getM00 () * x + v.getM01 () * y + v.getM02 () * z;
		yCoord = v.getM10 () * x + v.getM11 () * y + v.getM12 () * z;
		zCoord = v.getM20 () * x + v.getM21 () * y + v.getM22 () * z;
	}
	/**
	 * Rotation comes before translation. A z quarter turn paired with (1, 0, 0) moves (1, 0, 0) to
	 * about (1, -1, 0), while the reverse order would give (0, -2, 0).
	 */
	public final void transform (StatePair pair)
	{
		onModelChanged (pair.getFirst ());
		onSelect (pair.getSecond ());
	}
	public final void onSelect (Vector3D delta)
	{
		xCoord += delta.getXComponent ();
		yCoord += delta.getYComponent ();
		zCoord += delta.getZComponent ();
	}
	public final void readFrom (DataInput in)
		throws IOException
	{
		xCoord = in.readDouble ();
		yCoord = in.readDouble ();
		zCoord = in.readDouble ();
	}
	public final void writeTo (DataOutput out)
		throws IOException
	{
		out.writeDouble (xCoord);
		out.writeDouble (yCoord);
		out.writeDouble (zCoord);
	}
	public final double getXCoord ()
	{
		return xCoord;
	}
	public final double getYCoord ()
	{
		return yCoord;
	}
	public final double getZCoord ()
	{
		return zCoord;
	}
	/**
	 * Distance from the origin; lengthSquared skips the square root for comparisons.
	 */
	public final double length ()
	{
		return Math.sqrt (lengthSquared ());
	}
	public final double lengthSquared ()
	{
		return xCoord * xCoord + yCoord * yCoord + zCoord * zCoord;
	}
	public void setXCoord (double x)
	{
		xCoord = x;
	}
	public void setYCoord (double y)
	{
		yCoord = y;
	}
	public void setZCoord (double z)
	{
		zCoord = z;
	}
	public void set (double x, double y, double z)
	{
		xCoord = x;
		yCoord = y;
		zCoord = z;
	}
	public Point3D copyFrom (Point3D source)
	{
		xCoord = source.xCoord;
		yCoord = source.yCoord;
		zCoord = source.zCoord;
		return this;
	}
	public Point3D add (Vector3 delta)
	{
		xCoord += delta.getX ();
		yCoord += delta.getY ();
		zCoord += delta.getZ ();
		return this;
	}
	/**
	 * Example: (1, 1, 1) with delta (2, 0, 0) and factor 0.5 becomes (2, 1, 1).
	 */
	public Point3D addScaled (Vector3 delta, double factor)
	{
		xCoord += delta.getX () * factor;
		yCoord += delta.getY () * factor;
		zCoord += delta.getZ () * factor;
		return this;
	}
	public Point3D add (double x, double y, double z)
	{
		xCoord += x;
		yCoord += y;
		zCoord += z;
		return this;
	}
	/**
	 * Mirrors addScaled with the opposite sign, so the same delta and factor undo it.
	 */
	public Point3D subtractScaled (Vector3 delta, double factor)
	{
		xCoord -= delta.getX () * factor;
		yCoord -= delta.getY () * factor;
		zCoord -= delta.getZ () * factor;
		return this;
	}
	public Point3D subtract (double x, double y, double z)
	{
		xCoord -= x;
		yCoord -= y;
		zCoord -= z;
		return this;
	}
	public Point3D scale (double factor)
	{
		xCoord *= factor;
		yCoord *= factor;
		zCoord *= factor;
		return this;
	}
	public final double distanceTo (Point3D point)
	{
		return Math.sqrt (distanceSquaredTo (point));
	}
	/**
	 * Symmetric in the two points; it avoids the square root when only an ordering is needed.
	 */
	public final double distanceSquaredTo (Point3D point)
	{
		double
			x = point.xCoord - xCoord,
			y = point.yCoord - yCoord,
			z = point.zCoord - zCoord;
		return x * x + y * y + z * z;
	}
}
