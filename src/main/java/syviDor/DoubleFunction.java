package syviDor;

/**
 * A continuous real-valued function with a single real-valued argument.
 */
public interface DoubleFunction {

	/**
	 * Returns the function of a given argument.
	 */
	public double apply(double x);
	
}
