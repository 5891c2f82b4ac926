package syviDor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Paints a grid of color chips from a PixelSource, treating the source's width as the row count
 * and its height as the column count. Chips are separated by gap pixels.
 */
public class SwatchGridPanel extends JPanel {

    /**
     * row and column counts
     */
    private int rowCount;
    private int columnCount;

    /**
     * 0 for no extra lines, 1 for black right and bottom edges on each chip
     */
    private int crossStyle;

    /**
     * Size of each color chip, as a Dimension
     */
    private Dimension cellSize;

    /**
     * Default chip size and default gap between color chips
     */
    public static final Dimension swatchSize = UIManager.getDimension("ColorChooser.swatchesSwatchSize");
    public static final Dimension defaultGap = new Dimension(1, 1);

    /**
     * Thickness of grid lines between color chips
     */
    private Dimension gap;

    /**
     * The source of the colors to display
     */
    private PixelSource colorModel;

    /**
     * Construct a SwatchGridPanel backed by a structure of the given 
     * size (computed as <code>rows*columns</code>).
     */
    public SwatchGridPanel(Palette palette, int rows, int columns) {
        this(palette, rows, columns, 0);
    }

    /**
     * Wraps the palette as a PixelSource reading slot row*columns+column; with 4 columns, row 2
     * column 1 reads slot 9. The size check can only follow the delegating this(...) call, which
     * Java requires first.
     */
    public SwatchGridPanel(Palette palette, int rows, int columns, int style) {
        this(new PixelSource() {

            public int getWidth() {
                return rows;
            }

            public int getHeight() {
                return columns;
            }

            public Color getPixel(int x, int y) {
                return palette.colorAt((x*columns)+y);
            }
        }, style);
        if (rows * columns != palette.size()) {
          throw new IllegalArgumentException("rows*columns != structure.getSize()");
        }
    }

    public SwatchGridPanel(PixelSource colorModel2D) {
        this(colorModel2D, 0);
    }

    public SwatchGridPanel(PixelSource colorModel2D, int style) {
        this.colorModel = colorModel2D;
        this.rowCount = colorModel2D.getWidth();
        this.columnCount = colorModel2D.getHeight();
        this.crossStyle = style;
        this.cellSize = swatchSize;
        this.gap = defaultGap;
        // An empty tooltip enables per-chip tooltips.
        this.setToolTipText("");
        this.setOpaque(true);
        // Clicks do not take focus here, and isFocusable also returns false.
        this.setRequestFocusEnabled(false);
    }

    public void finalize()  throws Throwable {
        super.finalize();
    }

    public Dimension getPreferredSize() {
        // The last column and row get no trailing gap: 8 columns of 10-pixel chips with a 1-pixel
        // gap give 8*11-1 = 87 pixels.
        int width = columnCount * (cellSize.width + gap.width) - gap.width;
        int height = rowCount * (cellSize.height + gap.height) - gap.height;
        return new Dimension(width, height);
    }

    public String getToolTipText(MouseEvent e) {
        Color color = colorAt(e.getX(), e.getY());
        return (color == null) ? null : SwingUtils.describeColor(color);
    }

    public boolean isFocusable() {
        return false;
    }

    public String toString() {
        return this.getClass().getName() + ": " + "rows=" + rowCount + ", columns=" + columnCount;
    }

    public void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());

        // x walks rows and y walks columns, so chipX comes from y and chipY from x.
        for (int x=0; x<rowCount; x++) {
            for (int y=0; y<columnCount; y++) {
                g.setColor(colorModel.getPixel(x, y));
                int chipX = y*(cellSize.width+gap.width);
                int chipY = x*(cellSize.height+gap.height);
                g.fillRect(chipX, chipY, cellSize.width, cellSize.height);
                if (crossStyle == 1) {
                    // draw the right and bottom edges in black
                    g.setColor(Color.BLACK);
                    g.drawLine(chipX+cellSize.width-1, chipY, chipX+cellSize.width-1, chipY+cellSize.height-1);
                    g.drawLine(chipX, chipY+cellSize.height-1, chipX+cellSize.width-1, chipY+cellSize.height-1);
                }
            }
        }
    }

    /**
     * Return the source model for the displayed colors. 
     */
    public PixelSource getColorSource() {
        return colorModel;
    }

    /**
     * Return the color of the first chip (row 0, column 0).
     */
    public Color getDefaultColor() {
        return colorModel.getPixel(0, 0);
    }

    /**
     * Return the number of rows (in color chips) of the panel. 
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Return the number of columns (in color chips) of the panel. 
     */
     public int getColumnCount() {
        return columnCount;
    }

    /**
     * Return the cross style.
     */
    public int getCrossStyle() {
        return crossStyle;
    }

    /**
     * Return the cell size.
     */
    public Dimension getCellSize() {
        return cellSize;
    }

    /**
     * Return the gap between cells.
     */
    public Dimension getGap() {
        return gap;
    }

    /**
     * Set the cross style.
     */
    public void setCrossStyle(int style) {
        this.crossStyle = style;
        this.repaint();
    }

    /**
     * Set the cell size.
     */
    public void setCellSize(Dimension size) {
        this.cellSize = size;
        this.repaint();
    }

    /**
     * Set the gap between cells.
     */
    public void setGap(Dimension size) {
        this.gap = size;
        this.repaint();
    }

    /**
     * Return either -1, if there's no color chip at the
     * given y coordinate, or the row corresponding 
     * to the given y coordinate if there is one.
     * @param y the y coordinate to test
     */
    public int rowAt(int y) {
        // A y inside the gap below a chip maps to that chip's row: with 10-pixel chips and a
        // 1-pixel gap, y = 10 gives row 0.
        int row = y / (this.cellSize.height + this.gap.height);
        return (0 <= row && row < rowCount) ? row : -1;
    }

    /**
     * Return either -1, if there's no color chip at the
     * given x coordinate, or the column corresponding
     * to the given x coordinate if there is one.
     * @param x the x coordinate to test
     */
    public int columnAt(int x) {
        int col = x / (this.cellSize.width + this.gap.width);
        return (0 <= col && col < columnCount) ? col : -1;
    }

    /**
     * Return either null, if there's no color chip at the
     * given point, or the color chip at the given point.
     * @param x the x coordinate to test
     * @param y the y coordinate to test
     */
    public Color colorAt(int x, int y) {
        int col = this.columnAt(x);
        int row = this.rowAt(y);
        // getPixel takes row then column, the same order paintComponent uses.
        return (row != -1 && col != -1) ? colorModel.getPixel(row, col) : null;
    }
}
