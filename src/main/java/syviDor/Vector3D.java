/*
 * A mutable 3D vector of doubles. add, negate and transform change it in place and return this for
 * chaining. Point3D.onSelect reads its components as a translation, and readFrom and writeTo
 * persist them in x, y, z order.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class Vector3D
	implements Cloneable, Persistable
{
	private double
		xComponent,
		yComponent,
		zComponent;
	public Vector3D ()
	{
	}
	/**
	 * Sets only the component picked by index 0, 1 or 2. Example: new Vector3D(5, 1) is (0, 5, 0);
	 * any other index gives the zero vector.
	 */
	public Vector3D (double value, int index)
	{
		switch (index)
			{
			case 0:
				xComponent = value;
				break;
			case 1:
				yComponent = value;
				break;
			case 2:
				zComponent = value;
				break;
			}
	}
	public Vector3D (double x, double y, double z)
	{
		xComponent = x;
		yComponent = y;
		zComponent = z;
	}
	public void finalize ()
		throws Throwable
	{
		super.finalize ();
	}
	/**
	 * Uses exact double ==, so NaN never matches and 0.0 equals -0.0; instanceof lets subclass
	 * instances match.
	 */
	public final boolean equals (Object obj)
	{
		if (obj instanceof Vector3D)
			{
				Vector3D vector;
				vector = (Vector3D)obj;
				return
					this.xComponent == vector.xComponent &&
					this.yComponent == vector.yComponent &&
					this.zComponent == vector.zComponent;
			}
		return false;
	}
	public final int hashCode ()
	{
		// Adding 0.0 makes -0.0 hash like 0.0, since equals treats them as equal.
		return java.util.Arrays.hashCode (new double[] {xComponent + 0.0, yComponent + 0.0,
			zComponent + 0.0});
	}
	public String toString ()
	{
		return
			"(" +
			xComponent + ", " + yComponent + ", " + zComponent +
			")";
	}
	public Object clone ()
	{
		try
			{
				return super.clone ();
			}
		catch (CloneNotSupportedException exception)
			{
				throw new InternalError ();
			}
	}
	public void readFrom (DataInput in)
		throws IOException
	{
		xComponent = in.readDouble ();
		yComponent = in.readDouble ();
		zComponent = in.readDouble ();
	}
	public void writeTo (DataOutput out)
		throws IOException
	{
		out.writeDouble (xComponent);
		out.writeDouble (yComponent);
		out.writeDouble (zComponent);
	}
	public double getXComponent ()
	{
		return xComponent;
	}
	public double getYComponent ()
	{
		return yComponent;
	}
	public double getZComponent ()
	{
		return zComponent;
	}
	/**
	 * Changes this vector, not the argument, so v.add(v) doubles v.
	 */
	public Vector3D add (Vector3D vector)
	{
		xComponent += vector.xComponent;
		yComponent += vector.yComponent;
		zComponent += vector.zComponent;
		return this;
	}
	public Vector3D negate ()
	{
		xComponent = -xComponent;
		yComponent = -yComponent;
		zComponent = -zComponent;
		return this;
	}
	/**
	 * Computes matrix × vector from copies of the old components, then replaces this vector with
	 * the result.
	 */
	public Vector3D transform (Matrix3x3 matrix)
	{
		double
			x = xComponent,
			y = yComponent,
			z = zComponent;
		xComponent = matrix.getM00 () * x + matrix.getM01 () * y + matrix.getM02 () * z;
		yComponent = matrix.getM10 () * x + matrix.getM11 () * y + matrix.getM12 () * z;
		zComponent = matrix.getM20 () * x + matrix.getM21 () * y + matrix.getM22 () * z;
		return this;
	}
}
