/*
 * A mutable 3x3 matrix of doubles used for rotations. It starts as the identity, as a turn about
 * one axis or as a product of three turns, and multiply and transpose then change it in place and
 * return this for chaining. Vector3D.transform and Point3D.onModelChanged read its entries through
 * the getters, and toAngles turns it back into three angles. readFrom and writeTo persist the nine
 * entries in row order.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class Matrix3x3
	implements Cloneable, Persistable
{
	/**
	 * Entry mRC is row R, column C; entries that no constructor sets stay 0.0.
	 */
	private double
		m00, m01, m02,
		m10, m11, m12,
		m20, m21, m22;
	public Matrix3x3 ()
	{
		m00 = 1.0;
		m11 = 1.0;
		m22 = 1.0;
	}
	/**
	 * Axis 0, 1 or 2 turns about x, y or z. Through Vector3D.transform, axis 2 with angle π/2
	 * sends (1, 0, 0) to about (0, -1, 0). Any other axis leaves all nine entries zero, not the
	 * identity.
	 */
	public Matrix3x3 (double angle, int axis)
	{
		double
			s = Math.sin (angle),
			c = Math.cos (angle);
		switch (axis)
			{
			case 0:
				m00 = 1.0;
				m11 = c;
				m12 = s;
				m21 = -s;
				m22 = c;
				break;
			case 1:
				m00 = c;
				m02 = -s;
				m11 = 1.0;
				m20 = s;
				m22 = c;
				break;
			case 2:
				m00 = c;
				m01 = s;
				m10 = -s;
				m11 = c;
				m22 = 1.0;
				break;
			}
	}
	/**
	 * The result equals new Matrix3x3(alpha, 2).multiply(new Matrix3x3(beta, 0)).multiply(new
	 * Matrix3x3(gamma, 2)): a turn by alpha about z, then by beta about x, then by gamma about z.
	 */
	public Matrix3x3 (double alpha, double beta, double gamma)
	{
		double
			berry = Math.sin (alpha),
			berryc = Math.cos (alpha),
			bierse = Math.sin (beta),
			bersec = Math.cos (beta),
			birdie = Math.sin (gamma),
			birdiec = Math.cos (gamma);
		m00 = birdiec * berryc - birdie * bersec * berry;
		m01 = birdiec * berry + birdie * bersec * berryc;
		m02 = birdie * bierse;
		m10 = -birdie * berryc - birdiec * bersec * berry;
		m11 = -birdie * berry + birdiec * bersec * berryc;
		m12 = birdiec * bierse;
		m20 = bierse * berry;
		m21 = -bierse * berryc;
		m22 = bersec;
	}
	public void finalize ()
		throws Throwable
	{
		super.finalize ();
	}
	/**
	 * Uses exact double == on all nine entries, so NaN never matches and 0.0 equals -0.0; the
	 * instanceof test lets a subclass instance match.
	 */
	public final boolean equals (Object obj)
	{
		if (obj instanceof Matrix3x3)
			{
				Matrix3x3 rotation;
				rotation = (Matrix3x3)obj;
				return
					m00 == rotation.m00 &&
					m01 == rotation.m01 &&
					m02 == rotation.m02 &&
					m10 == rotation.m10 &&
					m11 == rotation.m11 &&
					m12 == rotation.m12 &&
					m20 == rotation.m20 &&
					m21 == rotation.m21 &&
					m22 == rotation.m22;
			}
		return false;
	}
	public int hashCode ()
	{
		// Adding zero maps -0.0 to 0.0, which equals treats as the same value.
		return java.util.Arrays.hashCode (new double[] {m00 + 0.0, m01 + 0.0, m02 + 0.0,
			m10 + 0.0, m11 + 0.0, m12 + 0.0, m20 + 0.0, m21 + 0.0, m22 + 0.0});
	}
	public String toString ()
	{
		return
			"(" +
			"(" + m00 + ", " + m01 + ", " + m02 + "), " +
			"(" + m10 + ", " + m11 + ", " + m12 + "), " +
			"(" + m20 + ", " + m21 + ", " + m22 + ")" +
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
	/**
	 * Reads the entries in the order writeTo writes them; if the input ends early, the entries
	 * already read keep their new values.
	 */
	public void readFrom (DataInput in)
		throws IOException
	{
		m00 = in.readDouble ();
		m01 = in.readDouble ();
		m02 = in.readDouble ();
		m10 = in.readDouble ();
		m11 = in.readDouble ();
		m12 = in.readDouble ();
		m20 = in.readDouble ();
		m21 = in.readDouble ();
		m22 = in.readDouble ();
	}
	public void writeTo (DataOutput out)
		throws IOException
	{
		out.writeDouble (m00);
		out.writeDouble (m01);
		out.writeDouble (m02);
		out.writeDouble (m10);
		out.writeDouble (m11);
		out.writeDouble (m12);
		out.writeDouble (m20);
		out.writeDouble (m21);
		out.writeDouble (m22);
	}
	public double getM00 ()
	{
		return m00;
	}
	public double getM01 ()
	{
		return m01;
	}
	public double getM02 ()
	{
		return m02;
	}
	public double getM10 ()
	{
		return m10;
	}
	public double getM11 ()
	{
		return m11;
	}
	public double getM12 ()
	{
		return m12;
	}
	public double getM20 ()
	{
		return m20;
	}
	public double getM21 ()
	{
		return m21;
	}
	public double getM22 ()
	{
		return m22;
	}
	public OrbitAngles toAngles ()
	{
		// theta is the angle between the
		// old and the new z axis.
		double
			phi,
			theta,
			psi,
			sinTheta;
		// Clamping stops rounding just past ±1 from making Math.acos return NaN.
		theta = safeAcos (m22);
		sinTheta = safeSqrt (1.0 - m22 * m22);
		// For a matrix from the three-angle constructor, -m21 / sinTheta is cos(alpha) and -m12 /
		// sinTheta is -cos(gamma), and the signs of m20 and m02 pick the half turn. Example: alpha
		// = π/2, beta = π/2, gamma = 0 gives m21 = 0 and m12 = 1, so phi = π/2, theta = π/2 and
		// psi = π - π = 0.
		if (sinTheta > 0.0)
			{
				phi = safeAcos (-m21 / sinTheta);
				psi = Math.PI - safeAcos (-m12 / sinTheta);
				if (m20 < 0.0)
					{
						phi = Math.PI * 2 - phi;
					}
				if (m02 < 0.0)
					{
						psi = Math.PI * 2 - psi;
					}
			}
		else
			{
				// The z axes coincide, so the
				// whole rotation is put into phi.
				phi = safeAcos (m00);
				// With theta 0 the matrix is a z turn by alpha + gamma, so phi becomes that sum in
				// [0, 2π), with the half chosen by the sign of m01 = sin(phi).
				if (m01 < 0.0)
					{
						phi = Math.PI * 2 - phi;
					}
				psi = 0.0;
			}
		return new OrbitAngles (phi, theta, psi);
	}
	/**
	 * Sets this to matrix × this, so a vector transformed by the result gets this rotation first
	 * and the argument's second. The locals hold the new entries until all nine have been computed
	 * from the old ones.
	 */
	public Matrix3x3 multiply (Matrix3x3 matrix)
	{
		double
			m00, m01, m02,
			m10, m11, m12,
			m20, m21, m22;
		m00 = matrix.m00 * this.m00 + matrix.m01 * this.m10 + matrix.m02 * this.m20;
		m01 = matrix.m00 * this.m01 + matrix.m01 * this.m11 + matrix.m02 * this.m21;
		m02 = matrix.m00 * this.m02 + matrix.m01 * this.m12 + matrix.m02 * this.m22;
		m10 = matrix.m10 * this.m00 + matrix.m11 * this.m10 + matrix.m12 * this.m20;
		m11 = matrix.m10 * this.m01 + matrix.m11 * this.m11 + matrix.m12 * this.m21;
		m12 = matrix.m10 * this.m02 + matrix.m11 * this.m12 + matrix.m12 * this.m22;
		m20 = matrix.m20 * this.m00 + matrix.m21 * this.m10 + matrix.m22 * this.m20;
		m21 = matrix.m20 * this.m01 + matrix.m21 * this.m11 + matrix.m22 * this.m21;
		m22 = matrix.m20 * this.m02 + matrix.m21 * this.m12 + matrix.m22 * this.m22;
		this.m00 = m00;
		this.m01 = m01;
		this.m02 = m02;
		this.m10 = m10;
		this.m11 = m11;
		this.m12 = m12;
		this.m20 = m20;
		this.m21 = m21;
		this.m22 = m22;
		return this;
	}
	public Matrix3x3 transpose ()
	{
		double temp;
		temp = m01;
		m01 = m10;
		m10 = temp;
		temp = m02;
		m02 = m20;
		m20 = temp;
		temp = m12;
		m12 = m21;
		m21 = temp;
		return this;
	}
	private static double safeSqrt (double value)
	{
		return Math.sqrt (Math.max (0.0, value));
	}
	private static double safeAcos (double value)
	{
		value = Math.max (-1.0, Math.min (value, 1.0));
		return Math.acos (value);
	}
}
