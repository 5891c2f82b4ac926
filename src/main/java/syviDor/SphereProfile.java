package syviDor;

/**
 * The phase law of a diffusely (Lambert) reflecting sphere: the light it returns at a lit
 * fraction k = (1 + cos a) / 2, relative to full phase.
 */
public class SphereProfile implements DoubleFunction {

	/**
	 * Returns the relative brightness at lit fraction k: 1 at full, 1/pi at half, 0 at new.
	 */
	public double apply(double k) {
		double alpha = Math.acos(2.0 * k - 1.0);
		return (Math.sin(alpha) + (Math.PI - alpha) * Math.cos(alpha)) / Math.PI;
	}
	
}
