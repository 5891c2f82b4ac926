/*
 * Abstract composite body where a model transform updates both position and velocity, while
 * selection offsets and set positions change only the position, component by component. Subclasses
 * supply the material and numbered components.
 */
package syviDor;

public abstract class Body3
extends CompositeBody {
	public void onModelChanged(Matrix3x3 transform)
	{
		getPosition().onModelChanged(transform);
		getVelocity().onModelChanged(transform);
	}

	public void onSelect(Vector3D v)
	{
		getPosition().add(v.getXComponent(), v.getYComponent(), v.getZComponent());
	}

	public void setPosition(Vector3 position)
	{
		getPosition().set(position.getX(), position.getY(), position.getZ());
	}

	public abstract CelestialBody getMaterial();

	public abstract Body2 getComponent(int deme);
}
