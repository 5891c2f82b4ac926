package syviDor;

import java.awt.image.WritableRaster;

/**
 * This class implements a rasterizer for soft-shaded discs representing accreted objects.
 */
public final class DiscRenderer extends SoftCircleCanvas {

  /**
   * This field holds the circle's radius.
   * @serial
   */
  private float radius;

  /**
   * This field holds the circle's radius, squared.
   * @serial
   */
  private float radiusSq;

  /**
   * This field holds twice the circle's radius squared.
   * @serial
   */
  private float twiceRadiusSq;

  /**
   * This field holds the x pixel coordinate of the disc center.
   * @serial
   */
  private float centerX;

  /**
   * This field holds the y pixel coordinate of the disc center.
   * @serial
   */
  private float centerY;

  /**
   * This field holds the unsaturated disc color.
   * @serial
   */
  private int color;

  /**
   * This field holds the disc boundary width.
   * @serial
   */
  private float edgeWidth;

  /**
   * This field holds the 1/edgeWidth.
   * @serial
   */
  private float invEdgeWidth;

  /**
   * This field holds the outer boundary of the visible circle.
   * @serial
   */
  private float outerRadius;

  /**
   * This field holds the outerRadius, squared.
   * @serial
   */
  private float outerRadiusSq;

  /**
   * This field holds the 1/outerRadiusSq.
   * @serial
   */
  private float invOuterRadiusSq;

  /**
   * This field holds the row-distance-squared cache.
   * @serial
   */
  private float[] rowDistSq2;

  /**
   * This constructor initializes a newly created DiscRenderer on the
   * specified raster data buffer.
   * 
   * @param raster  the raster data buffer
   */
  public DiscRenderer(WritableRaster raster) {
    super(raster);
  }

  /**
   * This method sets the rendering image raster buffer and allocates the
   * row-distance cache for its height.
   * 
   * @param raster  the rendering image raster buffer
   */
  public void setRaster(WritableRaster raster) {
    // rowDistSq2 is indexed by absolute raster row, so it must be reallocated whenever the raster
    // changes.
    super.setRaster(raster);

    // Allocate the row-distance-squared cache
    rowDistSq2 = new float[raster.getHeight()];
  }

  /**
   * This method draws the given shaded circle.
   *
   * @param xOffset,yOffset  the x,y pixel coordinates of the disc center
   * @param radius  the disc radius (pixels)
   * @param red  the red component of the color
   * @param green  the green component of the color
   * @param blue  the blue component of the color
   */
  public void drawShadedCircle(float xOffset, float yOffset, float radius, double red, double green, double blue) {

    // Compute the weight of a single sub-pixel sample
    int divisions = getSampleCount();
    // All divisions x divisions samples weigh the same. Example: 4 divisions give 1/16 each.
    float sampleWeight = 1f / (divisions * divisions);

    // Store the parameters for use by the sub-pixel blend method
    centerX = xOffset;
    centerY = yOffset;
    this.radius = radius;
    radiusSq = radius * radius;
    twiceRadiusSq = 2f * radiusSq;

    // Compute the shaded color
    double luminance = Math.max(Math.max(red, green), blue);
    // Brightness is compared with the disc area, pi r squared. Example: radius 2 gives about
    // 12.57, and a red of 6.28 as the brightest channel scales red to 127.
    double maxDensity = Math.PI * radiusSq;
    // When brightness exceeds the area, the brightest channel becomes 255 and the excess goes to
    // MathUtil.clampedLog to set outerRadius.
    if (luminance > maxDensity) {
      color = 0xFF000000 | ((int) (255.0 * red / luminance) << 16) | ((int) (255.0 * green / luminance) << 8)
          | (int) (255.0 * blue / luminance);
      outerRadius = (float) MathUtil.clampedLog(radius, luminance - maxDensity);
    } else {
      color = 0xFF000000 | ((int) (255.0 * red / maxDensity) << 16) | ((int) (255.0 * green / maxDensity) << 8)
          | (int) (255.0 * blue / maxDensity);
      outerRadius = radius;
    }
    // Without excess, edgeWidth is 0 and invEdgeWidth is infinite, since float division does not
    // throw. outerRadius then equals radius, so the gradient branches are never reached and
    // invEdgeWidth goes unused.
    edgeWidth = outerRadius - radius;
    invEdgeWidth = 1f / edgeWidth;

    // Compute the threshold radius
    float threshold = 1f - 0.003921569f * DisplaySettings.instance.getVisibleThreshold();
    // The preference is scaled by 1/255 and squared. Example: edgeWidth 10 and a threshold of 51
    // give 0.8, so outerRadius = radius + 6.4. Coverage at that cutoff is 1 - sqrt(0.64) = 0.2,
    // which equals 51/255.
    outerRadius = radius + edgeWidth * threshold * threshold;
    outerRadiusSq = outerRadius * outerRadius;
    invOuterRadiusSq = 1f / outerRadiusSq;

    // Bounds-check the x,y dimensions
    int x0 = Math.max((int) (xOffset - outerRadius), 0);
    if (x0 >= getRaster().getWidth()) {
      return;
    }

    // Adding 2 pushes the exclusive bound past the truncated far edge.
    int x1 = Math.min((int) (xOffset + outerRadius) + 2, getRaster().getWidth());
    if (x1 < 0) {
      return;
    }

    int y0 = Math.max((int) (yOffset - outerRadius), 0);
    if (y0 >= getRaster().getHeight()) {
      return;
    }

    int y1 = Math.min((int) (yOffset + outerRadius) + 2, getRaster().getHeight());
    if (y1 < 0) {
      return;
    }

    // Cache the row distances for this circle
    for (int y = y0; y < y1; y++) {
      // Rows are cached so the inner loop only adds dx squared. Only rows y0 to y1-1 are valid for
      // this circle.
      float dy = (y - yOffset);
      rowDistSq2[y] = dy * dy;
    }

    // Compute the distance limits used for small discs: pixels within
    // centerLimit are filled, pixels beyond pixelLimit are skipped
    float pixelLimit = radius + 1.5f;
    float pixelLimitSq = pixelLimit * pixelLimit;
    float centerLimit = Math.max(radius - 0.5f, 0f);
    float centerLimitSq = centerLimit * centerLimit;

    // Above radius + 1.5 each pixel is shaded once; smaller discs are supersampled.
    if (outerRadius >= pixelLimit) {

      // For bodies large enough to affect multiple destination pixels, 
      // ignore sub-pixel sampling
      for (int x = x0; x < x1; x++) {
        float dx = (x - xOffset);
        float dxSq = dx * dx;
        for (int y = y0; y < y1; y++) {
          float distSq = dxSq + rowDistSq2[y];

          if (distSq <= outerRadiusSq) {
            if (distSq <= radiusSq) {

              // Full brightness
              setPixel(x, y, color);
            } else {

              // Gradient brightness
              float coverage;
              // Beyond sqrt(2) times radius, the distance comes from sqrtLookup of distSq /
              // outerRadiusSq, which is at most 1 here. Nearer pixels use Math.sqrt. Coverage is 1
              // - sqrt((d - radius) / edgeWidth). Example: radius 4, edgeWidth 4 and d 5 give 0.5.
              if (distSq > twiceRadiusSq) {
                float distance = outerRadius * sqrtLookup(distSq * invOuterRadiusSq);
                coverage = distance > radius ? 1f - sqrtLookup((distance - radius) * invEdgeWidth) : 1f;
              } else {
                coverage = 1f - (float) Math.sqrt((((float) Math.sqrt(distSq)) - radius) * invEdgeWidth);
              }

              lightenPixel(x, y, color, coverage);
            }
          }
        }
      }
    } else {

      // For bodies small enough to affect only a single destination pixel, 
      // apply sub-pixel sampling
      for (int x = x0; x < x1; x++) {
        float dx = (x - xOffset);
        float dxSq = dx * dx;
        for (int y = y0; y < y1; y++) {
          float distSq = dxSq + rowDistSq2[y];

          // In this path pixelLimit, not outerRadius, bounds which pixels are touched.
          if (distSq <= pixelLimitSq) {

            // Full brightness
            if (distSq <= centerLimitSq) {
              setPixel(x, y, color);
              continue;
            }

            // Replace the blank pixel if we have a fill color specified
            if (isReady()) {
              setPixel(x, y, getLastIndex());
              continue;
            }

            // Otherwise, sub-divide the pixel to antialias the edges
            float coverage = 0f;
            for (int dx2 = 0; dx2 < divisions; dx2++) {
              for (int dy = 0; dy < divisions; dy++) {
                float dx3 = x + getOffset(dx2);
                float dy2 = y + getOffset(dy);
                float sampleDistSq = ((dx3 - xOffset) * (dx3 - xOffset) + (dy2 - yOffset) * (dy2 - yOffset));

                if (sampleDistSq <= outerRadiusSq) {

                  // Gradient brightness
                  if (sampleDistSq <= radiusSq) {

                    coverage += 1f;
                  } else if (sampleDistSq > twiceRadiusSq) {
                    float distance = outerRadius * sqrtLookup(sampleDistSq * invOuterRadiusSq);
                    coverage += distance > radius ? 1f - sqrtLookup((distance - radius) * invEdgeWidth) : 1f;
                  } else {
                    coverage += 1f - (float) Math.sqrt((((float) Math.sqrt(sampleDistSq)) - radius) * invEdgeWidth);
                  }
                }
              }
            }

            // Blend in the destination pixel
            blendPixel(x, y, color, coverage * sampleWeight);
          }
        }
      }
    }

    // Draw the frame around the drawn area when enabled
    if (isDone()) {
      // Width and height are passed as inclusive extents, one less than the exclusive bounds span.
      drawFrame(x0, y0, x1 - 1 - x0, y1 - 1 - y0, color);
    }
  }
}
