package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One body of a simulation and its node in the system tree. Child 0 is the body's own material;
 * the bodies that orbit it are its components, numbered from 1. The parent link is the centre of
 * mass this body orbits (its parent's material and the components before it). The body keeps its
 * state relative to that link and the orbit computed from it. Only the material is persisted;
 * the tree is rebuilt by ClusterBuilder.
 *
 * The angle getters keep the names their callers share; each returns the quantity of the table
 * column beside it, in radians: getArgPeriapsis the ascending node, getLongitudeNode the longitude
 * of periapsis, getMeanAnomaly the true longitude, getTrueAnomaly the eccentric longitude,
 * getApoapsis the mean longitude, getPeriapsis the true anomaly, getOrbitalSpeed the eccentric
 * anomaly, getOrbitalEnergy the mean anomaly and getOrbitalMomentum the argument of periapsis.
 */
public final class Body2 extends Body3 implements Persistable
{
	private CelestialBody material;
	private ArrayList components;
	private Body2 parent;
	private CenterOfMassState parentLink = new CenterOfMassState();
	private SignedIntList trail = new SignedIntList();
	private Orbit orbit = new Orbit();
	private StateVector state = new StateVector();

	public Body2()
	{
		this(4);
	}

	public Body2(int capacity)
	{
		material = new CelestialBody();
		components = new ArrayList(capacity);
	}

	public Body2(DataInput in) throws IOException
	{
		this();
		readFrom(in);
	}

	public void readFrom(DataInput in) throws IOException
	{
		material.readFrom(in);
	}

	public void writeTo(DataOutput out) throws IOException
	{
		material.writeTo(out);
	}

	// Composite part

	public int getChildCount()
	{
		return 1 + components.size();
	}

	public Body getChild(int index)
	{
		return index == 0 ? material : getComponent(index);
	}

	public boolean isPrimitive()
	{
		return false;
	}

	public CelestialBody getMaterial()
	{
		return material;
	}

	public Body2 getComponent(int index)
	{
		return (Body2)components.get(index - 1);
	}

	public void onModelChanged(Matrix3x3 transform)
	{
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).onModelChanged(transform);
		state.onModelChanged(transform);
		updateOrbitFromState();
	}

	public void onSelect(Vector3D translation)
	{
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).onSelect(translation);
	}

	// Tree

	public void addChild(Body2 child)
	{
		insertChild(getChildCount(), child);
	}

	/**
	 * The child's parent link starts from this body's material alone; the caller moves it to the
	 * child's index.
	 */
	public void insertChild(int index, Body2 child)
	{
		components.add(index - 1, child);
		child.parent = this;
		child.parentLink.setBody(this);
	}

	public void removeChild(int index)
	{
		Body2 child = (Body2)components.remove(index - 1);
		child.parent = null;
		child.parentLink.setBody(null);
	}

	public void clearChildren()
	{
		while (components.size() > 0)
			removeChild(components.size());
	}

	public Body2 getParent()
	{
		return parent;
	}

	public boolean isRoot()
	{
		return parent == null;
	}

	public CenterOfMassState getParentLink()
	{
		return parentLink;
	}

	public SignedIntList getTrail()
	{
		return trail;
	}

	// State and orbit upkeep

	/**
	 * Takes the state from the positions and velocities, then the orbit from the state.
	 */
	public void synchronize()
	{
		Point3D p = getPosition(), q = parentLink.getPosition();
		Vector3 v = getVelocity(), w = parentLink.getVelocity();
		state.getPosition().set(p.getXCoord() - q.getXCoord(), p.getYCoord() - q.getYCoord(),
				p.getZCoord() - q.getZCoord());
		state.getVelocity().set(v.getX() - w.getX(), v.getY() - w.getY(), v.getZ() - w.getZ());
		updateOrbitFromState();
	}

	public void updateOrbitFromState()
	{
		if (parent == null)
			orbit.clear();
		else
			orbit.setFromVectors(getGravitationalParameter(), state);
	}

	/**
	 * Moves this body and everything orbiting it to the parent link plus the state.
	 */
	public void recenterState()
	{
		if (parent == null)
			return;
		Point3D p = getPosition(), q = parentLink.getPosition();
		Vector3 r = state.getPosition();
		p.add(q.getXCoord() + r.getX() - p.getXCoord(), q.getYCoord() + r.getY() - p.getYCoord(),
				q.getZCoord() + r.getZ() - p.getZCoord());
		Vector3 v = getVelocity(), w = parentLink.getVelocity(), u = state.getVelocity();
		v.add(w.getX() + u.getX() - v.getX(), w.getY() + u.getY() - v.getY(),
				w.getZ() + u.getZ() - v.getZ());
	}

	/**
	 * Takes the state from the orbit, then moves the body there.
	 */
	public void resync()
	{
		if (parent == null)
			return;
		state.setFromElements(getGravitationalParameter(), orbit);
		recenterState();
	}

	/**
	 * Squared distance from the given centre of mass, which orders the unbound siblings.
	 */
	public double getOrderingValue(CenterOfMassState link)
	{
		return getPosition().distanceSquaredTo(link.getPosition());
	}

	public Orbit getOrbit()
	{
		return orbit;
	}

	public StateVector getState()
	{
		return state;
	}

	public Vector3 getPosition2()
	{
		return state.getPosition();
	}

	public Vector3 getVelocity2()
	{
		return state.getVelocity();
	}

	public double getGravitationalParameter()
	{
		return 6.6725985e-11 * (parentLink.getMass() + getMass());
	}

	// Orbital elements

	public double getPeriod()
	{
		return orbit.getPeriod(getGravitationalParameter());
	}

	public void setPeriod(double period)
	{
		orbit.setSemiMajorAxisFromPeriod(getGravitationalParameter(), period);
	}

	public double getSemiMajorAxis()
	{
		return orbit.getSemiMajorAxis();
	}

	public void setSemiMajorAxis(double a)
	{
		orbit.setSemiMajorAxis(a);
	}

	public double getEccentricity()
	{
		return orbit.getEccentricity();
	}

	public void setEccentricity(double e)
	{
		orbit.setEccentricity(e);
	}

	public double getInclination()
	{
		return orbit.getInclination();
	}

	public void setInclination(double i)
	{
		orbit.setInclination(i);
	}

	/** The ascending node. */
	public double getAscendingNode()
	{
		return orbit.getAscendingNode();
	}

	public void setAscendingNode(double node)
	{
		orbit.setAscendingNode(node);
	}

	/** The longitude of periapsis. */
	public double getPeriapsisLongitude()
	{
		return orbit.getPeriapsisLongitude();
	}

	public void setPeriapsisLongitude(double longitude)
	{
		orbit.setPeriapsisLongitude(longitude);
	}

	/** The true longitude. */
	public double getTrueLongitude()
	{
		return orbit.getTrueLongitude();
	}

	public void setTrueLongitude(double longitude)
	{
		orbit.setTrueLongitude(longitude);
	}

	/** The eccentric longitude. */
	public double getEccentricLongitude()
	{
		return orbit.getEccentricLongitude();
	}

	public void setEccentricLongitude(double longitude)
	{
		orbit.setEccentricLongitude(longitude);
	}

	/** The mean longitude. */
	public double getMeanLongitude()
	{
		return orbit.getMeanLongitude();
	}

	public void setMeanLongitude(double longitude)
	{
		orbit.setMeanLongitude(longitude);
	}

	/** The true anomaly. */
	public double getTrueAnomaly()
	{
		return orbit.getAngleFromPeriapsis();
	}

	public void setTrueAnomaly(double anomaly)
	{
		orbit.setAngleFromPeriapsis(anomaly);
	}

	/** The eccentric anomaly. */
	public double getEccentricAnomaly()
	{
		return orbit.getEccentricAnomaly();
	}

	public void setEccentricAnomaly(double anomaly)
	{
		orbit.setEccentricAnomaly(anomaly);
	}

	/** The mean anomaly. */
	public double getMeanAnomaly()
	{
		return orbit.getMeanAnomaly();
	}

	public void setMeanAnomaly(double anomaly)
	{
		orbit.setMeanAnomaly(anomaly);
	}

	/** The argument of periapsis. */
	public double getOrbitalMomentum()
	{
		return orbit.getLongitudeOffset();
	}

	public void setOrbitalMomentum(double argument)
	{
		orbit.setLongitudeOffset(argument);
	}
}
