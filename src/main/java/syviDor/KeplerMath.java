package syviDor;

// Kepler's equation: anomaly conversions and a solver for the eccentric anomaly

public final class KeplerMath {

    private KeplerMath() {
        // prevent instantiation
    }

    // parameters: Keplerian true anomaly (radians) and eccentricity
    
    public static final double trueToEccentricAnomaly(double trueAnomaly, double eccentricity) {
        // Uses tan(E/2) = sqrt((1-e)/(1+e))*tan(v/2). atan keeps the result in (-π, π), and with e
        // = 0 the anomaly passes through unchanged.
        return 2*Math.atan(Math.sqrt((1.0 - eccentricity)/(1.0 + eccentricity))*Math.tan(0.5*trueAnomaly));
    }

    // output: Keplerian true anomaly (radians)

    public static final double eccentricToTrueAnomaly(double eccentricAnomaly, double eccentricity) {
        // Inverse of the relation above. Eccentricity must be below 1, or the square root divides
        // by zero or turns NaN.
        return 2*Math.atan(Math.sqrt((1.0 + eccentricity)/(1.0 - eccentricity))*Math.tan(0.5*eccentricAnomaly));
    }

    // post: returns x - e*sin(x), summed as a power series in x

    public static final double keplerFunction(double x, double e) {
        // The series is x*(1-e) + e*(x^3/3! - x^5/5! + ...). Each term is the previous one times
        // -x^2/((2k)(2k+1)), so the divisors 20, 42 and 72 are 4*5, 6*7 and 8*9.
        double series = x * (1.0 - e);  // x*coeff(1)

        // NaN returns at once. Otherwise the later convergence tests would never see an unchanged
        // sum and would loop forever.
        if (Double.isNaN(series)) {
            return Double.NaN;
        }

        final double x2 = x * x;
        double previous;  // series before the latest term was added
        // The x^3 term: -e times -x^3/6, i.e. +e*x^3/6.
        double newTerm = -e * x * (x2 * (-1.0/6.0));

        series += newTerm;  // x*(coeff(1) + coeff(3))

        newTerm = newTerm * (x2 * (-1.0/20.0));
        series += newTerm;  // x*(coeff(1) + coeff(3) + coeff(5))

        newTerm = newTerm * (x2 * (-1.0/42.0));
        series += newTerm;

        newTerm = newTerm * (x2 * (-1.0/72.0));
        series += newTerm;

        newTerm = newTerm * (x2 * (-1.0/110.0));
        series += newTerm;

        newTerm = newTerm * (x2 * (-1.0/156.0));
        series += newTerm;

        // Last unconditional term, x^15 (210 = 14*15).
        newTerm = newTerm * (x2 * (-1.0/210.0));
        series += newTerm;

        // from here on, stop as soon as a term no longer changes the sum

        newTerm = newTerm * (x2 * (-1.0/272.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/342.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/420.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/506.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/600.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/702.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/812.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/930.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/1056.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/1190.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/1332.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        newTerm = newTerm * (x2 * (-1.0/1482.0));
        previous = series;
        series = previous + newTerm;

        if (series == previous) {
            return series;
        }

        // Continues the pattern generically: i = 19 gives divisor 40*41, the factor for x^41 after
        // the x^39 term above.
        int i = 19;

        do {
            newTerm = newTerm * (x2 / -(((i << 1) + 2)*((i << 1) + 3)));
            i++;
            previous = series;
            series = previous + newTerm;
        } while (series != previous);

        return series;
    }

    /**
     * Returns E with MA = E - e*sin(E). That function is odd, so the negative case is solved as
     * |MA| and negated. An MA of zero gives guess 0, which skips refine and returns 0.
     */
    public static final double solveKepler(double MA, double e) {
        // solve for |MA|, then restore the sign

        final boolean positive;  // is positive: M >= 0.0

        if (MA >= 0.0) {
            positive = true;
        } else {
            MA = -MA;
            positive = false;
        }

        double guess = identity(MA, e);  // first approximation

        if (guess > 0.0) {
            guess = refine(MA, e, guess);
        }

        return positive ? guess : -guess;  // restore sign of eccentric anomaly
    }

    // Newton iteration from the first approximation, then bracketing and bisection;
    // the guess is kept within [0, Pi]
    private static double refine(double MA, double e, double firstGuess) {
        double guess = firstGuess;
        double newton = Double.POSITIVE_INFINITY;  // size of the last Newton correction

        for (;;) {
            final double cosGuess = Math.cos(guess);
            final double sinGuess;

            // On [0, π] sine is never negative, so sqrt(1 - cos^2) gives it. Near cos = ±1 that
            // form loses precision, so Math.sin is used there.
            if ((-0.999 < cosGuess) && (cosGuess < 0.999)) {
                sinGuess = Math.sqrt(1.0 - cosGuess * cosGuess);
            } else {
                sinGuess = Math.sin(guess);
            }

            // Newton step (MA - f(E))/f'(E), with f'(E) = 1 - e*cos(E).
            final double delta = (MA - guess + e*sinGuess)/(1.0 - e*cosGuess);  // Newton correction

            double prev_newton = newton;

            // take the absolute value of newton
            newton = (delta > 0.0) ? delta : -delta;

            if (newton == 0.0) {
                break;
            }

            // The loop ends on an exact zero correction, or when corrections stop shrinking after
            // one fell below 0.001. A larger step that fails to shrink is only reported.
            if (newton >= prev_newton) {  // no improvement over last time
                if (prev_newton < 0.001) {
                    break;
                }

                System.out.println("*** Wild oscillation: MA=" + MA + ", e=" + e + ", inc=" + delta + " ***");
            }

            guess += delta;

            if (guess < 0.0) {
                guess = 0.0;
            } else if (guess > Math.PI) {
                guess = Math.PI;
            }
        }

        // widen an interval around the guess until it contains the root, then bisect

        double upper = guess;  // maximum for root
        double lower = guess;  // minimum for root
        // The first step is the last Newton correction, or about one ulp of guess when that was
        // zero. 2.2e-16 is roughly double's machine epsilon.
        double width = (newton > 0.0)
            ? newton
            : (1.0 + 2.2e-16) * guess - guess;  // or one-ulp adjustment

        // Steps double: with first width w, upper tries guess+w, guess+3w, guess+7w, and so on,
        // capped at π.
        if (keplerFunction(guess, e) < MA) {
            upper += width;

            do {
                // Written as !(... < MA) so a NaN value also ends the search.
                if (!(keplerFunction(upper, e) < MA)) {
                    return bisect(MA, e, lower, upper);
                }

                lower = upper;
                width += width;  // double the step each time
                upper += width;
            } while (!(upper > Math.PI));

            upper = Math.PI;
        } else {
            lower -= width;

            // Mirror search downward, stopping at 0.
            while (keplerFunction(lower, e) > MA) {
                upper = lower;
                width += width;  // double the step each time
                lower -= width;

                if (lower < 0.0) {
                    lower = 0.0;
                    break;
                }
            }
        }

        return bisect(MA, e, lower, upper);
    }

    // pre : f(lower, e) < MA <= f(upper, e)
    private static double bisect(double mean, double eccentricity, double lower, double upper) {
        double guess;
        
        do {
            // stop once lower and upper are about one ulp apart
            if (lower * (1.0 + 2.2e-16) >= upper) {
                return lower + 0.5 * (upper - lower);  // take mid-position
            }
            
            // Halving keeps the precondition: lower only moves to points below mean, upper only to
            // points at or above it.
            guess = lower + 0.5 * (upper - lower);
            
            if (keplerFunction(guess, eccentricity) < mean) {
                lower = guess;
            } else {
                upper = guess;
            }
        } while (true);
    }
    
    /**
     * Returns its first argument and ignores the second. solveKepler uses it as the first
     * approximation E = MA.
     */
    private static double identity(double value, double ignored) {
        return value;
    }
    
}
