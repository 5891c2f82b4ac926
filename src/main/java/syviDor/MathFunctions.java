package syviDor;

/**
  * A <code>MathFunctions</code> provides utility functions that are
  * missing from <code>java.lang.Math</code>.
  **/
public final class MathFunctions
  {

  // private empty constructor to ensure that this class is non-instantiable
  private MathFunctions()
    { ; }

  /**
    * Returns the hyperbolic cosine of a <code>double</code> value.
    **/
  public static final double cosh(double x)
    {
    // For large |x| either the exponential or its reciprocal overflows, and the result is
    // infinite.
    double expX = Math.exp(x);
    return 0.5*(expX+((double)1/expX));
    }

  /**
    * Returns the hyperbolic tangent of a <code>double</code> value. The
    * function uses a Chebyshev series approximation when
    * <code>x</code> is between -1 and 1.
    **/
  public static final double tanh(double x)
    {

    // Inside [-1, 1] the series is used; outside it, the exponential formula.
    if ((-1 <= x) && (x <= 1))
      {
      // Chebyshev series evaluated with the Clenshaw recurrence
      double y = 4*x*x - 2;
      // y = 4x² - 2 maps [-1, 1] onto [-2, 2], the doubled Chebyshev argument. The coefficients
      // are applied from the highest order down.
      double b1 = 9e-18;
      double b0 = y*b1 - 1.16e-16;
      double b2;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.372e-15;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 - 1.6172e-14;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.90587e-13;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 - 2.246023e-12;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 2.6468828e-11;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 - 3.11928496e-10;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 3.675999055e-09;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 - 4.3320729077e-08;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 5.105241908e-07;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 - 6.01642431812e-06;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 7.0904321198943e-05;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 - 0.000835798662344582;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 0.009869442648006398;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 - 0.11836106330053497;
      // The final step folds in the lowest coefficient. Since y is even in x, multiplying by x
      // makes the result odd, so tanh(-x) = -tanh(x).
      return (x*(1 + 0.5*(y*b0 - b1 - 0.2582875664363471 - b1)));

      }

    double expX = Math.exp(x);
    double expNegX = (double)1/expX;
    if (Double.isInfinite(expX) || Double.isInfinite(expNegX))
      { return Math.signum(x); }
    return ((expX - expNegX)/(expX + expNegX));

    }

  /**
    * Returns the hyperbolic arcsine of a <code>double</code> value. The
    * function uses a Chebyshev series approximation when
    * <code>x</code> is between -1 and 1.
    **/
  public static final double asinh(double x)
    {

    if (x > 1)
      { return Math.log(Math.sqrt(x*x + 1) + x); }

    // This uses asinh(x) = -asinh(-x), so the logarithm's argument adds two positive terms instead
    // of subtracting nearly equal ones.
    if (x < -1)
      { return -Math.log(Math.sqrt(x*x + 1) - x); }

    // Chebyshev series evaluated with the Clenshaw recurrence
    double y = 4*x*x - 2;
    // This is the same scheme as tanh, used for |x| <= 1, with y = 4x² - 2.
    double b1 = 3.490465852482756e-18;
    double b0 = y*b1 - 2.1916688282900364e-17;
    double b2;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.381524884452669e-16;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 8.746250959962468e-16;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 5.563969408005679e-15;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 3.5588395132732646e-14;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 2.290373793902745e-13;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 1.4844276972043772e-12;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 9.699168608906471e-12;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 6.397608465436636e-11;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 4.2672965467159937e-10;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 2.8847468417848845e-09;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.9823169483172795e-08;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 1.3903543858708333e-07;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.00116935835582e-06;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 7.466998328931368e-06;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 5.850620705855741e-05;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 0.0004938363162653618;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 + 0.004727465432212481;
    b2 = b1; b1 = b0; b0 = y*b1 - b2 - 0.05881176118995177;

    return (x*(1 + 0.5*(y*b0 - b1 - 0.12820039911738187 - b1)));

    }

  /**
    * Returns the hyperbolic arctangent of a <code>double</code> value. The
    * function uses a Chebyshev series approximation when
    * <code>x</code> is between -0.5 and 0.5.
    **/
  public static final double atanh(double x)
    {

    // The series covers |x| <= 0.5, where y = 16x² - 2 again spans [-2, 2].
    if ((-0.5 <= x) && (x <= 0.5))
      {
      // Chebyshev series evaluated with the Clenshaw recurrence
      double y = 16*x*x - 2;
      double b1 = 4.497954546494931e-19;
      double b0 = y*b1 + 6.69867473816507e-18;
      double b2;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.0024188168041091e-16;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.508407105944793e-15;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 2.284549509603433e-14;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 3.4866594701571077e-13;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 5.370503749311002e-12;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 8.36587550117807e-11;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 1.3216945357155272e-09;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 2.1263743437653402e-08;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 3.505062030889135e-07;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 5.978267249293031e-06;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 0.00010735544497761166;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 0.002102593522455433;
      b2 = b1; b1 = b0; b0 = y*b1 - b2 + 0.04919843705578616;

      return (x*(1 + 0.5*(y*b0 - b1 + 0.0943951023931955 - b1)));

      }

    // At x = 1 the result is infinite, at x = -1 it is negative infinity, and beyond them the
    // logarithm of a negative number gives NaN.
    return 0.5*Math.log((1+x)/(1-x));

    }

  /**
    * Modifies an angle theta so that -pi < theta <=pi by adding or subtracting
    * an integer multiple of 2*pi.
    **/
  public final static double wrapToPi(double theta)
    {
    // Java's % keeps the sign of theta, so the remainder lies strictly between -2π and 2π and
    // needs at most one correction.
    double twoPiFactor = theta%(2*Math.PI);

    // -π itself maps to π, keeping the lower bound open.
    if (twoPiFactor <= -Math.PI)
      { return twoPiFactor + 2*Math.PI; }

    // For theta = 4 the remainder 4 exceeds π and becomes 4 - 2π ≈ -2.283.
    if (twoPiFactor > Math.PI)
      { return twoPiFactor - 2*Math.PI; }

    return twoPiFactor;
    }

  /**
    * Modifies an angle theta so that 0 <= theta < 2*pi by adding or subtracting
    * an integer multiple of 2*pi.
    **/
  public final static double wrapTo2Pi(double theta)
    {
    double twoPiFactor = theta%(2*Math.PI);

    // Negative remainders are shifted up once: theta = -1 gives 2π - 1 ≈ 5.283.
    if (twoPiFactor < 0)
      { return twoPiFactor + 2*Math.PI; }

    return twoPiFactor;
    }

  }
