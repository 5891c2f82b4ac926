package syviDor;

/**
 * Propagates a body along its two-body orbit over one time step and reports
 * how far the result departs from straight-line motion.
 */
public final class StateVectorSolver implements TwoBodySolver {

	// ----------------------------------------------------------------------
	// FIELDS
	// ----------------------------------------------------------------------

	private static final double COS_45 = Math.cos(Math.toRadians(45));

	/** deviation of the propagated position from straight-line motion */
	private Vector3 position = new Vector3();

	/** change of velocity over the step */
	private Vector3 velocity = new Vector3();

	/** squared closest distance to the central body during the step */
	private double radiusSquared;

	// ----------------------------------------------------------------------
	// STANDARDS
	// ----------------------------------------------------------------------

	/**
	 * Called before this <code>StateVectorSolver</code> is released for garbage
	 * collection.
	 */
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Converts the StateVectorSolver to its textual representation
	 *
	 * @return a formatted text string
	 */
	public String toString() {
		return this.getClass().getName();
	}

	// ----------------------------------------------------------------------
	// IMPLEMENTATIONS
	// ----------------------------------------------------------------------

	/*
	 * Always true for this solver
	 */
	public boolean isLine() {
		// This is always true, so callers use the two change vectors and the closest approach.
		return true;
	}

	/*
	 * Returns the position deviation from straight-line motion
	 */
	public Vector3 getPositionChange() {
		return position;
	}

	/*
	 * Returns the velocity change over the step
	 */
	public Vector3 getVelocityChange() {
		return velocity;
	}

	/*
	 * Returns the squared closest distance to the central body
	 */
	public double getClosestApproachSquared() {
		// This value is squared; take its root to get a distance.
		return radiusSquared;
	}

	// ----------------------------------------------------------------------
	// IMPLEMENTATIONS
	// ----------------------------------------------------------------------

	/*
	 * Implementation of TwoBodySolver.solve()
	 */
	public void solve(double u, double px, double py, double pz, double vx, double vy, double vz, double timeStep) {

		// Without a positive central mass the motion is a straight line
		if (!(u > 0)) {
			// !(u > 0) also catches a NaN u. The deviations are zero and the closest distance
			// comes from the straight segment.
			position.set(0, 0, 0);
			velocity.set(0, 0, 0);
			radiusSquared = SegmentDistance.minDistanceSquared(px, py, pz, px + vx * timeStep, py + vy * timeStep,
					pz + vz * timeStep);
			return;
		}

		// Orbits too close to parabolic are nudged away from e = 1 by
		// perturbing the velocity along the angular momentum direction
		double tolerance = 1e-10;
		double escapeTimer = 1;
		double xComp, yComp, zComp;
		double angularDeviationSquared, angularDeviation, xyComp;
		double radius, totalEnergy, eccSquaredMinusOne;
		// The loop repeats until e² − 1 leaves ±tolerance. escapeTimer grows 1.1 times per pass,
		// so each nudge is larger than the last.
		while (true) {
			// Angular momentum h = r x v
			xComp = py * vz - pz * vy;
			yComp = pz * vx - px * vz;
			zComp = px * vy - py * vx;
			angularDeviationSquared = xComp * xComp + yComp * yComp + zComp * zComp;
			angularDeviation = Math.sqrt(angularDeviationSquared);
			xyComp = Math.sqrt(xComp * xComp + yComp * yComp);
			radius = Math.sqrt(px * px + py * py + pz * pz);
			// This is r·v² − 2u, which is r times twice the specific energy. Negative means bound,
			// positive means hyperbolic.
			totalEnergy = radius * (vx * vx + vy * vy + vz * vz) - (u + u);
			// e² − 1 = h²·totalEnergy / (u²·r). For a circular orbit, v² = u/r gives totalEnergy =
			// −u and h² = u·r, so the result is −1 and e = 0.
			eccSquaredMinusOne = angularDeviationSquared * totalEnergy / (u * u * radius);
			if (!(-tolerance < eccSquaredMinusOne && eccSquaredMinusOne < tolerance)) {
				break;
			}
			// Radial motion has h = 0, which would make e² − 1 exactly 0 and the loop never exit.
			// A direction perpendicular to r is used instead, or the x axis when r lies on the z
			// axis.
			if (angularDeviation == 0) {
				// Radial motion: perturb perpendicular to the position instead
				xComp = py;
				yComp = -px;
				zComp = 0;
				double normSquared = xComp * xComp + yComp * yComp + zComp * zComp;
				if (normSquared == 0) {
					xComp = 1;
					yComp = 0;
					normSquared = 1;
				}
				angularDeviation = Math.sqrt(normSquared);
			}
			// The added velocity has magnitude escapeTimer·sqrt(tolerance·u/r), independent of the
			// length of the direction vector.
			double eps = escapeTimer * Math.sqrt(tolerance * u / radius) / angularDeviation;
			vx += eps * xComp;
			vy += eps * yComp;
			vz += eps * zComp;
			escapeTimer *= 1.1;
		}

		// sqrtOrZero absorbs a slightly negative e² from rounding.
		double eccentricity = sqrtOrZero(eccSquaredMinusOne + 1);

		// Multiply by reciprocals instead of dividing
		double rho = 1 / radius;
		double xyRho = 1 / angularDeviation;

		// Orientation of the orbital plane
		double cosInc = zComp * xyRho;
		double sinInc = xyComp * xyRho;

		// Unit vector to the ascending node and the in-plane direction of the start position
		double ascNx, ascNy;
		double xFac, yFac;
		// h lies on the z axis, so the plane is xy. When h points down (zComp < 0), the in-plane y
		// direction is flipped.
		if (xyComp == 0) {
			// Orbit lies in the xy plane: no line of nodes, use the x axis
			ascNx = 1;
			ascNy = 0;
			xFac = px * rho;
			yFac = py * rho;
			if (zComp < 0) {
				yFac = -yFac;
			}
		} else {
			double nodeRho = 1 / xyComp;
			ascNx = -yComp * nodeRho;
			ascNy = xComp * nodeRho;
			xFac = (xComp * py - yComp * px) * nodeRho * rho;
			yFac = angularDeviation * pz * nodeRho * rho;
		}

		// Moving towards the central body
		boolean invert = px * vx + py * vy + pz * vz <= 0;

		double startX, startY;
		double newRadius, cosTrue, sinTrue;
		double minDistance;

		if (eccSquaredMinusOne < 0) {
			// Elliptical orbit
			double semiMajor = -u * radius / totalEnergy;
			double semiMinor = semiMajor * Math.sqrt(-eccSquaredMinusOne);
			// A circular orbit has no defined periapsis, so E = 0 is used. The clamp guards
			// acos-range rounding.
			double cosE = eccentricity == 0 ? 1 : (semiMajor - radius) / (semiMajor * eccentricity);
			if (cosE > 1) {
				cosE = 1;
			} else if (cosE < -1) {
				cosE = -1;
			}
			double sinE = sqrtOrZero(1 - cosE * cosE);
			if (invert) {
				sinE = -sinE;
			}
			double perifocalX = semiMajor * (cosE - eccentricity) * rho;
			double perifocalY = semiMinor * sinE * rho;
			startX = xFac * perifocalX + yFac * perifocalY;
			startY = yFac * perifocalX - xFac * perifocalY;

			// Advance the mean anomaly over the step and solve Kepler's equation
			double startMeanAnomaly = KeplerMath.keplerFunction(angleFromSinCos(cosE, sinE), eccentricity);
			// The mean motion is sqrt(u/a³), so M advances by that rate times timeStep.
			double endMeanAnomaly = startMeanAnomaly + Math.sqrt(u / (semiMajor * semiMajor * semiMajor)) * timeStep;
			// The end mean anomaly is brought back into (−π, π] before solving.
			double endAnomaly = KeplerMath.solveKepler(wrapAngle(endMeanAnomaly), eccentricity);
			double cosEnd = Math.cos(endAnomaly);
			double sinEnd = sqrtOrZero(1 - cosEnd * cosEnd);
			if (endAnomaly < 0) {
				sinEnd = -sinEnd;
			}
			newRadius = semiMajor * (1 - eccentricity * cosEnd);
			double invRadius = 1 / newRadius;
			cosTrue = semiMajor * (cosEnd - eccentricity) * invRadius;
			sinTrue = semiMinor * sinEnd * invRadius;

			// Closest approach: start, end, or periapsis if it was passed
			if (startMeanAnomaly > 0) {
				if (endMeanAnomaly < 2 * Math.PI - startMeanAnomaly) {
					minDistance = radius;
				} else if (endMeanAnomaly < 2 * Math.PI) {
					minDistance = newRadius;
				} else {
					minDistance = semiMajor * (1 - eccentricity);
				}
			} else if (endMeanAnomaly < 0) {
				minDistance = newRadius;
			} else {
				minDistance = semiMajor * (1 - eccentricity);
			}
		} else {
			// Hyperbolic orbit
			double semiMajor = u * radius / totalEnergy;
			double semiMinor = semiMajor * Math.sqrt(eccSquaredMinusOne);
			double coshH = (semiMajor + radius) / (semiMajor * eccentricity);
			// Rounding can push cosh H below 1, which has no real H.
			if (coshH < 1) {
				coshH = 1;
			}
			double sinhH = sqrtOrZero(coshH * coshH - 1);
			if (invert) {
				sinhH = -sinhH;
			}
			double perifocalX = semiMajor * (eccentricity - coshH) * rho;
			double perifocalY = semiMinor * sinhH * rho;
			startX = xFac * perifocalX + yFac * perifocalY;
			startY = yFac * perifocalX - xFac * perifocalY;

			// Advance the mean anomaly over the step and solve the hyperbolic Kepler equation
			double startMeanAnomaly = HyperbolicMath.hyperbolicSeries(MathFunctions.asinh(sinhH), eccentricity);
			double endMeanAnomaly = startMeanAnomaly + Math.sqrt(u / (semiMajor * semiMajor * semiMajor)) * timeStep;
			double endAnomaly = HyperbolicMath.hyperbolicAnomaly(endMeanAnomaly, eccentricity);
			double coshEnd = MathFunctions.cosh(endAnomaly);
			double sinhEnd = sqrtOrZero(coshEnd * coshEnd - 1);
			if (endAnomaly < 0) {
				sinhEnd = -sinhEnd;
			}
			newRadius = semiMajor * (eccentricity * coshEnd - 1);
			double invRadius = 1 / newRadius;
			cosTrue = semiMajor * (eccentricity - coshEnd) * invRadius;
			sinTrue = semiMinor * sinhEnd * invRadius;

			// Closest approach: start, end, or periapsis if it was passed
			if (startMeanAnomaly > 0) {
				minDistance = radius;
			} else if (endMeanAnomaly < 0) {
				minDistance = newRadius;
			} else {
				minDistance = semiMajor * (eccentricity - 1);
			}
		}

		radiusSquared = minDistance * minDistance;

		// Rotate the start direction by the swept angle
		double dirX = startX * cosTrue - startY * sinTrue;
		double dirY = startY * cosTrue + startX * sinTrue;
		double posX = newRadius * dirX;
		double posY = newRadius * dirY;
		// The straight-line endpoint p + v·timeStep is subtracted, so the result is only the
		// curvature correction.
		position.set(posX * ascNx - posY * ascNy * cosInc - px - vx * timeStep,
				posX * ascNy + posY * ascNx * cosInc - py - vy * timeStep, posY * sinInc - pz - vz * timeStep);
		double velX = -(u * xyRho) * (dirY + eccentricity * startY);
		double velY = u * xyRho * (dirX + eccentricity * startX);
		// The velocity before the step is subtracted, leaving the change over the step.
		velocity.set(velX * ascNx - velY * ascNy * cosInc - vx, velX * ascNy + velY * ascNx * cosInc - vy,
				velY * sinInc - vz);
	}

	private double wrapAngle(double angle) {
		// This assumes the angle is above −π. One subtraction covers angles up to 3π, and larger
		// ones go through wrapToPi.
		if (angle <= Math.PI) {
			return angle;
		} else if (angle <= 3 * Math.PI) {
			return angle - 2 * Math.PI;
		} else {
			return MathFunctions.wrapToPi(angle);
		}
	}

	private double sqrtOrZero(double x) {
		return x <= 0 ? 0 : Math.sqrt(x);
	}

	private double angleFromSinCos(double cosE, double sinE) {
		// asin is used near 0 and ±π, and acos near ±π/2, where each stays well conditioned. The
		// result is in (−π, π].
		if (cosE > COS_45) {
			return Math.asin(sinE);
		} else if (cosE > -COS_45) {
			return sinE >= 0 ? Math.acos(cosE) : -Math.acos(cosE);
		} else {
			return sinE >= 0 ? Math.PI - Math.asin(sinE) : -Math.PI - Math.asin(sinE);
		}
	}

}
