package syviDor;

public abstract class Body3
extends CompositeBody {
	/**
	 * Velocity is transformed along with position so the body's motion stays consistent with its
	 * new frame.
	 */
	public void transform(Transform transform)
	{
		getPosition().transform(transform);
		getVelocity().transform(transform);
	}

	public void setPosition(Vector3 position)
	{
		// The components are copied into the existing vector, so the caller's vector is not
		// retained.
		getPosition().set(position.getX(), position.getY(), position.getZ());
	}

	public abstract CelestialBody getMaterial();

	public abstract Body2 getComponent(int deme);
}
