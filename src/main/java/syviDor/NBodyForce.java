package syviDor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lighting-style sums for one body: for every other luminous body it keeps a Sample and
 * accumulates red, green and blue totals, raw and weighted.
 */
public final class NBodyForce extends BodyPainter {

	/**
	 * The aggregate X component of force on the style's body.
	 **/
	private double forceX;

	/**
	 * The aggregate Y component of force on the style's body.
	 **/
	private double forceY;

	/**
	 * The aggregate Z component of force on the style's body.
	 **/
	private double forceZ;

	// The weighted aggregate force components on the body.
	private double weightedForceX;
	private double weightedForceY;
	private double weightedForceZ;

	/**
	 * A list containing one Sample for each other luminous body.
	 **/
	private ArrayList bodies = new ArrayList();

	public NBodyForce(final Graph graph) {
		super(graph);
	}

	public String toString() {
		return this.getClass().getName();
	}

	/**
	 * Rebuilds samples and totals for the body at this index. If the body is not outside its
	 * star's radius, nothing is recomputed and the previous totals and samples stay in place.
	 */
	public void setStyle(final int style) {
		super.setStyle(style);
		final BodyCollection bodyCollection = getSimulation().getBodyCollection();
		final ProjectedBody body = getStyle();
		final CelestialBody star = body.getBody().getMaterial();
		final Point3D r0 = body.getPosition();
		final double r02 = r0.lengthSquared();
		final double stellarArea2 = star.getRadius() * star.getRadius();
		// Squared distance from the origin minus squared star radius. For example, a position
		// length of 3 and a radius of 2 give 9 - 4 = 5; zero or less skips all work.
		final double EISquareMeters = r02 - stellarArea2;
		if (EISquareMeters > 0.0d) {
			int sampleIndex = 0;
			final Color color = star.getColor();
			// 65025 is 255 * 255, so a product of two 0..255 channels lands in 0..1. For example,
			// 255 * (255 / 65025) = 1.0 before scaling.
			final float red = (1.0f / 65025.0f) * color.getRed();
			final float green = (1.0f / 65025.0f) * color.getGreen();
			final float blue = (1.0f / 65025.0f) * color.getBlue();
			final float dx0 = body.getX();
			final float dy0 = body.getY();
			// Return value unused.
			body.getRadius();
			// Totals are cleared only on this path, so they always describe one complete pass.
			this.forceX = 0.0d;
			this.forceY = 0.0d;
			this.forceZ = 0.0d;
			this.weightedForceX = 0.0d;
			this.weightedForceY = 0.0d;
			this.weightedForceZ = 0.0d;
			for (int i = 0; i < bodyCollection.size(); i++) {
				// A body never contributes to itself.
				if (i == style) {
					continue;
				}
				final ProjectedBody siblingBody = bodyCollection.get(i);
				final CelestialBody siblingStar = siblingBody.getBody()
					.getMaterial();
				final double luminosity = siblingStar.getLuminosity();
				// Bodies with zero or negative luminosity add neither a sample nor any force.
				if (luminosity > 0.0d) {
					final Color siblingColor = siblingStar.getColor();
					final Point3D r = siblingBody.getPosition();
					// Luminosity times squared star radius over four times squared distance. For
					// example, luminosity 4, radius 1 and distance 1 give 1.0.
					final double factor = (luminosity * stellarArea2) / (4.0d * r0.distanceSquaredTo(r));
					final double scalar = getSimulation()
						.getSensitivity() * factor / EISquareMeters;
					final double rForce = siblingColor.getRed() * red * scalar;
					final double gForce = siblingColor.getGreen() * green * scalar;
					final double bForce = siblingColor.getBlue() * blue * scalar;
					final float visibility = (float) visibilityFactor(r, r0);
					// Sample objects are reused across calls; the list only grows when more
					// luminous siblings exist than last time.
					if (sampleIndex >= this.bodies.size()) {
						this.bodies.add(new Sample());
					}
					final Sample sample = (Sample) this.bodies.get(sampleIndex++);
					sample.setX(rForce);
					sample.setY(gForce);
					sample.setZ(bForce);
					sample.setVisibility(visibility);
					sample.setDx(siblingBody.getX() - dx0);
					sample.setDy(siblingBody.getY() - dy0);
					this.forceX += rForce;
					this.forceY += gForce;
					this.forceZ += bForce;
					// Weighted totals scale each contribution by the zoom curve of its visibility;
					// the raw totals above are unweighted.
					final double ZoomCurve = DisplaySettings.instance.getZoomCurve()
						.apply(visibility);
					this.weightedForceX += ZoomCurve * rForce;
					this.weightedForceY += ZoomCurve * gForce;
					this.weightedForceZ += ZoomCurve * bForce;
				} // end if
			} // end for
			// Drops samples left over from an earlier call with more luminous siblings, so the
			// list holds exactly one entry per sibling from this pass.
			while (this.bodies.size() > sampleIndex) {
				this.bodies.remove(sampleIndex);
			} // end while
		} // end if
	}

	/**
	 * Returns the visibility of the sample with the largest total. It returns 0 when there are no
	 * samples or no total is above 0; on ties the first one wins.
	 */
	public float getBrightestValue() {
		double maxValue = 0.0d;
		float brightest = 0.0f;
		for (int i = 0; i < this.bodies.size(); i++) {
			final Sample current = (Sample) this.bodies.get(i);
			final double value = current.getTotal();
			if (maxValue < value) {
				maxValue = value;
				brightest = current.getVisibility();
			}
		}
		return brightest;
	}

	/**
	 * Returns the total for the red component of force.
	 **/
	public double getAbsorbedRed() {
		return this.forceX;
	}

	/**
	 * Returns the total for the green component of force.
	 **/
	public double getAbsorbedGreen() {
		return this.forceY;
	}

	/**
	 * Returns the total for the blue component of force.
	 **/
	public double getAbsorbedBlue() {
		return this.forceZ;
	}

	public double getRed2() {
		return this.weightedForceX;
	}

	public double getGreen2() {
		return this.weightedForceY;
	}

	public double getBlue2() {
		return this.weightedForceZ;
	}

	public void drawPoint() {
		final ProjectedBody starOrBlackHole = getStyle();
		final float dx0 = starOrBlackHole.getX();
		final float dy0 = starOrBlackHole.getY();
		final float index = starOrBlackHole.getRadius();
		// Below half a unit of radius, a single shaded disc from the weighted totals stands in for
		// the per-sample drawing.
		if (index < 0.5f) {
			getSimulation().getLineRenderer()
				.drawShadedDisc(dx0, dy0, index, this.weightedForceX, this.weightedForceY,
					this.weightedForceZ);
		} else {
			final ShapePainter painter = getSimulation().getLineRenderer();
			painter.fillDisc(dx0, dy0, index);
			// The per-sample loop has a one-second budget, checked after each disc, so at least
			// one sample is always drawn.
			final long endTime = System.currentTimeMillis() + 1000L;
			// Ascending by total, so if the budget runs out, the samples with the largest totals
			// are the ones left undrawn.
			Collections.sort(this.bodies);
			for (int i = 0; i < this.bodies.size(); i++) {
				final Sample sample = (Sample) this.bodies.get(i);
				painter.fillShadedDisc(sample.getX(), sample.getY(), sample.getZ(),
					sample.getVisibility(), sample.getDx(), sample.getDy());
				if (System.currentTimeMillis() >= endTime) {
					break;
				}
			}
		}
	}

	/**
	 * Return ScalarVisibility factor for new point.
	 * 
	 * @param r
	 *            position of new point
	 * @param r0
	 *            position of origin
	 * @return ScalarVisibility factor (0.0 - 1.0).
	 **/
	public double visibilityFactor(final Point3D r, final Point3D r0) {
		final double r2 = r.lengthSquared();
		final double r02 = r0.lengthSquared();
		final double r2r2 = r0.distanceSquaredTo(r);
		// If r equals r0, or r0 is at the origin, the denominator is 0 and the result is NaN,
		// which neither clamp below changes.
		double cosTheta = (r2r2 + r02 - r2) / (2.0d * Math.sqrt(r2r2 * r02));
		if (cosTheta < -1.0d) {
			cosTheta = -1.0d;
		}
		// Some truncation can cause |cosTheta| to exceed 1.
		else if (cosTheta > 1.0d) {
			cosTheta = 1.0d;
		}
		return 0.5d * (1.0d + cosTheta);
	}

	/**
	 * Per-sibling contribution; ordering is by the sum of the three force components.
	 */
	private static final class Sample implements Comparable {

		/**
		 * The X component of force.
		 **/
		private double x;

		/**
		 * The Y component of force.
		 **/
		private double y;

		/**
		 * The Z component of force.
		 **/
		private double z;

		/**
		 * The total of x, y and z.
		 **/
		private double total;

		/**
		 * The ScalarVisibility factor (0.0 - 1.0).
		 **/
		private float visibility;

		/**
		 * The relative X position of the body.
		 **/
		private float dx;

		/**
		 * The relative Y position of the body.
		 **/
		private float dy;

		public void finalize() throws Throwable {
			super.finalize();
		}

		public String toString() {
			return this.getClass().getName();
		}

		/**
		 * Ascending by total; equal totals compare as 0.
		 */
		public int compareTo(final Object object) {
			if (this.total < ((Sample) object).total) {
				return -1;
			} else if (this.total > ((Sample) object).total) {
				return 1;
			} else {
				return 0;
			}
		}

		// Property accessor methods.
		/**
		 * Returns the x force.
		 *
		 * @return the x force.
		 **/
		public double getX() {
			return this.x;
		}

		/**
		 * Returns the y force.
		 *
		 * @return the y force.
		 **/
		public double getY() {
			return this.y;
		}

		/**
		 * Returns the z force.
		 *
		 * @return the z force.
		 **/
		public double getZ() {
			return this.z;
		}

		/**
		 * Returns the total of x, y and z.
		 *
		 * @return the total of x, y and z.
		 **/
		public double getTotal() {
			return this.total;
		}

		/**
		 * Returns the ScalarVisibility factor (0.0 - 1.0).
		 *
		 * @return the ScalarVisibility factor (0.0 - 1.0).
		 **/
		public float getVisibility() {
			return this.visibility;
		}

		/**
		 * Returns the relative body x-position.
		 *
		 * @return the relative body x-position.
		 **/
		public float getDx() {
			return this.dx;
		}

		/**
		 * Returns the relative body y-position.
		 *
		 * @return the relative body y-position.
		 **/
		public float getDy() {
			return this.dy;
		}

		/**
		 * Sets the x force.
		 *
		 * @param x
		 *            the x force.
		 **/
		public void setX(final double x) {
			this.x = x;
			// Each setter recomputes the total, so it stays equal to x + y + z whatever order the
			// setters run in.
			this.total = (x + this.y + this.z);
		}

		/**
		 * Sets the y force.
		 *
		 * @param y
		 *            the y force.
		 **/
		public void setY(final double y) {
			this.y = y;
			this.total = (this.x + y + this.z);
		}

		/**
		 * Sets the z force.
		 *
		 * @param z
		 *            the z force.
		 **/
		public void setZ(final double z) {
			this.z = z;
			this.total = (this.x + this.y + z);
		}

		/**
		 * Sets the ScalarVisibility factor (0.0 - 1.0).
		 *
		 * @param visibility
		 *            the ScalarVisibility factor (0.0 - 1.0).
		 **/
		public void setVisibility(final float visibility) {
			this.visibility = visibility;
		}

		/**
		 * Sets the relative body x-position.
		 *
		 * @param dx
		 *            the relative body x-position.
		 **/
		public void setDx(final float dx) {
			this.dx = dx;
		}

		/**
		 * Sets the relative body y-position.
		 *
		 * @param dy
		 *            the relative body y-position.
		 **/
		public void setDy(final float dy) {
			this.dy = dy;
		}
	} // class Sample

} // class NBodyForce
