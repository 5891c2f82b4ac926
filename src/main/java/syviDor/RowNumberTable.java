package syviDor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that displays line numbers for another table.  When rows
 * are deleted or inserted into the source table, this component
 * automatically updates the line numbers.
 */
public class RowNumberTable
        extends JComponent {

    /**
     * The supporting table.
     */
    private JTable table;

    /**
     * The source table.
     */
    private JTable sourceTable;

    /**
     * The model the source listener is registered with.
     */
    private TableModel sourceModel;

    /**
     * The listener registered with the source model.
     */
    private TableModelListener sourceListener;

    /**
     * The mouse events handler.
     */
    private MouseInputAdapter mouseHandler;

    /**
     * Constant to track listening activity.
     */
    private boolean listening;

    /**
     * Minimum allowed height of any row.
     */
    private int minRowHeight;

    /**
     * Maximum allowed height of any row.
     */
    private int maxRowHeight;

    /**
     * Table horizontal alignment mode.
     */
    private int horizontalAlignment;

    /**
     * Table vertical alignment mode.
     */
    private int verticalAlignment;


    /**
     * Creates a new row number table.
     */
    public RowNumberTable(final JTable source) {

        // Generate the table
        table = new JTable() {

            /**
             * Returns the intercell spacing for the source table
             */
            public Dimension getIntercellSpacing() {
                // Each geometry and grid getter defers to the source table, so the number rows
                // line up with its rows.
                return (source == null) ? new Dimension(0, 0) :
                        source.getIntercellSpacing();
            }

            /**
             * Returns the row height for the source table
             */
            public int getRowHeight() {
                return (source == null) ? 0 :
                        source.getRowHeight();
            }

            /**
             * Returns the row margin for the source table
             */
            public int getRowMargin() {
                return (source == null) ? 0 :
                        source.getRowMargin();
            }

            /**
             * Returns the row selection allowed for the source table.
             */
            public boolean getRowSelectionAllowed() {
                return (source == null) ? false :
                        source.getRowSelectionAllowed();
            }

            /**
             * Returns the show horizontal lines for the source table
             */
            public boolean getShowHorizontalLines() {
                return (source == null) ? false :
                        source.getShowHorizontalLines();
            }

            /**
             * Returns the show vertical lines for the source table
             */
            public boolean getShowVerticalLines() {
                return (source == null) ? false :
                        source.getShowVerticalLines();
            }

            /**
             * Resolves the scrollable viewport size.  This uses the last row of
             * the table to estimate the necessary space.
             */
            public Dimension getPreferredScrollableViewportSize() {
                // Get the last row value in order to find proper width
                Object value = getTable(RowNumberTable.this).
                        getValueAt(getTable(RowNumberTable.this).getRowCount() - 1, 0);
                // The text is measured with the component font metrics. The last row is
                // read, so the source must have at least one row.
                FontMetrics fm = RowNumberTable.this.getFontMetrics(RowNumberTable.this.getFont());
                Rectangle2D tb2d = fm.getStringBounds((String) value, null);

                // Add in small buffer space, border with and margin (pixels)
                Border b = getBorderOf(RowNumberTable.this);
                Insets insets = b.getBorderInsets(this);
                // The last row has the largest number and therefore the widest text. Four pixels
                // are added on top of the border insets.
                int width = (int) tb2d.getWidth() + insets.left + insets.right + 4;

                // Return the table dimension
                return new Dimension(width, super.getPreferredSize().height);
            }
        };

        // Customize default rendered
        table.setDefaultRenderer(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass,
                new DefaultTableCellRenderer() {

                    // Colours, font, border and alignment are read from the outer component on
                    // every call, so changes to them show at the next paint.
                    public Component getTableCellRendererComponent(JTable table, Object value,
                                                                   boolean isSelected, boolean hasFocus, int row, int column) {

                        // Configure the component with the specified values.
                        RowNumberTable p = RowNumberTable.this;
                        setBackground(p.getBackground());
                        setForeground(p.getForeground());
                        setFont(p.getFont());
                        setBorder(getBorderOf(RowNumberTable.this));
                        setHorizontalAlignment(RowNumberTable.getHorizontalAlignment(RowNumberTable.this));
                        setVerticalAlignment(RowNumberTable.getVerticalAlignment(RowNumberTable.this));

                        // Render value
                        setValue(value);

                        // Return renderer
                        return this;
                    }
                });

        // Disable focus capture
        setRequestFocusEnabled(false);

        // Set the source table
        setSourceTable(source);

        // Generate the component layout (single entry)
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Add the table to this empty pane
        add(table);

        // Generate a new mouse handler
        mouseHandler = new MouseInputAdapter() {

            /**
             * Constant to indicate if status is in hover status
             */
            public boolean active;

            /**
             * Constant to indicate if we are in dragging status
             */
            public boolean dragging;

            /**
             * Cached original y position
             */
            public int startY;

            /**
             * Cached row height at time of the mouse press
             */
            public int rowHeightAtStart;

            /**
             * Current row height
             */
            public int currentRowHeight;

            /**
             * Cached original view port y position
             */
            public int startViewY;

            /**
             * The joined view port
             */
            public JViewport viewport;

            /**
             * Triggers any necessary clean up when program ends.
             */
            public void finalize() throws Throwable {
                // Do any necessary base class work
                super.finalize();
            }

            /**
             * Update the settings when the mouse is pressed
             */
            public void mousePressed(MouseEvent e) {

                // Are we in the active region?
                if (active) {

                    // Yes, determine dragging start settings
                    dragging = true;
                    // The drag start is recorded in inner-table coordinates, together with the row
                    // height at that moment.
                    startY = e.getY();
                    rowHeightAtStart = getTable(RowNumberTable.this).getRowHeight();
                    currentRowHeight = rowHeightAtStart;
                    // The view position is only remembered when this component sits directly in a
                    // viewport.
                    if (RowNumberTable.this.getParent() instanceof JViewport) {
                        viewport = (JViewport) RowNumberTable.this.getParent();
                        startViewY = viewport.getViewPosition().y;
                    }

                    // No, no view port
                    else {
                        viewport = null;
                        startViewY = 0;
                    }
                }
            }

            /**
             * Update to no dragging when mouse is released
             */
            public void mouseReleased(MouseEvent e) {
                dragging = false;
            }

            /**
             * Update the cursor when entering table
             */
            public void mouseEntered(MouseEvent e) {
                updateCursor(e.getPoint());
            }

            /**
             * Turn special cursor off when exiting table
             */
            public void mouseExited(MouseEvent e) {
                setHoverCursor(false);
            }

            /**
             * Update the cursor as the mouse is moved
             */
            public void mouseMoved(MouseEvent e) {
                updateCursor(e.getPoint());
            }

            /**
             * Update the row height and approximate the correct location in the
             * view port.
             */
            public void mouseDragged(MouseEvent e) {

                // Dragging?
                if (dragging) {

                    // Determine fraction row change from start
                    float fraction = (float) (e.getY() - (viewport == null ? 0 : viewport.getViewPosition().y)) /
                            (float) (startY - startViewY);
                    // The row height is scaled by how far the pointer moved relative to the press
                    // point. For example, pressing at y 100 and dragging to y 150 with the view at
                    // 0 gives 1.5, so 16 becomes 24.
                    int newRowHeight = Math.round(rowHeightAtStart * fraction);

                    // Fix to bounds
                    if (newRowHeight < getMinRowHeight(RowNumberTable.this)) {
                        newRowHeight = getMinRowHeight(RowNumberTable.this);
                        float f2 = newRowHeight / rowHeightAtStart;
                    } else if (newRowHeight > getMaxRowHeight(RowNumberTable.this)) {
                        newRowHeight = getMaxRowHeight(RowNumberTable.this);
                        float f2 = newRowHeight / rowHeightAtStart;
                    }

                    // Already the size?
                    if (newRowHeight != currentRowHeight) {

                        // View port found?
                        if (viewport != null) {

                            // Get the vertical position within the table
                            int y = Math.round((float) startViewY * newRowHeight / rowHeightAtStart);
                            // The view position is scaled by the same ratio to keep roughly the
                            // same rows in view. For example, 160 with 16 becoming 24 gives 240.
                            int tableHeight = newRowHeight *
                                    getTable(RowNumberTable.this).getRowCount();
                            int portHeight = viewport.toViewCoordinates(viewport.getSize()).height;

                            // Check if putting it off the end of the table?
                            if (y > tableHeight - portHeight) {
                                // Keeps the view from scrolling past the last row.
                                y = tableHeight - portHeight;

                                // Scaled too small to update the viewport view position?
                                if (y < 0) {
                                    // A table shorter than the viewport stays at the top.
                                    y = 0;
                                }
                            }

                            // Update the viewport view position
                            viewport.setViewPosition(new Point(viewport.getViewPosition().x,
                                    y));

                            // Source table is also in view port?... yes
                            if (getSourceTable(RowNumberTable.this).getParent() instanceof JViewport) {
                                // The source table is scrolled to the same y so both columns stay
                                // aligned.
                                JViewport port = (JViewport) getSourceTable(RowNumberTable.this).getParent();
                                port.setViewPosition(new Point(port.getViewPosition().x, y));
                            }
                        }

                        // Update the current row and table height
                        currentRowHeight = newRowHeight;
                        // This sets both this table and the source table, so they keep equal row
                        // heights.
                        setRowHeight(currentRowHeight);
                    }
                }
            }

            /**
             * Updates the table cursor to reflect whether or not we on the boundary
             * between two rows.
             *
             * @param p Original point of the mouse event
             */
            private void updateCursor(Point p) {

                // Find row at the point
                int row = rowAt(p);

                // Find row below
                p.y += 3;
                // The rows 3 pixels below and above are probed. A row boundary within 3 pixels of
                // the pointer arms resizing. The point is changed in place, and rowAt() also
                // overwrites its x.
                int row2 = rowAt(p);

                // Hovering status?
                if (row2 != row) {
                    setHoverCursor(true);
                } // Not so update cursor
                else {

                    // Test the row above as well
                    p.y -= 6;
                    row2 = rowAt(p);
                    setHoverCursor(row2 != row);
                }
            }

            /**
             * Sets the status of the hover (resize) cursor.
             */
            private void setHoverCursor(boolean active) {

                // Update hover status
                this.active = active;

                // Hover cursor?
                if (active) {
                    // The active flag set here is what lets mousePressed() start a drag.
                    RowNumberTable.this.setCursor
                            (Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                } // Normal cursor
                else {
                    RowNumberTable.this.setCursor
                            (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };

        // Turn listening for mouse events on
        setListening(true);

        // Set default minimum row height
        setMinRowHeight(getRowHeight2() >> 1);

        // Set default maximum row height
        setMaxRowHeight(getRowHeight2() << 1);

        // Center the cell contents
        setHorizontalAlignment2(SwingConstants.CENTER);
        // Alignment is stored for the renderer, which reads it on every paint.
        setVerticalAlignment2(SwingConstants.CENTER);
    }

    /**
     * Triggers any necessary clean up when program ends.
     */
    public void finalize() throws Throwable {
        // Do any necessary base class work
        super.finalize();
    }

    /**
     * Resolves the background color
     */
    public Color getBackground() {
        // A component without its own colour falls back to the look-and-feel table-header colour.
        // The font getter below does the same.
        return (super.getBackground() == null) ?
                UIManager.getColor("TableHeader.background") : super.getBackground();
    }

    /**
     * Resolves the foreground color
     */
    public Color getForeground() {
        return (super.getForeground() == null) ?
                UIManager.getColor("TableHeader.foreground") : super.getForeground();
    }

    /**
     * Resolves the font
     */
    public Font getFont() {
        return (super.getFont() == null) ?
                UIManager.getFont("TableHeader.font") : super.getFont();
    }

    /**
     * Adds the specified mouse listener to receive mouse events from
     * the supporting table.
     */
    public void addMouseListener(MouseListener l) {
        // Listeners go to the inner table, which fills this component, so event coordinates are
        // the inner table's.
        table.addMouseListener(l);
    }

    /**
     * Adds the specified mouse motion listener to receive mouse events from
     * the supporting table.
     */
    public void addMouseMotionListener(MouseMotionListener l) {
        table.addMouseMotionListener(l);
    }

    /**
     * Removes the specified mouse listener so that it no longer receives
     * mouse events from the supporting table.
     */
    public void removeMouseListener(MouseListener l) {
        table.removeMouseListener(l);
    }

    /**
     * Removes the specified mouse motion listener so that it no longer receives
     * mouse events from the supporting table.
     */
    public void removeMouseMotionListener(MouseMotionListener l) {
        table.removeMouseMotionListener(l);
    }

    /**
     * Resolves the preferred size for this table.  This size is widest
     * last row rendered length (with a buffer of 4 pixels).
     */
    public Dimension getPreferredSize() {
        // This depends on the width measured from the last row text.
        return table.getPreferredScrollableViewportSize();
    }

    /**
     * Updates the renderer UI.
     */
    public void updateUI() {

        // The supporting table handles all rendering
    }

    /**
     * Returns the row height of the supporting table.
     */
    public int getRowHeight2() {
        // The inner table's row height is itself read from the source table.
        return table.getRowHeight();
    }

    /**
     * Returns the default renderer for this table for object cells. This
     * in turn resolves to the the supporting table default renderer.
     */
    public TableCellRenderer getDefaultRenderer() {
        return table.getDefaultRenderer(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
    }

    /**
     * Sets the source table for the row number table
     *
     * @param source Source table
     */
    public void setSourceTable(JTable source) {

        // Save reference to source table
        sourceTable = source;
        if (sourceModel != null) {
            sourceModel.removeTableModelListener(sourceListener);
        }

        // Save a reference for inner class use
        final AbstractTableModel numberModel = new AbstractTableModel() {

            /**
             * Returns the row count for the row number table
             */
            public int getRowCount() {
                // The count is read live from the source model, so the numbers follow inserts and
                // deletions.
                return source.getModel().getRowCount();
            }

            /**
             * Returns the column count for the row number
             * table, which is 1
             */
            public int getColumnCount() {
                return 1;
            }

            /**
             * Returns the value for the rendered row number,
             * which is just the row plus one.
             */
            public Object getValueAt(int row, int col) {
                // Numbers are 1-based strings: row 0 shows "1".
                return String.valueOf(row + 1);
            }
        };

        // Set the model for the row number table
        table.setModel(numberModel);

        // Add a listener for table changes to our table
        sourceListener = new TableModelListener() {

            /**
             * Simply fire the table change event to the number model
             */
            public void tableChanged(TableModelEvent e) {

                // Simply fire this event since both tables must be same size.
                numberModel.fireTableChanged(e);
            }
        };
        sourceModel = source.getModel();
        sourceModel.addTableModelListener(sourceListener);
    }

    /**
     * Sets the listening activity status.  A <i>true</i> value registers
     * mouse listeners needed to activate resizing.
     */
    public void setListening(boolean flag) {

        // Ignore when same mode
        if (listening == flag) {
            // The guard keeps the mouse handler from being registered twice.
            return;
        }

        // Listening for events?
        if (flag) {
            addMouseListener(mouseHandler);
            addMouseMotionListener(mouseHandler);
        } // No listening
        else {
            removeMouseListener(mouseHandler);
            removeMouseMotionListener(mouseHandler);
        }

        // Update status
        listening = flag;
    }

    /**
     * Sets the minimum allowed row height.
     */
    public void setMinRowHeight(int minRowHeight) {

        // Save new minimum value
        this.minRowHeight = minRowHeight;

        // Force resize to comply
        if (getRowHeight2() < minRowHeight) {
            // Only row heights below the minimum are raised. The maximum is not checked here.
            setRowHeight(minRowHeight);
        }
    }

    /**
     * Sets the maximum allowed row height.
     */
    public void setMaxRowHeight(int maxRowHeight) {

        // Save new maximum value
        this.maxRowHeight = maxRowHeight;

        // Force resize to comply
        if (getRowHeight2() > maxRowHeight) {
            setRowHeight(maxRowHeight);
        }
    }

    /**
     * Sets the horizontal alignment for cells
     */
    public void setHorizontalAlignment2(int horizontalAlignment) {

        // Save new alignment value
        this.horizontalAlignment = horizontalAlignment;

        // Repaint the table
        repaint();
    }

    /**
     * Sets the vertical alignment for cells
     */
    public void setVerticalAlignment2(int verticalAlignment) {

        // Save new alignment value
        this.verticalAlignment = verticalAlignment;

        // Repaint the table
        repaint();
    }

    /**
     * Sets the rendered row height while keeping the source table in sync.
     */
    public void setRowHeight(int row) {
        table.setRowHeight(row);
        // The source table is resized too, so both keep the same row height.
        sourceTable.setRowHeight(row);
    }

    /**
     * Sets the default renderer used by this table.  This sets the default
     * renderer on the supporting table.
     *
     * @param renderer The default cell renderer
     */
    public void setDefaultRenderer(TableCellRenderer renderer) {
        table.setDefaultRenderer(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass, renderer);
    }

    /**
     * Returns the row containing the specified point.
     */
    public int rowAt(Point p) {

        // Get the row in the source table but with data from our table
        p.x = getWidth();
        // The row is looked up in the source table's geometry. The result is -1 when the point is
        // outside every row.
        return sourceTable.rowAtPoint(p);
    }

    /**
     * Resolves the correct border to use.  If one has not been specified then
     * use the border specified for a table header.
     *
     * @return The table header border defined for the currently active
     *         Look-and-Feel.
     */
    private Border resolveBorder() {
        return (getBorder() == null) ?
                UIManager.getBorder("TableHeader.cellBorder") : getBorder();
    }

    /**
     * Holds Object.class, loaded lazily on first use and shared by all instances.
     */
    public static Class objectClass;

    /**
     * Static accessors like this one give the inner classes access to private state.
     */
    public static JTable getTable(RowNumberTable recv$) {
        return recv$.table;
    }


    public static Border getBorderOf(RowNumberTable recv$) {
        return recv$.resolveBorder();
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // The lookup failure is rethrown as an Error, with the original exception as its
            // cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

    public static int getHorizontalAlignment(RowNumberTable recv$) {
        return recv$.horizontalAlignment;
    }

    public static int getVerticalAlignment(RowNumberTable recv$) {
        return recv$.verticalAlignment;
    }

    /**
     * By default this is half the source row height at construction, and the maximum is double it;
     * for example, 16 gives 8 to 32.
     */
    public static int getMinRowHeight(RowNumberTable recv$) {
        return recv$.minRowHeight;
    }

    public static int getMaxRowHeight(RowNumberTable recv$) {
        return recv$.maxRowHeight;
    }

    public static JTable getSourceTable(RowNumberTable recv$) {
        return recv$.sourceTable;
    }

}
