/*
 * Draws straight into the int array behind a WritableRaster. setRaster caches the width, the
 * height and the DataBufferInt's own array, so each write lands in the raster at once. Pixels are
 * packed 0xAARRGGBB at index y·width + x. The mixing paths and the gray filter write an opaque
 * alpha, while setPixel and a full-weight blend store the value as given. A raster without a
 * DataBufferInt fails on the cast in setRaster.
 */
package syviDor;

import java.awt.image.DataBufferInt;
import java.awt.image.WritableRaster;

public class RasterBuffer {
    private WritableRaster raster;

    private int width;

    private int height;

    private int[] pixels;

    public RasterBuffer(final WritableRaster raster) {
        setRaster(raster);
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public String toString() {
        return getClass().getName();
    }

    public final WritableRaster getRaster() {
        return raster;
    }

    public void setRaster(final WritableRaster raster) {
        this.raster = raster;
        this.width = raster.getWidth();
        this.height = raster.getHeight();
        this.pixels = ((DataBufferInt) raster.getDataBuffer()).getData();
    }

    /**
     * Set a pixel. No bounds checking.
     */
    public final void setPixel(final int x, final int y, final int rgb) {
        pixels[y * width + x] = rgb;
    }

    /**
     * Blend a pixel. No bounds checking.
     * If alpha is nearly 1, pixel is set to passed rgb color.
     */
    public final void blendPixel(final int x, final int y, final int rgb,
            final float weight) {
        // Weights below the lower threshold leave the pixel alone, and weights above the upper one
        // copy the colour outright. Only weights between the two are mixed.
        if (weight < 0.00392156862745098) {
            return;
        }
        if (weight > 0.996078431372549) {
            pixels[y * width + x] = rgb;
        }
        else {
            final int index = y * width + x;
            final int oldRgb = pixels[index];
            // wt + iwt is 255, so each channel's weighted sum stays below 2^32 even though it
            // overflows int, and the unsigned >>> reads it correctly. Example: weight 0.5 gives wt
            // 127 and iwt 128, and red 0xFF over red 0x00 gives (127·255 << 16) >>> 24 = 126.
            final int wt = (int) (weight * 0xFF);
            final int iwt = 0xFF - wt;
            pixels[index] = 0xFF000000
                    | (((wt * (rgb & 0xFF0000) + iwt * (oldRgb & 0xFF0000)) >>> 24) << 16)
                    | (((wt * (rgb & 0x00FF00) + iwt * (oldRgb & 0x00FF00)) >>> 16) << 8)
                    | ((wt * (rgb & 0x0000FF) + iwt * (oldRgb & 0x0000FF)) >>> 8);
        }
    }

    /**
     * Draw a pixel from the brightest of the values between current and a
     * given color, using an alpha mask. No bounds checking.
     */
    public final void lightenPixel(final int x, final int y, final int rgb,
            final float weight) {
        if (weight > 0) {
            final int index = y * width + x;
            final int oldRgb = pixels[index];
            final int wt = (int) (weight * 0xFF);
            // The incoming colour is scaled with the same shifts as blendPixel. Each result stays
            // in its channel's bit position, so it compares directly with the old channel.
            final int red = (wt * (rgb & 0xFF0000) >>> 24 << 16);
            final int redOld = (oldRgb & 0xFF0000);
            final int green = (wt * (rgb & 0x00FF00) >>> 16 << 8);
            final int greenOld = (oldRgb & 0x00FF00);
            final int blue = (wt * (rgb & 0x0000FF) >>> 8);
            final int blueOld = (oldRgb & 0x0000FF);
            boolean changed = false;

            int newRgb;
            if (red > redOld) {
                newRgb = red;
                changed = true;
            }
            else {
                newRgb = redOld;
            }

            if (green > greenOld) {
                newRgb |= green;
                changed = true;
            }
            else {
                newRgb |= greenOld;
            }

            if (blue > blueOld) {
                newRgb |= blue;
                changed = true;
            }
            else {
                newRgb |= blueOld;
            }

            // The pixel is written only if some channel grew, so no channel ever gets darker.
            // Example: red 0xFF at weight 0.5 scales to 126, which loses to an existing 128,
            // leaving red as it was.
            if (changed) {
                pixels[index] = 0xFF000000 | newRgb;
            }
        }
    }

    /**
     * Get a scan line. No bounds checking.
     */
    public final void getPixels(final int x, final int y, final int[] rgbArray,
            final int offset, final int length) {
        // Indices are flat, so a length past the end of the row continues into the next row.
        System.arraycopy(pixels, y * width + x, rgbArray, offset, length);
    }

    /**
     * Set a scan line. No bounds checking.
     */
    public final void setPixels(final int x, final int y, final int[] rgbArray,
            final int offset, final int length) {
        System.arraycopy(rgbArray, offset, pixels, y * width + x, length);
    }

    /**
     * Apply certain filters.
     */
    public final void applyFilters(final boolean gray, final boolean invert) {
        if (gray || invert) {
            final int length = pixels.length;
            for (int i = 0; i < length; i++) {
                int current = pixels[i];
                if (gray) {
                    // The integer weights sum to 1000, so white stays 255, and pure red gives
                    // 299·255/1000 = 76 on all three channels. Gray runs before invert. Invert
                    // alone keeps the original alpha, since the XOR leaves the top byte.
                    final int luma = (
                            299 * ((current & 0xFF0000) >>> 16) +
                            587 * ((current & 0x00FF00) >>> 8) +
                            114 * (current & 0x0000FF)) / 1000;
                    current = 0xFF000000 | (luma << 16) | (luma << 8) | luma;
                }
                if (invert) {
                    current ^= 0x00FFFFFF;
                }
                pixels[i] = current;
            }
        }
    }
}
