package syviDor;

/**
 * Orbit defines the additional methods used to describe a celestial body's
 * orbital information within a system of celestial bodies.
 */
public final class Orbit extends OrbitalElements {

	// ----------------------------------------------------------------------
	// PUBLIC OBJECT GETTERS
	// ----------------------------------------------------------------------

	/**
	 * Converts the Orbit object to its textual representation
	 *
	 * @return a formatted text string of this Orbit
	 */
	public String toString() {
		return super.toString();
	}

	/**
	 * Clones the orbit, presumably for temporary storage before modifying the
	 * actual
	 *
	 * @return a memberwise clone of this orbit
	 */
	public Object clone() {
		// super.clone copies the fields member by member and keeps the runtime type Orbit.
		return super.clone();
	}

	// ----------------------------------------------------------------------
	// PUBLIC GETTERS
	// ----------------------------------------------------------------------

	/**
	 * Returns the orbital period from the current semimajor axis.
	 *
	 * @param u the gravitational parameter of the system
	 * @return the square root of 4 pi^2 a^3 / u
	 */
	public double getPeriod(double u) {
		// This is the period T = 2π·sqrt(a³/u). For example, a = 1 and u = 4π² give T = 1.
		double a = getSemiMajorAxis();
		return Math.sqrt(Math.PI * Math.PI * 4 * a * a * a / u);
	}

	/**
	 * The eccentric longitude is the periapsis longitude offset by the eccentric anomaly, in
	 * the sense of the orbit. Closed orbits wrap it with wrapTo2Pi.
	 *
	 * @return the eccentric longitude
	 */
	public double getEccentricLongitude() {
		// An inclination above π/2 runs the orbit the other way, so the anomaly is subtracted
		// instead of added.
		double longitude = getInclination() <= Math.PI / 2 ? getPeriapsisLongitude() + getEccentricAnomaly()
				: getPeriapsisLongitude() - getEccentricAnomaly();
		// Only closed orbits are wrapped, because hyperbolic anomalies are unbounded.
		if (getEccentricity() < 1) {
			longitude = MathFunctions.wrapTo2Pi(longitude);
		}
		return longitude;
	}

	/**
	 * The mean longitude is the periapsis longitude offset by the mean anomaly, in the
	 * sense of the orbit. Closed orbits wrap it with wrapTo2Pi.
	 *
	 * @return the mean longitude
	 */
	public double getMeanLongitude() {
		double longitude = getInclination() <= Math.PI / 2 ? getPeriapsisLongitude() + getMeanAnomaly()
				: getPeriapsisLongitude() - getMeanAnomaly();
		if (getEccentricity() < 1) {
			longitude = MathFunctions.wrapTo2Pi(longitude);
		}
		return longitude;
	}

	/**
	 * The angle from the periapsis longitude to the true longitude, in the sense
	 * of the orbit, wrapped with wrapToPi.
	 *
	 * @return the angle from periapsis
	 */
	public double getAngleFromPeriapsis() {
		// wrapToPi keeps the result signed, so a position before periapsis comes out negative.
		return getInclination() <= Math.PI / 2 ? (MathFunctions.wrapToPi(getTrueLongitude() - getPeriapsisLongitude()))
				: (MathFunctions.wrapToPi(getPeriapsisLongitude() - getTrueLongitude()));
	}

	public double getEccentricAnomaly() {
		double e = getEccentricity();
		// e below 1 uses the elliptic relations. e = 1 and above use the hyperbolic ones.
		return e < 1 ? KeplerMath.trueToEccentricAnomaly(getAngleFromPeriapsis(), e)
				: HyperbolicMath.trueToEccentric(getAngleFromPeriapsis(), e);
	}

	public double getMeanAnomaly() {
		double e = getEccentricity();
		return e < 1 ? KeplerMath.keplerFunction(getEccentricAnomaly(), e)
				: HyperbolicMath.hyperbolicSeries(getEccentricAnomaly(), e);
	}

	/**
	 * LongitudeOffset is a measure of the displacement of the PeriLongitude from
	 * the AscNode, wrapped with wrapTo2Pi.
	 *
	 * @return the LongitudeOffset defined above
	 */
	public double getLongitudeOffset() {
		// Above 90 degrees of inclination the offset runs the other way, as in StateVector.
		return MathFunctions.wrapTo2Pi(getInclination() <= Math.PI / 2 ? getPeriapsisLongitude() - getAscendingNode()
				: getAscendingNode() - getPeriapsisLongitude());
	}

	// ----------------------------------------------------------------------
	// PUBLIC SETTERS
	// ----------------------------------------------------------------------

	/**
	 * Sets the semimajor axis using the given period and gravitational parameter.
	 *
	 * @param u      the gravitational parameter of the system
	 * @param period the period of inputted orbit
	 */
	public void setSemiMajorAxisFromPeriod(double u, double period) {
		// This inverts the period formula: a = cbrt(u·T²/4π²). For example, u = 4π² and T = 1 give
		// a = 1.
		setSemiMajorAxis(Math.pow(u * period * period / (4 * Math.PI * Math.PI), 1.0 / 3.0));
	}

	/**
	 * Sets the eccentric longitude by adjusting the eccentric anomaly.
	 *
	 * @param value the new eccentric longitude
	 */
	public void setEccentricLongitude(double value) {
		if (getInclination() <= Math.PI / 2) {
			// This is the inverse of getEccentricLongitude, with the same direction rule for inclination
			// above π/2.
			setEccentricAnomaly(wrapIfClosed(value - getPeriapsisLongitude()));
		} else {
			setEccentricAnomaly(wrapIfClosed(getPeriapsisLongitude() - value));
		}
	}

	/**
	 * Sets the mean longitude by adjusting the mean anomaly.
	 *
	 * @param value the new mean longitude
	 */
	public void setMeanLongitude(double value) {
		// This is the inverse of getMeanLongitude: it changes the mean anomaly.
		if (getInclination() <= Math.PI / 2) {
			setMeanAnomaly(wrapIfClosed(value - getPeriapsisLongitude()));
		} else {
			setMeanAnomaly(wrapIfClosed(getPeriapsisLongitude() - value));
		}
	}

	/** Like the getters, only closed orbits wrap: hyperbolic anomalies are unbounded. */
	private double wrapIfClosed(double anomaly) {
		return getEccentricity() < 1 ? MathFunctions.wrapToPi(anomaly) : anomaly;
	}

	/**
	 * Sets the true longitude from an angle measured from the periapsis longitude
	 * in the sense of the orbit.
	 *
	 * @param value angle from current PeriLong to object's location
	 */
	public void setAngleFromPeriapsis(double value) {
		if (getInclination() <= Math.PI / 2) {
			setTrueLongitude(MathFunctions.wrapTo2Pi(getPeriapsisLongitude() + value));
		} else {
			setTrueLongitude(MathFunctions.wrapTo2Pi(getPeriapsisLongitude() - value));
		}
	}

	/**
	 * The setters chain mean anomaly to eccentric anomaly to true anomaly, and the chain ends in
	 * setTrueLongitude.
	 */
	public void setEccentricAnomaly(double eccAnom) {
		double e = getEccentricity();
		if (e < 1) {
			setAngleFromPeriapsis(KeplerMath.eccentricToTrueAnomaly(eccAnom, e));
		} else {
			setAngleFromPeriapsis(HyperbolicMath.eccentricToTrue(eccAnom, e));
		}
	}

	public void setMeanAnomaly(double meanAnom) {
		double e = getEccentricity();
		if (e < 1) {
			setEccentricAnomaly(KeplerMath.solveKepler(meanAnom, e));
		} else {
			setEccentricAnomaly(HyperbolicMath.hyperbolicAnomaly(meanAnom, e));
		}
	}

	/**
	 * LongitudeOffset is a measure of the displacement of the PeriLongitude from
	 * the AscNode, wrapped with wrapTo2Pi.
	 *
	 * @param value the offset from the ascending node
	 */
	public void setLongitudeOffset(double value) {
		// This is the inverse of getLongitudeOffset: the periapsis longitude equals the node
		// plus the offset, or minus it above 90 degrees of inclination.
		setPeriapsisLongitude(MathFunctions.wrapTo2Pi(getInclination() <= Math.PI / 2 ? getAscendingNode() + value
				: getAscendingNode() - value));
	}

}
