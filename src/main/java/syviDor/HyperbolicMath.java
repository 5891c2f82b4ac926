package syviDor;

// Kepler's equation for hyperbolic orbits (e > 1): anomaly conversions and a solver for the
// hyperbolic anomaly, the counterparts of KeplerMath's elliptic ones

public final class HyperbolicMath {

    private HyperbolicMath() {
        // prevent instantiation
    }

    // post: returns the hyperbolic mean anomaly e*sinh(H) - H

    public static final double hyperbolicSeries(double H, double e) {
        return e * Math.sinh(H) - H;
    }

    // post: returns H with e*sinh(H) - H = M, by Newton's iteration

    public static final double hyperbolicAnomaly(double M, double e) {
        if (Double.isNaN(M) || Double.isNaN(e)) {
            return Double.NaN;
        }
        // asinh(M/e) is close for large |M| and a safe start for small |M|.
        double H = MathFunctions.asinh(M / e);
        for (int i = 0; i < 100; i++) {
            double step = (e * Math.sinh(H) - H - M) / (e * MathFunctions.cosh(H) - 1.0);
            H -= step;
            if (Math.abs(step) <= 1e-15 * Math.max(1.0, Math.abs(H))) {
                break;
            }
        }
        return H;
    }

    // post: returns the true anomaly of the asymptotes, acos(-1/e); a hyperbolic orbit's true
    // anomaly lies strictly between minus and plus this angle

    public static final double angleFromEccentricity(double e) {
        return Math.acos(-1.0 / e);
    }

    // parameters: true anomaly (radians) and eccentricity; output: hyperbolic anomaly

    public static final double trueToEccentric(double trueAnomaly, double eccentricity) {
        return 2 * MathFunctions.atanh(Math.sqrt((eccentricity - 1.0) / (eccentricity + 1.0)) * Math.tan(0.5 * trueAnomaly));
    }

    // parameters: hyperbolic anomaly and eccentricity; output: true anomaly (radians)

    public static final double eccentricToTrue(double H, double eccentricity) {
        return 2 * Math.atan(Math.sqrt((eccentricity + 1.0) / (eccentricity - 1.0)) * MathFunctions.tanh(0.5 * H));
    }
}
