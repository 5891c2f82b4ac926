package syviDor;

import java.awt.Color;

/**
 * A panel which displays a buffer of recently used colors.
 * The buffer length is fixed at construction; new colors are
 * added with the <code>addColor</code> method.
 */
public class RecentColorsPanel extends SwatchGridPanel {

    public ColorBuffer colors;
    /**
     * Counts the leading slots that hold added colors; addColor never lets it exceed the buffer
     * size.
     */
    public int filled;

    /**
     * Create a recentColorsPanel with the given horizontal and
     * vertical extents.
     */
    public RecentColorsPanel(ColorBuffer buffer, int rows, int columns) {
        super(buffer, rows, columns);
        this.colors = buffer;
        this.filled = 0;
    }

    /**
     * Return either null, if there's no color chip at the
     * given point, or the color chip at the given point.
     * @param x the x coordinate to test
     * @param y the y coordinate to test
     */
    public Color colorAt(int x, int y) {
        // The slot index is row*columns+column, the same order SwatchGridPanel reads the palette
        // in; with 5 columns, row 1 column 2 is slot 7. Unfilled slots report no color.
        int i = this.rowAt(y) * this.getColorSource().getHeight() + this.columnAt(x);
        return (0 <= i && i < filled) ? super.colorAt(x, y) : null;
    }

    /**
     * Add the given color to the recent colors panel. If the buffer
     * is already full, the oldest color is dropped.
     */
    public void addColor(Color color) {
        // Rotate contents
        int bufferSize = colors.size();
        // Shifts from the end so each color moves before it is overwritten; the last slot's color
        // is dropped.
        for (int i = bufferSize-1; i>0; i--) {
            colors.setColorAt(i, colors.colorAt(i-1));
        }
        // Add the new color to the buffer.
        colors.setColorAt(0, color);
        if (filled < bufferSize) {
            filled++;
        }
        // Make sure the new color appears.
        this.repaint();
    }
}
