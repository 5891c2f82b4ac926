package syviDor;

/**
 * A collection of assorted mathematical operations.
 */
public final class MathUtil
{
    private MathUtil() { }

    /**
     * Evaluates (pi / 6) * (t * t - 3 * r * r + 2 * t * r).
     * @param r The first parameter.
     * @param t The second parameter.
     * @return The value of the expression.
     */
    public static final double segmentVolume(double r, double t)
    {
        // Example: r = 1, t = 1 gives (pi / 6) * (1 - 3 + 2) = 0.
        return (Math.PI / 6.0) * (t * t - 3 * r * r + 2 * t * r);
    }

    /**
     * Inverse of {@link #segmentVolume(double, double)} in its second parameter:
     * returns the larger root x of segmentVolume(r, x) = t.
     * @param r The first parameter of segmentVolume.
     * @param t The value of segmentVolume.
     * @return The root x.
     */
    public static final double quadraticRoot(double r, double t)
    {
        // Solving x*x + 2*r*x - 3*r*r = 6*t/pi gives x = sqrt(4*r*r + 6*t/pi) - r. Example: r = 1,
        // t = 0 gives sqrt(16) / 2 - 1 = 1. The result is NaN when t < -2*pi*r*r/3.
        return Math.sqrt(16*r*r + (24*t)/Math.PI) / 2 - r;

    }

    /**
     * Like {@link #quadraticRoot(double, double)}, but results above e (or above r * e when r
     * is greater than 1) are compressed logarithmically.
     * @param r The first parameter of segmentVolume.
     * @param t The value of segmentVolume.
     * @return The compressed root.
     */
    public static final double clampedLog(double r, double t)
    {
        double x = quadraticRoot(r, t);
        // The compressed curve is continuous at the threshold: x = e gives e * ln(e) = e. For r >
        // 1 the threshold and the factor both scale with r.
        if (r <= 1.0)
        {
            if (x > Math.E)
            {
                x = Math.E * Math.log(x);
            }
        } else if (x > r * Math.E)
        {
            x = r * Math.E * Math.log(x / r);
        }
        return x;
    }

}
