package syviDor;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.image.WritableRaster;

/**
 * A <code>RasterBuffer</code> subclass that draws the outlines of shapes with antialiased lines.
 */
public final class AntialiasedShapeFiller extends RasterBuffer {

  /**
   * The colour is packed as ARGB. The alpha field is 0..255 and normalizedAlpha is 0..1.
   * slopeAdjustedAlpha is recomputed for every line.
   */
  private int color;
  private int alpha;
  private float normalizedAlpha;
  private float slopeAdjustedAlpha;
  private boolean halfPixelOffset;

  private float[] segmentCoords = new float[6];

  public AntialiasedShapeFiller(WritableRaster raster) {
    super(raster);

    // The default is opaque white.
    setColor(0xFFFFFFFF);
    setHalfPixelOffset(false);
  }

  public String toString() {
    return getClass().getName();
  }

  /**
   * Sets the color of the antialiased lines. The alpha component (ie bits 24-31) of the
   * color determines the opaqueness of the lines.
   * 
   * @param color
   *          a 32-bit color value with the alpha component in the most significant byte, and red,
   *          green, and blue colors in following bytes, respectively
   */
  public final void setColor(int color) {
    this.color = color;
    // The unsigned shift keeps alpha in 0..255 even when the top bit is set. For example,
    // 0x80FF0000 gives 128 and normalizedAlpha of about 0.502.
    alpha = (color & 0xFF000000) >>> 24;
    normalizedAlpha = (float) alpha / 255;
  }

  // When set, each line sample is spread over three pixels around a half-pixel shifted centre.
  public final void setHalfPixelOffset(boolean halfPixelOffset) {
    this.halfPixelOffset = halfPixelOffset;
  }

  /**
   * Draws the outline of a <code>Shape</code> using antialiased lines. The path of the
   * <code>Shape</code> is flattened and each segment is sent to the line rasterizer of this class.
   * 
   * @param shape
   *          the shape to be drawn
   */
  public final void fillShape(Shape shape) {
    float x0 = 0;
    float y0 = 0;
    float startX = 0;
    float startY = 0;

    // With a flatness of 0.5 the iterator yields only MOVETO, LINETO and CLOSE. The quad and cubic
    // cases would draw only a straight chord to the end point.
    PathIterator iter = shape.getPathIterator(null, 0.5d);
    while (!iter.isDone()) {
      switch (iter.currentSegment(segmentCoords)) {
        case PathIterator.SEG_MOVETO: {
          x0 = segmentCoords[0];
          y0 = segmentCoords[1];

          startX = x0;
          startY = y0;

          break;
        }
        case PathIterator.SEG_LINETO: {
          rasterizeLine(x0, y0, segmentCoords[0], segmentCoords[1]);

          x0 = segmentCoords[0];
          y0 = segmentCoords[1];

          break;
        }
        case PathIterator.SEG_QUADTO: {
          rasterizeLine(x0, y0, segmentCoords[2], segmentCoords[3]);

          x0 = segmentCoords[2];
          y0 = segmentCoords[3];

          break;
        }
        case PathIterator.SEG_CUBICTO: {
          rasterizeLine(x0, y0, segmentCoords[4], segmentCoords[5]);

          x0 = segmentCoords[4];
          y0 = segmentCoords[5];

          break;
        }
        case PathIterator.SEG_CLOSE: {
          // Closes back to the point of the last MOVETO.
          rasterizeLine(x0, y0, startX, startY);
          break;
        }
      }

      iter.next();
    }
  }

  /**
   * Draws one antialiased line. Lines wholly outside the raster are culled. The line is then
   * stepped one sample per pixel along its longer axis, with partial weights at both ends.
   */
  public final void rasterizeLine(float x0, float y0, float x1, float y1) {
    float xMin, xMax;
    if (x0 > x1) {
      xMin = x1;
      xMax = x0;
    } else {
      xMin = x0;
      xMax = x1;
    }

    float yMin, yMax;
    if (y0 > y1) {
      yMin = y1;
      yMax = y0;
    } else {
      yMin = y0;
      yMax = y1;
    }

    // Cull line if it is completely off the screen.
    int pixelXMin = Math.max(roundPixel(xMin), -1);
    if (pixelXMin >= getRaster().getWidth()) {
      return;
    }

    // Pixel ranges are clamped to -1..width and -1..height. A long line mostly off screen
    // therefore steps at most width + 2 columns; for example, xMin = -1000 gives pixelXMin = -1.
    int pixelXMax = Math.min(roundPixel(xMax), getRaster().getWidth());
    if (pixelXMax < 0) {
      return;
    }

    int pixelYMin = Math.max(roundPixel(yMin), -1);
    if (pixelYMin >= getRaster().getHeight()) {
      return;
    }

    int pixelYMax = Math.min(roundPixel(yMax), getRaster().getHeight());
    if (pixelYMax < 0) {
      return;
    }

    // Call the appropriate rasterizer.
    if (xMax - xMin >= yMax - yMin) {
      // Ensure proper alignment of the line's endpoints.
      if (x1 < x0) {
        // Swap so x increases along the line. This branch handles lines at least as wide as they
        // are tall, so |slope| <= 1.
        float temp = x0;
        x0 = x1;
        x1 = temp;

        temp = y0;
        y0 = y1;
        y1 = temp;
      }

      // Calculate the slope of the line.
      float dx = x1 - x0;
      float dy = y1 - y0;
      float slope = dy / dx;
      // NaN comes only from 0/0, a zero-length line, which draws nothing.
      if (Float.isNaN(slope)) {
        return;
      }

      // Calculate the magnitude of the line's slope. This is used to
      // adjust the alpha on later drawing operations.
      float slopeMagnitude = (float) Math.sqrt(1.0 + slope * slope);
      // Alpha is scaled by the line length per column, so diagonals are not lighter than straight
      // lines. A slope of 1 gives 1.414 times alpha; blendPixel caps the result at
      // normalizedAlpha.
      slopeAdjustedAlpha = normalizedAlpha * slopeMagnitude;

      // Special case for lines that lie completely within one pixel
      // column.
      if (pixelXMin == pixelXMax) {
        // The weight dx is the line's length within this single column, sampled at its middle.
        blendColumn(pixelXMin, (y0 + y1) * 0.5f, dx);
        return;
      }

      // Calculate the y-intercept.
      float intercept = y0 + slope * (pixelXMin - x0);

      // Draw the line in parts, with the starting and ending
      // columns being only partially covered by the line.
      blendColumn(pixelXMin, intercept, 1f - fractionalPart(x0 + .5f));
      for (int x = pixelXMin + 1; x < pixelXMax; x++) {
        intercept += slope;
        blendColumnFull(x, intercept);
      }
      // Pixel n spans n - 0.5 to n + 0.5. The first column's weight 1 - frac(x0 + .5) and this
      // end's frac(x1 + .5) are the covered parts. For example, x0 = 2.2 gives 0.3 and x1 = 5.2
      // gives 0.7.
      blendColumn(pixelXMax, y1 + slope * (pixelXMax - x1), fractionalPart(x1 + .5f));
    } else {
      // Ensure proper alignment of the line's endpoints.
      if (y1 < y0) {
        float temp = x0;
        x0 = x1;
        x1 = temp;

        temp = y0;
        y0 = y1;
        y1 = temp;
      }

      // Calculate the slope of the line.
      float dx = x1 - x0;
      float dy = y1 - y0;
      float slope = dx / dy;
      if (Float.isNaN(slope)) {
        return;
      }

      // Calculate the magnitude of the line's slope. This is used to
      // adjust the alpha on later drawing operations.
      float slopeMagnitude = (float) Math.sqrt(1.0 + slope * slope);
      slopeAdjustedAlpha = normalizedAlpha * slopeMagnitude;

      // Special case for lines that lie completely within one pixel
      // row.
      if (pixelYMin == pixelYMax) {
        blendRow((x0 + x1) * 0.5f, pixelYMin, dy);
        return;
      }

      // Calculate the x-intercept.
      float intercept = x0 + slope * (pixelYMin - y0);

      // Draw the line in parts, with the starting and ending rows
      // being only partially covered by the line.
      blendRow(intercept, pixelYMin, 1f - fractionalPart(y0 + .5f));
      for (int y = pixelYMin + 1; y < pixelYMax; y++) {
        intercept += slope;
        blendRowFull(intercept, y);
      }
      blendRow(x1 + slope * (pixelYMax - y1), pixelYMax, fractionalPart(y1 + .5f));
    }
  }

  private void blendColumnFull(int x, float y) {
    if (x < 0 || x >= getRaster().getWidth()) {
      return;
    }

    // With the offset, the middle pixel gets full alpha and its neighbours split the remainder.
    // For example, y = 3.25 gives pixel 2 0.25, pixel 3 1.0 and pixel 4 0.75.
    if (halfPixelOffset) {
      int y1 = floorPixel(y - 0.5f);
      float frac = y - 0.5f - y1;
      if (y1 >= 0 && y1 < getRaster().getHeight()) {
        blendPixel(x, y1, (1 - frac) * slopeAdjustedAlpha);
      }
      if (y1 + 1 >= 0 && y1 + 1 < getRaster().getHeight()) {
        blendPixel(x, y1 + 1, slopeAdjustedAlpha);
      }
      if (y1 + 2 >= 0 && y1 + 2 < getRaster().getHeight()) {
        blendPixel(x, y1 + 2, frac * slopeAdjustedAlpha);
      }
    } else {
      // Without the offset, alpha is split between two pixels. For example, y = 3.25 gives pixel 3
      // 0.75 and pixel 4 0.25.
      int y1 = floorPixel(y);
      float frac = y - y1;
      if (y1 >= 0 && y1 < getRaster().getHeight()) {
        blendPixel(x, y1, (1 - frac) * slopeAdjustedAlpha);
      }
      if (y1 + 1 >= 0 && y1 + 1 < getRaster().getHeight()) {
        blendPixel(x, y1 + 1, frac * slopeAdjustedAlpha);
      }
    }
  }

  private void blendColumn(int x, float y, float weight) {
    if (x < 0 || x >= getRaster().getWidth()) {
      return;
    }
    float adjustedAlpha = weight * slopeAdjustedAlpha;
    if (halfPixelOffset) {
      int y1 = floorPixel(y - 0.5f);
      float frac = y - 0.5f - y1;
      if (y1 >= 0 && y1 < getRaster().getHeight()) {
        blendPixel(x, y1, (1 - frac) * adjustedAlpha);
      }
      if (y1 + 1 >= 0 && y1 + 1 < getRaster().getHeight()) {
        blendPixel(x, y1 + 1, adjustedAlpha);
      }
      if (y1 + 2 >= 0 && y1 + 2 < getRaster().getHeight()) {
        blendPixel(x, y1 + 2, frac * adjustedAlpha);
      }
    } else {
      int y1 = floorPixel(y);
      float frac = y - y1;
      if (y1 >= 0 && y1 < getRaster().getHeight()) {
        blendPixel(x, y1, (1 - frac) * adjustedAlpha);
      }
      if (y1 + 1 >= 0 && y1 + 1 < getRaster().getHeight()) {
        blendPixel(x, y1 + 1, frac * adjustedAlpha);
      }
    }
  }

  private void blendRowFull(float x, int y) {
    if (y < 0 || y >= getRaster().getHeight()) {
      return;
    }

    if (halfPixelOffset) {
      int x1 = floorPixel(x - 0.5f);
      float frac = x - 0.5f - x1;
      if (x1 >= 0 && x1 < getRaster().getWidth()) {
        blendPixel(x1, y, (1 - frac) * slopeAdjustedAlpha);
      }
      if (x1 + 1 >= 0 && x1 + 1 < getRaster().getWidth()) {
        blendPixel(x1 + 1, y, slopeAdjustedAlpha);
      }
      if (x1 + 2 >= 0 && x1 + 2 < getRaster().getWidth()) {
        blendPixel(x1 + 2, y, frac * slopeAdjustedAlpha);
      }
    } else {
      int x1 = floorPixel(x);
      float frac = x - x1;
      if (x1 >= 0 && x1 < getRaster().getWidth()) {
        blendPixel(x1, y, (1 - frac) * slopeAdjustedAlpha);
      }
      if (x1 + 1 >= 0 && x1 + 1 < getRaster().getWidth()) {
        blendPixel(x1 + 1, y, frac * slopeAdjustedAlpha);
      }
    }
  }

  private void blendRow(float x, int y, float weight) {
    if (y < 0 || y >= getRaster().getHeight()) {
      return;
    }
    float adjustedAlpha = weight * slopeAdjustedAlpha;
    if (halfPixelOffset) {
      int x1 = floorPixel(x - 0.5f);
      float frac = x - 0.5f - x1;
      if (x1 >= 0 && x1 < getRaster().getWidth()) {
        blendPixel(x1, y, (1 - frac) * adjustedAlpha);
      }
      if (x1 + 1 >= 0 && x1 + 1 < getRaster().getWidth()) {
        blendPixel(x1 + 1, y, adjustedAlpha);
      }
      if (x1 + 2 >= 0 && x1 + 2 < getRaster().getWidth()) {
        blendPixel(x1 + 2, y, frac * adjustedAlpha);
      }
    } else {
      int x1 = floorPixel(x);
      float frac = x - x1;
      if (x1 >= 0 && x1 < getRaster().getWidth()) {
        blendPixel(x1, y, (1 - frac) * adjustedAlpha);
      }
      if (x1 + 1 >= 0 && x1 + 1 < getRaster().getWidth()) {
        blendPixel(x1 + 1, y, frac * adjustedAlpha);
      }
    }
  }

  private void blendPixel(int i, int j, float weight) {
    // The cap keeps the slope boost from exceeding the colour's own alpha.
    blendPixel(i, j, color, (weight <= normalizedAlpha) ? weight : normalizedAlpha);
  }

  private int floorPixel(float i) {
    // The cast truncates toward zero, so negatives step down one. For example, -0.3 gives -1.
    return (i >= 0.0f) ? (int) i : (int) i - 1;
  }

  private int roundPixel(float i) {
    // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
    return (i >= 0.0f) ? (int) (i + 0.5d) : (int) (i - 0.5d);
  }

  private float fractionalPart(float i) {
    // Negative inputs yield a positive fraction. For example, -0.25 gives 0.75.
    return (i >= 0.0f) ? i - (int) i : i + 1 - (int) i;
  }

}
