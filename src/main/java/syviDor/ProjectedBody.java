package syviDor;

/**
 * One body of the model view as the viewer sees it: its position in view coordinates (viewer at
 * the origin, z the depth) and its place and apparent radius on the screen, measured in pixels
 * from the panel centre.
 */
public class ProjectedBody {

	private Body2 body;
	private Point3D position = new Point3D();
	private double distanceSquared;
	private boolean visible;
	private float x;
	private float y;
	private float radius;

	public String toString() {
		return getClass().getName();
	}

	/**
	 * Projects the body through the view transform at the given scale (pixels per unit of x/z).
	 */
	public void project(Body2 body, StatePair transform, double scale) {
		this.body = body;

		CelestialBody material = body.getMaterial();

		position.copyFrom(material.getPosition());
		position.transform(transform);

		distanceSquared = position.lengthSquared();

		double z = position.getZCoord();

		// Only bodies in front of the viewer have a place on the screen.
		visible = z > 0.0;

		x = (float) (scale * position.getXCoord() / z);
		y = (float) (scale * position.getYCoord() / z);

		// Apparent radius, as in the Graph constructor's brightness estimate. It is NaN when the
		// viewer is inside the body.
		double r = material.getRadius();

		radius = (float) (scale * r / Math.sqrt(distanceSquared - r * r));
	}

	public Body2 getBody() {
		return body;
	}

	public Point3D getPosition() {
		return position;
	}

	public double getDistanceSquared() {
		return distanceSquared;
	}

	public boolean isVisible() {
		return visible;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getRadius() {
		return radius;
	}
}
