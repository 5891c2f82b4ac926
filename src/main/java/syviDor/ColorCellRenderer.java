package syviDor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;

/**
 * A color cell renderer.  This table cell renderer renders color values
 * rather than text.
 *
 */
public class ColorCellRenderer extends QuietCellRenderer {

    /**
     * Reference to table being rendered.
     */
    private JTable table;

    /**
     * Color value of the cell being rendered.
     */
    private Color highlightColor;

    /**
     * Flag to show if the cell is selected.
     */
    private boolean selected;

    /**
     * Returns the class name.
     */
    public String toString() {
        return getClass().getName();
    }

    /**
     * Renders the color background.
     */
    public void paint(Graphics g) {
        // Perform all super class paint actions
        super.paint(g);

        // Paint the cell selection if this cell was selected
        if (selected) {
            // The whole cell is filled with the selection colour first, so after the inset fill a
            // 2-pixel selection frame shows around the colour.
            g.setColor(table.getSelectionBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        // Fill the cell color two pixels in from each side
        g.setColor(highlightColor);
        // Cells narrower or shorter than 4 pixels get a non-positive size here, so no colour is
        // drawn.
        g.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
    }

    /**
     * Returns the component used for drawing the cell.  This method is
     * used to configure the renderer appropriately before drawing.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // Keep track of the table; and hook for rendering
        this.table = table;
        this.highlightColor = (Color) value;
        // One instance serves every cell, so these fields hold only the cell most recently
        // configured.
        this.selected = isSelected;

        // Renderer
        return this;
    }
}
