package syviDor;

/**
 * A body that has the properties of the center of mass of a body.
 */
public final class CenterOfMassState extends Body3 {

	/**
	 * size is how many levels are folded into the cached center of mass: 0 with no body, 1 for the
	 * material alone.
	 */
	private Body2 body;
	private int size;
	private boolean cacheEnabled = false;
	private double cachedMass;
	private Point3D cachedPosition2;
	private Vector3 cachedVelocity2;
	
	public CenterOfMassState() {
		this(null);
	}
	
	public CenterOfMassState(Body2 body) {
		// Enabling the cache first allocates the cached vectors, which setBody then fills from the
		// material.
		setCacheEnabled(true);
		setBody(body);
	}
	
	public boolean equals(Object o) {
		if (o != null && getClass() == o.getClass()) {
			CenterOfMassState tempCom = (CenterOfMassState)o;
			return (body == tempCom.body || (body != null && body.equals(tempCom.body))) &&
					size == tempCom.size;
		}
		return false;
	}
	
	public int hashCode() {
		// The body's equals compares contents, so only the size enters the hash.
		return size;
	}
	
	/**
	 * The cached vectors are cloned so the copy shares no mutable state. Both are allocated
	 * together, so testing one is enough.
	 */
	public Object clone() {
		CenterOfMassState newCom = (CenterOfMassState)super.clone();
		if (newCom.cachedPosition2 != null) {
			newCom.cachedPosition2 = (Point3D)newCom.cachedPosition2.clone();
			newCom.cachedVelocity2 = (Vector3)newCom.cachedVelocity2.clone();
		}
		return newCom;
	}
	
	/**
	 * With the cache enabled, these getters return the live cached objects, which later moves
	 * overwrite.
	 */
	public double getMass() {
		if (cacheEnabled) {
			return cachedMass;
		}
		return super.getMass();
	}
	
	public Point3D getPosition() {
		if (cacheEnabled) {
			return cachedPosition2;
		}
		return super.getPosition();
	}
	
	public Vector3 getVelocity() {
		if (cacheEnabled) {
			return cachedVelocity2;
		}
		return super.getVelocity();
	}
	
	public int getChildCount() {
		return this.size;
	}
	
	public boolean isPrimitive() {
		return size == 0;
	}
	
	public Body2 getBody() {
		return body;
	}
	
	/**
	 * Index 0 is the material; every other index goes to the body's components.
	 */
	public Body getChild(int index) {
		if (body == null) {
			return null;
		}
		if (index == 0) {
			return body.getMaterial();
		}
		return body.getComponent(index);
	}
	
	public CelestialBody getMaterial() {
		if (body == null) {
			return null;
		}
		return body.getMaterial();
	}
	
	public Body2 getComponent(int index) {
		return body.getComponent(index);
	}
	
	// Implementation methods.
	
	public void setCacheEnabled(boolean cacheEnabled) {
		// On enabling, the cache is rebuilt from the material and then moved back to the previous
		// size.
		if (this.cacheEnabled != cacheEnabled) {
			this.cacheEnabled = cacheEnabled;
			if (cacheEnabled) {
				if (cachedPosition2 == null) {
					cachedPosition2 = new Point3D();
					cachedVelocity2 = new Vector3();
				}
				final int tempSize = this.size;
				setBody(body);
				moveCacheTo(tempSize);
			}
		}
	}
	
	/**
	 * Moves the cache to a given number of components, detaching or
	 * attaching one component at a time.
	 */
	public void moveCacheTo(int newSize) {
		if (body == null) {
			return;
		}
		// Example: going from size 6 to 3 restarts at 1 and attaches two levels instead of
		// detaching three.
		if (cacheEnabled) {
			// Restart from the material alone when the cache would shrink to half or less.
			if (this.size >= (newSize << 1)) {
				// Detach all the components.
				cachedMass = getMaterial().getMass();
				cachedPosition2.copyFrom(getMaterial().getPosition());
				cachedVelocity2.copyFrom(getMaterial().getVelocity());
				this.size = 1;
			}
			// Detach body one level at a time.
			while (this.size > newSize) {
				// This inverts the attach step: it removes the component's mass-weighted position
				// and velocity, then divides by the remaining mass.
				Body2 tempBody = body.getComponent(this.size);
				double tempMass = tempBody.getMass();
				Point3D tempPosition2 = tempBody.getPosition();
				cachedPosition2.set(
						cachedMass*cachedPosition2.getXCoord()-tempMass*tempPosition2.getXCoord(),
						cachedMass*cachedPosition2.getYCoord()-tempMass*tempPosition2.getYCoord(),
						cachedMass*cachedPosition2.getZCoord()-tempMass*tempPosition2.getZCoord());
				Vector3 tempVelocity2 = tempBody.getVelocity();
				cachedVelocity2.set(
						cachedMass*cachedVelocity2.getX()-tempMass*tempVelocity2.getX(),
						cachedMass*cachedVelocity2.getY()-tempMass*tempVelocity2.getY(),
						cachedMass*cachedVelocity2.getZ()-tempMass*tempVelocity2.getZ());
				cachedMass -= tempMass;
				// Don't worry about the case where cachedMass = 0.
				cachedPosition2.scale(1/cachedMass);
				cachedVelocity2.scale(1/cachedMass);
				this.size--;
			}
			// Attach body one level at a time.
			while (this.size < newSize) {
				// Mass-weighted mean: mass 3 at x=0 joined by mass 1 at x=4 gives mass 4 at x=1.
				Body2 tempBody = body.getComponent(this.size);
				double tempMass = tempBody.getMass();
				Point3D tempPosition2 = tempBody.getPosition();
				cachedPosition2.set(
						cachedMass*cachedPosition2.getXCoord()+tempMass*tempPosition2.getXCoord(),
						cachedMass*cachedPosition2.getYCoord()+tempMass*tempPosition2.getYCoord(),
						cachedMass*cachedPosition2.getZCoord()+tempMass*tempPosition2.getZCoord());
				Vector3 tempVelocity2 = tempBody.getVelocity();
				cachedVelocity2.set(
						cachedMass*cachedVelocity2.getX()+tempMass*tempVelocity2.getX(),
						cachedMass*cachedVelocity2.getY()+tempMass*tempVelocity2.getY(),
						cachedMass*cachedVelocity2.getZ()+tempMass*tempVelocity2.getZ());
				cachedMass += tempMass;
				// Don't worry about the case where cachedMass = 0.
				cachedPosition2.scale(1/cachedMass);
				cachedVelocity2.scale(1/cachedMass);
				this.size++;
			}
		} else {
			// With the cache off, only the count is recorded, and the values come from the
			// superclass.
			this.size = newSize;
		}
	}
	
	/**
	 * Sets body to newBody and resets the cache to its material alone.
	 */
	public void setBody(Body2 newBody) {
		this.body = newBody;
		this.size = this.body == null ? 0 : 1;
		if (cacheEnabled) {
			if (body == null) {
				cachedMass = 0;
				cachedPosition2.set(0, 0, 0);
				cachedVelocity2.set(0, 0, 0);
			} else {
				cachedMass = getMaterial().getMass();
				cachedPosition2.copyFrom(getMaterial().getPosition());
				cachedVelocity2.copyFrom(getMaterial().getVelocity());
			}
		}
	}
	
	// Members that don't have the properties of a Body object.
	
	public CenterOfMassState copyFrom(CenterOfMassState other) {
		this.body = other.body;
		this.size = other.size;
		// Values are read through other's getters, so they are correct whether or not other
		// caches.
		if (cacheEnabled) {
			cachedMass = other.getMass();
			cachedPosition2.copyFrom(other.getPosition());
			cachedVelocity2.copyFrom(other.getVelocity());
		}
		return this;
	}
	
	/**
	 * Only the body changes; size and cached values stay as they were.
	 */
	public void assignBody(Body2 body) {
		this.body = body;
	}
	
}
