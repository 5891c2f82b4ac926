package syviDor;

import java.awt.Color;

/**
 *	A PixelSource describes any RGB source of images.
 *
 */

public interface PixelSource {
    int getWidth();
    int getHeight();
    /**
     * Returns a Color object per pixel, unlike the packed ARGB ints used by the raster canvases.
     */
    Color getPixel(int x, int y);
}
