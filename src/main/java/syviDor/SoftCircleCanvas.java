/*
 * SoftCircleCanvas draws antialiased filled circles and one pixel wide rectangle outlines into the
 * raster it inherits. drawCircle relies on rowDistSq having one entry per raster row, which
 * setRaster provides, so setRaster must have run for the current raster before any circle is
 * drawn.
 */
package syviDor;

import java.awt.image.WritableRaster;

/**
 *	A SoftCircleCanvas is a RasterCanvas that draws antialiased
 *	circles, shading the border pixels by their coverage.
 *
 */



public abstract class SoftCircleCanvas extends RasterCanvas {

	/**
	 * Cached square roots of values between 0 and 1,
	 * used by <code>sqrtLookup</code>.
	 */

	private static final float[] sqrtTable = new float[10000];
	static {
		// Each entry holds the root of the midpoint of its bucket, so entry i is sqrt((i + 0.5) /
		// 10000), for example entry 2500 is sqrt(0.25005).
		for (int i = 0; i < sqrtTable.length; i++) {
			float fac = (i+0.5f) / sqrtTable.length;
			sqrtTable[i] = (float)java.lang.Math.sqrt(fac);
		}
	}
	
	private boolean done = false;
	private float[] rowDistSq;
	
	public SoftCircleCanvas(WritableRaster raster) {
		super(raster);
		this.setSampleCount(4);
	}
	
	public String toString() {
	  return this.getClass().getName();
	}
	
	public void setRaster(WritableRaster raster) {
		super.setRaster(raster);
		rowDistSq = new float[raster.getHeight()];
	}
	
	public final boolean isDone() {
		return done;
	}
	
	public final float sqrtLookup(float x) {
		try {
			// Truncation maps x into its bucket: x = 0.25 gives index 2500. Where the index lands
			// outside the table, as it does for x = 1, the lookup falls back to Math.sqrt.
			int s = (int) (sqrtTable.length * x);
			return sqrtTable[s];
		}
		catch (ArrayIndexOutOfBoundsException e) {
			return (float) java.lang.Math.sqrt(x);
		}
	}
	
	public final void drawCircle(float x, float y, float radius, int color) {
		
		int alpha = (color & 0xff000000) >>> 24;
		float shade = alpha / 255f;
		float r2 = radius * radius;
		
		/* outer and inner samples are half a pixel outside and inside */
		float rball = radius + 0.5f;
		float rball2 = rball * rball;
		float rinner = Math.max(radius - 0.5f, 0f);
		float rinner2 = rinner * rinner;
		
		// The box spans from the truncated left edge to two past the truncated right edge, clipped
		// to the raster: x = 10.3 with radius 2 scans columns 8 to 13.
		int xmin = Math.max((int)(x - radius), 0);
		if (xmin >= getRaster().getWidth()) return;
		
		int xmax = Math.min((int)(x + radius) + 2, getRaster().getWidth());
		if (xmax < 0) return;

		int ymin = Math.max((int)(y - radius), 0);
		if (ymin >= getRaster().getHeight()) return;
		
		int ymax = Math.min((int)(y + radius) + 2, getRaster().getHeight());
		if (ymax < 0) return;
		
		// Squared row distances are cached once per row, so the inner loop needs only one addition
		// per pixel.
		for (int yi = ymin; yi < ymax; yi++) {	
			float dy = yi - y;
			rowDistSq[yi] = dy * dy;
		}
		
		for (int xi = xmin; xi < xmax; xi++) {
			float dx = xi - x;
			float dx2 = dx * dx;
			for (int yi = ymin; yi < ymax; yi++) {
				
				/* find the square distance from centre */
				float r2f = dx2 + rowDistSq[yi];	
				if (r2f < rinner2) {
					
					/* fully in ball -- simply splat pixel */
					if (alpha == 255) {
						setPixel(xi, yi, color);
					}
					else {
						blendPixel(xi, yi, color, shade);
					}
				}
				else if (r2f < rball2) {
					
					/* semi-transparent border */
					
					/* fully solid shader -- set the solid color */
					if (isReady()) {
						setPixel(xi, yi, getLastIndex());
					}
					else {
					
						/* noncolidant shader -- shade by covering */
						float f = (float) (rball - Math.sqrt(r2f));
						// A circle smaller than a pixel, with radius below about 0.56, has its
						// coverage capped at its area, pi times r squared, so a tiny dot is drawn
						// no stronger than the area it covers.
						if (r2 < 1 / Math.PI) {
							f = Math.min(f, (float) (Math.PI * r2));
						}
						blendPixel(xi, yi, color, f * shade);
					}
				}
			}
		}
		
	}
	
	/**
	 * Draws the one pixel wide outline of a rectangle.
	 *
	 **/
 	
 	public final void drawFrame(int x, int y, int width, int height, int color) {
 	  // The rows at y and y + height each fill width + 1 pixels, and the columns fill the rows in
 	  // between. With a width of 4 the outline therefore spans 5 columns.
 	  fillRow(x                   , y         , width  , color);
 	  fillRow(x                   , y + height, width  , color);
 	  fillColumn(x                , y + 1     , height-2, color);
 	  fillColumn(x + width        , y + 1     , height-2, color);
	}
 	
	private void fillRow(int xmin, int y, int width, int color) {
		int alpha = (color & 0xff000000) >>> 24;
		float shade = alpha / 255f;
		int xmax = xmin + width;
		
		xmin = Math.max(xmin, 0);
		xmax = Math.min(xmax + 1, getRaster().getWidth());

		int ymin = Math.max(y, 0);
		int ymax = Math.min(y + 1, getRaster().getHeight());
		
		// The clipped row range holds only y, so this loop runs once when y lies inside the raster
		// and not at all otherwise.
		for (int xi = xmin; xi < xmax; xi++) {
			for (int yi = ymin; yi < ymax; yi++) {
				if (alpha == 255) {
					setPixel(xi, y, color);
				}
				else {
					blendPixel(xi, y, color, shade);
				}
			}
		}
		
	}
	
	private void fillColumn(int x, int ymin, int height, int color) {
		int alpha = (color & 0xff000000) >>> 24;
		float shade = alpha / 255f;
		int ymax = ymin + height;
		
		int xmin = Math.max(x, 0);
		int xmax = Math.min(x + 1, getRaster().getWidth());

		ymin = Math.max(ymin, 0);
		ymax = Math.min(ymax + 1, getRaster().getHeight());
		
		for (int xi = xmin; xi < xmax; xi++) {
			for (int yi = ymin; yi < ymax; yi++) {
				if (alpha == 255) {
					setPixel(x, yi, color);
				}
				else {
					blendPixel(x, yi, color, shade);
				}
			}
		}
		
	}
	
	
}
