package syviDor;

/**
	Computes a sequence of positions on an ellipse or hyperbola.
*/
public final class OrbitPropagator {
	/**
	 * Reused by every updateOrbit call rather than reallocated.
	 */
	private Vector3 relativePosition;
	private Point3D centralPosition;
	private StateVector stateVector;
	private OrbitalElements elements;
	
	/**
	 * trueAnomaly holds argPeriapsis minus the node. computePosition adds it to each computed
	 * anomaly.
	 */
	private double semiMajorAxis, eccentricity, inclination, longitudeOfNode, trueAnomaly,
				   sinNode, cosNode, sinInclination, cosInclination, 
				   sinNodeCosInc, cosNodeCosInc,
				   sinTrueAnomaly, cosTrueAnomaly;
	
	private double semiLatus, velocityScale, anomalyRange;
	
	//==========================================================================
	// CONSTRUCTORS
	//==========================================================================
	
	/** Constructs the object initially, so its orbit's parameters are unspecified. */
	public OrbitPropagator() {
		this.relativePosition = new Vector3();
		this.centralPosition = new Point3D();
		this.stateVector = new StateVector();
		this.elements = new OrbitalElements();
	}
	
	//==========================================================================
	// OTHER METHODS
	//==========================================================================

	public void finalize() throws Throwable {
		super.finalize();
	}
		
	/**
		Returns a string representation of this instance, for debugging purposes only.
	*/
	public String toString() {
		return this.getClass().getName();
	}
	
	/**
		Prepares the object for generating a sequence of orbit positions. <code>obj</code> is the object whose 
		orbit shall be computed; <code>state</code> is applied to the computed center and state vector.
	*/
	public void updateOrbit(Body2 obj, StatePair state) {
		// updateOrbit must run before positionAtFraction or positionAndVelocityAt; until then
		// every orbit field is zero.
		double mu = obj.getGravitationalParameter();

		//Copy state information to local variables, locating the mass center 
		//of the object and its parent.
		double massFraction = obj.getMass() / (obj.getParentLink().getMass() + obj.getMass());
		// Example: an obj mass of 1 and a parent mass of 3 give massFraction 0.25. centralPosition
		// is then the parent position plus a quarter of obj.getPosition2(). If both masses are
		// zero, the result is NaN.
		relativePosition.copyFrom(obj.getPosition2());
		relativePosition.scale(massFraction);
		centralPosition.copyFrom(obj.getParentLink().getPosition());
		centralPosition.add(relativePosition);
		// state is applied after the offset is added, so it acts on the final center.
		centralPosition.transform(state);
		stateVector.copyFrom(obj.getState());
		stateVector.onModelChanged(state.getFirst());
		elements.setFromVectors(mu,stateVector);

		//Get the orbital elements.
		semiMajorAxis = elements.getSemiMajorAxis();
		eccentricity = elements.getEccentricity();
		inclination = elements.getInclination();
		
		//Get the local coordinate system.
		longitudeOfNode = elements.getAscendingNode();
		trueAnomaly = elements.getPeriapsisLongitude() - longitudeOfNode;
		// Above 90 degrees of inclination the angle's sign is flipped, the same rule
		// StateVector.setFromElements uses.
		if (inclination > Math.PI / 2) 
			trueAnomaly = -trueAnomaly;

		sinNode = Math.sin(longitudeOfNode);
		cosNode = Math.cos(longitudeOfNode);
		sinInclination = Math.sin(inclination);
		cosInclination = Math.cos(inclination);
		sinNodeCosInc = sinNode * cosInclination;
		cosNodeCosInc = cosNode * cosInclination;

		sinTrueAnomaly = Math.sin(trueAnomaly);
		cosTrueAnomaly = Math.cos(trueAnomaly);

		//If the orbit is very nearly parabolic, with the eccentricity close to 
		//but not above 1, treat it as an ellipse.
		final double PARABOLIC_BOUND = 0.999999999999;
		// Eccentricity in (PARABOLIC_BOUND, 1] is pulled down to the bound, so an exactly
		// parabolic orbit takes the ellipse branch.
		if (PARABOLIC_BOUND < eccentricity && eccentricity <= 1.0) 
			eccentricity = PARABOLIC_BOUND;

		if (eccentricity < 1.0) {
			//The orbit is an ellipse.
			semiLatus = semiMajorAxis * (1 - eccentricity * eccentricity);
			velocityScale = Math.sqrt(mu / (semiMajorAxis * (1 - eccentricity * eccentricity)));
			anomalyRange = 2 * Math.PI;
		} else if (eccentricity > 1.0) {
			//The orbit is a hyperbola; its arms extend arbitrarily far out, so 
			//the range of the hyperbolic anomaly is limited.
			semiLatus = semiMajorAxis * (eccentricity * eccentricity - 1);
			velocityScale = Math.sqrt(mu / (semiMajorAxis * (eccentricity * eccentricity - 1)));
			// With this range, the hyperbolic anomaly spans -10 to 10 as fraction goes from 0 to
			// 1.
			anomalyRange = 20.0;
		} else {
			//The orbit is precisely parabolic.
			semiLatus = 2 * semiMajorAxis;
			velocityScale = Math.sqrt(mu / (2 * semiMajorAxis));
			anomalyRange = 20.0;
		}

		//The scale factors that we compute above are 
		//relative to the central object, not relative to its mass center.
		double massRatio = obj.getParentLink().getMass() / (obj.getParentLink().getMass() + obj.getMass());
		// Example: a parent mass of 3 and an obj mass of 1 give massRatio 0.75, shrinking both
		// scales by a quarter.
		semiLatus *= massRatio;
		velocityScale *= massRatio;
	}

	/**
		Supposing that the orbit lies within [0..1], stores the position at <code>fraction</code> of the way around the
		orbit in <code>position</code>.  The center of mass' X, Y, and Z coordinates are added to the position.
	*/
	public void positionAtFraction(double fraction, Point3D position) {
		//Clamp the fraction to [0..1].
		if (fraction < 0) fraction = 0;
		if (fraction > 1) fraction = 1;

		// With anomalyRange 2π, fraction 0 gives -π, 0.5 gives 0 (periapsis) and 1 gives π, one
		// full revolution.
		double e = anomalyRange * (fraction - 0.5);

		//Compute the true anomaly.
		double cosNu;
		if (eccentricity < 1) {
			double cosE = Math.cos(e);
			cosNu = (cosE - eccentricity) / (1 - eccentricity * cosE);
		} else {
			double coshE = MathFunctions.cosh(e) - 2 / (eccentricity + 1);
			cosNu = (eccentricity - coshE) / (1 + eccentricity * coshE);
		}
		//Apply the bounds; catch those cosine values that are greater than 1.0 (or less than -1.0) (can 
		//happen due to roundoff errors).  
		if (cosNu < -1) cosNu = -1;
		if (cosNu > 1) cosNu = 1;
		// sqrt drops the sign, which is restored from e below.
		double sinNu = Math.sqrt(1 - cosNu * cosNu);
		//The sine of the true anomaly takes the sign of the anomaly.
		if (e < 0) sinNu = -sinNu;
		
		computePosition(sinNu,cosNu,position);
		return;
	}

	/**
		Supposing that the orbit lies within [0..1], stores the position and velocity at <code>fraction</code> 
		of the way around the orbit in <code>position</code> and <code>velocity</code>.  The center of mass' 
		X, Y, and Z coordinates are added to the position.
	*/
	public void positionAndVelocityAt(double fraction, Point3D position, Vector3 velocity) {
		//Clamp the fraction to [0..1].
		if (fraction < 0) fraction = 0;
		if (fraction > 1) fraction = 1;

		// Same anomaly steps as positionAtFraction; both methods must change together.
		double e = anomalyRange * (fraction - 0.5);

		//Compute the true anomaly.
		double cosNu;
		if (eccentricity < 1) {
			double cosE = Math.cos(e);
			cosNu = (cosE - eccentricity) / (1 - eccentricity * cosE);
		} else {
			double coshE = MathFunctions.cosh(e) - 2 / (eccentricity + 1);
			cosNu = (eccentricity - coshE) / (1 + eccentricity * coshE);
		}
		//Apply the bounds; catch those cosine values that are greater than 1.0 (or less than -1.0) (can 
		//happen due to roundoff errors).  
		if (cosNu < -1) cosNu = -1;
		if (cosNu > 1) cosNu = 1;
		double sinNu = Math.sqrt(1 - cosNu * cosNu);
		//The sine of the true anomaly takes the sign of the anomaly.
		if (e < 0) sinNu = -sinNu;

		computePosition(sinNu,cosNu,position);
		computeVelocity(sinNu,cosNu,velocity);
		return;
	}
	
	private Point3D computePosition(double sinNu, double cosNu, Point3D position) {
		// By angle addition, xi and eta are the sine and cosine of trueAnomaly plus nu.
		double xi = sinTrueAnomaly * cosNu + cosTrueAnomaly * sinNu;
		double eta = cosTrueAnomaly * cosNu - sinTrueAnomaly * sinNu;

		//Compute the position within the orbital plane.
		double radius = semiLatus / (1 + eccentricity * cosNu);
		// Example: eccentricity 0.5, cosNu 1 and semiLatus 0.75 give a radius of 0.5.
		double radiusEta = radius * eta;
		double radiusXi = radius * xi;
		//Transform from the orbital plane to three space.
		position.set(
			centralPosition.getXCoord() + radiusEta * cosNode - radiusXi * sinNodeCosInc,
			centralPosition.getYCoord() + radiusEta * sinNode + radiusXi * cosNodeCosInc,
			centralPosition.getZCoord() + radiusXi * sinInclination
		);
		// Returns the argument, which has been overwritten.
		return position;
	}

	private Vector3 computeVelocity(double sinNu, double cosNu, Vector3 velocity) {
		// Uses the same xi and eta as computePosition. velocityScale already includes the mass
		// ratio.
		double xi = sinTrueAnomaly * cosNu + cosTrueAnomaly * sinNu;
		double eta = cosTrueAnomaly * cosNu - sinTrueAnomaly * sinNu;

		//Compute the velocity within the orbital plane.
		double vXi = -velocityScale * (xi + eccentricity * sinTrueAnomaly);
		double vEta = velocityScale * (eta + eccentricity * cosTrueAnomaly);
		//Transform from the orbital plane to three space.
		velocity.set(
			vXi * cosNode - vEta * sinNodeCosInc,
			vXi * sinNode + vEta * cosNodeCosInc,
			vEta * sinInclination
		);
		return velocity;
	}

}
