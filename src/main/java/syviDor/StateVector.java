package syviDor;

/**
	Represents a position-velocity pair.
*/
public final class StateVector extends AbstractSceneItem {
	/**
	 * Getters return these vectors directly, so changes made by callers alter this state.
	 */
	private Vector3 position;
	private Vector3 velocity;

	//==========================================================================
	// CONSTRUCTORS
	//==========================================================================

	/** Constructs the object initially, so it has unspecified position and velocity. */
	public StateVector() {
		position = new Vector3();
		velocity = new Vector3();
		
		// Starts as NaN, so use before any setter shows up in the results.
		invalidate();
	}
	
	//==========================================================================
	// OTHER METHODS
	//==========================================================================
	
	/**
		Returns true if the vectors used to define this state pair are identical
		to those used to define <code>obj</code>.
	*/
	public final boolean equals(Object obj) {
		if (obj instanceof StateVector) {
			StateVector p = (StateVector)obj;
			return position.equals(p.position) && velocity.equals(p.velocity);
		} else return false;
	}

	public final int hashCode() { return 31 * position.hashCode() + velocity.hashCode(); }

	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("position=");
		s.append(position);
		s.append(", ");
		s.append("velocity=");
		s.append(velocity);
		return s.toString();
	}
	
	public Object clone() {
		// The vectors are cloned too, so the copy shares no state with the original.
		StateVector obj = (StateVector)super.clone();
		obj.position = (Vector3)position.clone();
		obj.velocity = (Vector3)velocity.clone();
		return obj;
	}

	public void onModelChanged(final Matrix3x3 transform) {
		// Transforms in place, applying the same matrix to both vectors.
		position.onModelChanged(transform);
		velocity.onModelChanged(transform);
	}

	public void onSelect(Vector3D ignored) {
	}
		
	//==========================================================================
	// ACCESS METHODS
	//==========================================================================
	
	/** Returns this state pair's absolute or relative position. */
	public Vector3 getPosition() { return position; }

	/** Returns this state pair's absolute or relative velocity. */
	public Vector3 getVelocity() { return velocity; }

	//==========================================================================
	// UPDATE METHODS
	//==========================================================================

	/**
		Marks this instance as uninitialized.  Subsequent calls to getPosition()
		and getVelocity() will return Not-a-Number values.
	*/
	public void invalidate() {
		position.set(Double.NaN,Double.NaN,Double.NaN);
		velocity.set(Double.NaN,Double.NaN,Double.NaN);
	}
	
	/** 
		Copies another state pair's position and velocity.  Returns this
		instance, which has been modified.
	*/
	public StateVector copyFrom(StateVector s) {
		// Copies values, not references, so later changes to s don't affect this instance.
		position.copyFrom(s.position);
		velocity.copyFrom(s.velocity);
		return this;
	}
	
	/**
		Computes an object's position and velocity given its orbital elements.
	*/
	public void setFromElements(double mu, double semiMajorAxis, double eccentricity, double inclination, double longitudeOfNode, double argPeriapsis, double trueLongitude) {
		double 
			a = semiMajorAxis, 
			e = eccentricity, 
			i = inclination, 
			ascNode = longitudeOfNode,
			argPeri = argPeriapsis,
			v = trueLongitude;

		//Compute the argument of periapsis.
		double w = argPeri - ascNode;
		// Above 90 degrees of inclination both angles flip sign, the same rule OrbitPropagator
		// uses.
		if (i > Math.PI / 2) w = -w;
		//Compute the true anomaly.
		double nu = v - ascNode;
		if (i > Math.PI / 2) nu = -nu;

		//Compute the current distance along the radius vector, and the velocity scale factor.
		double r, velScale;
		if (e < 1) {
			// velScale is sqrt(mu times the semi-latus rectum), so mu / velScale below equals
			// sqrt(mu / p). Example: a 1 and e 0 give r 1 and velScale sqrt(mu).
			r = (a * (1 - e * e)) / (1 + e * Math.cos(nu - w));
			velScale = Math.sqrt(mu * a * (1 - e * e));
		} else if (e > 1) {
			r = (a * (e * e - 1)) / (1 + e * Math.cos(nu - w));
			velScale = Math.sqrt(mu * a * (e * e - 1));
		} else {
			// e exactly 1 uses 2a as the semi-latus rectum.
			r = (2 * a) / (1 + Math.cos(nu - w));
			velScale = Math.sqrt((2 * mu) * a);
		}

		//Compute the local coordinate system.
		double sinNode = Math.sin(ascNode);
		double cosNode = Math.cos(ascNode);
		double sinInclination = Math.sin(i);
		double cosInclination = Math.cos(i);

		//Compute the position within the orbital plane.
		double posXi = r * Math.cos(nu);
		// nu is measured from the node, so one axis lies along the node line and the other 90
		// degrees ahead of it in the orbit plane.
		double posEta = r * Math.sin(nu);
		//Transform from the orbital plane to three space.
		position.set(
			posXi * cosNode - posEta * sinNode * cosInclination,
			posXi * sinNode + posEta * cosNode * cosInclination,
			posEta * sinInclination
		);

		//Compute the velocity within the orbital plane.
		double velXi = -(mu / velScale) * (Math.sin(nu) + e * Math.sin(w));
		double velEta =  (mu / velScale) * (Math.cos(nu) + e * Math.cos(w));
		//Transform from the orbital plane to three space.
		velocity.set(
			velXi * cosNode - velEta * sinNode * cosInclination,
			velXi * sinNode + velEta * cosNode * cosInclination,
			velEta * sinInclination
		);
	}

	/**
		Computes an object's state vector given its orbital elements.
	*/
	public void setFromElements(double mu, OrbitalElements obj) {
		// The arguments follow the seven-argument form's order.
		setFromElements(mu,obj.getSemiMajorAxis(),obj.getEccentricity(),obj.getInclination(),obj.getAscendingNode(),obj.getPeriapsisLongitude(),obj.getTrueLongitude());
	}
	
}
