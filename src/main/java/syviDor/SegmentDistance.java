package syviDor;

/**
 * Closest approach of a straight segment to the origin, used by the integrators and the group
 * finder to test whether two bodies come near each other during a step.
 */
public final class SegmentDistance
{
	/**
	 * The squared distance from the origin to the segment from p1 to p2. The nearest point's
	 * parameter along the segment is clamped to [0, 1], so a segment moving away gives |p1|^2.
	 */
	public static double minDistanceSquared (double x1, double y1, double z1,
		double x2, double y2, double z2)
	{
		double
			dx = x2 - x1,
			dy = y2 - y1,
			dz = z2 - z1,
			dd = dx * dx + dy * dy + dz * dz,
			t = dd > 0.0 ? -(x1 * dx + y1 * dy + z1 * dz) / dd : 0.0;
		if (t < 0.0)
			t = 0.0;
		else if (t > 1.0)
			t = 1.0;
		double
			x = x1 + t * dx,
			y = y1 + t * dy,
			z = z1 + t * dz;
		return x * x + y * y + z * z;
	}
}
