package syviDor;

/**
 * The three Euler angles of a rotation, as Matrix3x3.toAngles gives them: phi, theta, psi.
 */
public final class OrbitAngles
{
	private double phi;
	private double theta;
	private double psi;
	public OrbitAngles (double phi, double theta, double psi)
	{
		this.phi = phi;
		this.theta = theta;
		this.psi = psi;
	}
	public double getFirstAngle ()
	{
		return phi;
	}
	public double getSecondAngle ()
	{
		return theta;
	}
	public double getThirdAngle ()
	{
		return psi;
	}
}
