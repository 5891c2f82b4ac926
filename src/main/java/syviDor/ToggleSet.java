package syviDor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A scroll pane showing a table of the celestial bodies of a simulation,
 * with a row header.
 */
public class ToggleSet extends JScrollPane implements DocumentChangeListener, EvolveListener, SelectionChangeListener, BinaryState
{
    private StarTable table;
    private RowNumberTable rowHeader;

    /**
     * @param model The simulation model whose bodies are shown.
     * @param data The export data passed on to the table.
     */
    public ToggleSet(SimulationModel model, Settings data)
    {
        // The table must exist first, because the row header is built from it.
        table = new StarTable(model, data);

        rowHeader = new RowNumberTable(table);
        final SimulationModel simModel = model;
        rowHeader.setDefaultRenderer(new DefaultTableCellRenderer() {
            // Field initializers run while the anonymous renderer is constructed, which is before
            // setDefaultRenderer installs it. So this captures the previous default renderer, and
            // delegating to it does not recurse.
            public TableCellRenderer renderer = rowHeaderOf(ToggleSet.this).getDefaultRenderer();

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                           int row, int column)
            {
                Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (c instanceof JComponent)
                {
                    // The row header's row index is used directly as the star table's row. The
                    // tooltip counts from 1, for example row 2 shows "Row 3 of 10: <name>".
                    CelestialBody body = tableOf(ToggleSet.this).getRow(row).getMaterial();
                    String t = "Row " + (row + 1) + " of " + simModel.getBodyCount();
                    t += ": " + body.getName();
                    ((JComponent)c).setToolTipText(t);
                }
                return c;
            }
        });

        // Limit the fonts to 10 points.
        if (table.getFont().getSize() > 10) table.setFont(table.getFont().deriveFont(10.0f));
        if (table.getTableHeader().getFont().getSize() > 10) table.getTableHeader().setFont(table.getTableHeader().getFont().deriveFont(10.0f));
        if (rowHeader.getFont().getSize() > 10) rowHeader.setFont(rowHeader.getFont().deriveFont(10.0f));

        setViewportView(table);
        setRowHeaderView(rowHeader);
        setMinimumSize(new Dimension(100, 100));
        setPreferredSize(new Dimension(750, 200));
    }

    /**
     * Performs the final cleanup of an object before it is removed from memory.
     * Overrides java.lang.Object.finalize().
     * @throws java.lang.Throwable
     */
    public void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Converts this object to a string.
     * This is probably only useful for debugging.
     * Overrides java.lang.Object.toString().
     * @return A string describing this object.
     */
    public String toString()
    {
        return getClass().getName();
    }

    /**
     * Invoked when the document has changed.
     */
    public void onDocumentChanged(DocumentChangeEvent event)
    {
        table.onDocumentChanged(event);
    }

    /**
     * Invoked when a panel event arrives.
     * @param event A panel event received by the object.
     */
    public void handleEvent(PanelEvent event)
    {
        table.handleEvent(event);
    }

    /**
     * Invoked when the body selection has changed.
     * @param event A selection changed event.
     */
    public void onSelectionChanged(SelectionChangeEvent event) {
        table.onSelectionChanged(event);
    }

    /**
     * Reads the state of the object from the specified binary stream.
     * @param in A binary stream from which to read the state.
     * @throws java.io.IOException If an I/O error has occurred or the format version is unknown.
     */
    public void readState(DataInput in) throws IOException
    {
        // The field order must match writeState: version, table state, row height, view x, view y.
        switch (in.readByte())
        {
            case 1:
                table.readState(in);
                rowHeader.setRowHeight(in.readInt());
                // Java evaluates arguments left to right, so x is read before y, in the order they
                // were written.
                viewport.setViewPosition(new Point(in.readInt(), in.readInt()));
                break;
            default:
                throw new FormatException();
        }
    }

    /**
     * Writes the state of the object to the specified binary stream.
     * @param out A binary stream to which to write the state.
     * @throws java.io.IOException If an I/O error has occurred.
     */
    public void writeState(DataOutput out) throws IOException
    {
        // The version byte comes first, and readState rejects anything but 1.
        out.writeByte(1);

        table.writeState(out);
        out.writeInt(rowHeader.getRowHeight2());
        out.writeInt(viewport.getViewPosition().x);
        out.writeInt(viewport.getViewPosition().y);
    }

    /**
     * Retrieves the selection of the table.
     * @return The selection of the table.
     */
    public ObservableInt getSelection()
    {
        return table.getSelection();
    }

    /**
     * @return True if the 'basic' column group is shown; otherwise false.
     */
    public boolean isShowBasic()
    {
        return table.isShowBasic();
    }

    /**
     * @return True if the 'position' column group is shown; otherwise false.
     */
    public boolean isShowPosition()
    {
        return table.isShowPosition();
    }

    /**
     * @return True if the 'velocity' column group is shown; otherwise false.
     */
    public boolean isShowVelocity()
    {
        return table.isShowVelocity();
    }

    /**
     * @return True if the 'orbit' column group is shown; otherwise false.
     */
    public boolean isShowOrbit()
    {
        return table.isShowOrbit();
    }

    /**
     * @return True if the 'absolute' column group is shown; otherwise false.
     */
    public boolean isShowAbsolute()
    {
        return table.isShowAbsolute();
    }

    /**
     * @return True if the 'orbital' column group is shown; otherwise false.
     */
    public boolean isShowOrbital()
    {
        return table.isShowOrbital();
    }

    /**
     * @return True if compact mode is active; otherwise false.
     */
    public boolean isCompactMode()
    {
        return table.isCompactMode();
    }

    /**
     * @return True if tooltips are shown; otherwise false.
     */
    public boolean isShowTooltips()
    {
        return table.isShowTooltips();
    }

    /**
     * Sets whether the 'basic' column group should be displayed.
     * @param value True if the group should be displayed; otherwise false.
     */
    public void setShowBasic(boolean value)
    {
        table.setShowBasic(value);
    }

    /**
     * Sets whether the 'position' column group should be displayed.
     * @param value True if the group should be displayed; otherwise false.
     */
    public void setShowPosition(boolean value)
    {
        table.setShowPosition(value);
    }

    /**
     * Sets whether the 'velocity' column group should be displayed.
     * @param value True if the group should be displayed; otherwise false.
     */
    public void setShowVelocity(boolean value)
    {
        table.setShowVelocity(value);
    }

    /**
     * Sets whether the 'orbit' column group should be displayed.
     * @param value True if the group should be displayed; otherwise false.
     */
    public void setShowOrbit(boolean value)
    {
        table.setShowOrbit(value);
    }

    /**
     * Sets whether the 'absolute' column group should be displayed.
     * @param value True if the group should be displayed; otherwise false.
     */
    public void setShowAbsolute(boolean value)
    {
        table.setShowAbsolute(value);
    }

    /**
     * Sets whether the 'orbital' column group should be displayed.
     * @param value True if the group should be displayed; otherwise false.
     */
    public void setShowOrbital(boolean value)
    {
        table.setShowOrbital(value);
    }

    /**
     * Sets whether compact mode is active.
     * @param value True if compact mode is to be activated; otherwise false.
     */
    public void setCompactMode(boolean value)
    {
        table.setCompactMode(value);
    }

    /**
     * Sets whether tooltips should be displayed.
     * @param value True if tooltips should be displayed; otherwise false.
     */
    public void setShowTooltips(boolean value)
    {
        table.setShowTooltips(value);
    }

    /**
     * Scrolls vertically so that the selected row of the table is visible.
     */
    public void scrollToSelection()
    {
        Rectangle r = table.getCellRect(table.getSelectedRow(), 0, true);
        int ymin = r.y;
        int ymax = r.y + r.height;
        Point o = viewport.getViewPosition();
        int omin = o.y;
        int omax = o.y + viewport.getExtentSize().height;
        // Scrolls down just far enough to bring the row's bottom edge to the viewport's bottom.
        // Example: view y = 100, height 200 (omax 300), row 310..326 gives new y = 126.
        if (ymax > omax) viewport.setViewPosition(new Point(o.x, omin + (ymax - omax)));
        // Both checks use the original position o. For a row taller than the viewport this second
        // call wins, so the row's top is shown. Example: row 80..96 with view y = 100 gives y =
        // 80.
        if (ymin < omin) viewport.setViewPosition(new Point(o.x, omin + (ymin - omin)));
    }

    /**
     * Gets the row header table of the specified instance.
     * @param x A ToggleSet instance, non-null.
     * @return The row number table.
     */
    public static RowNumberTable rowHeaderOf(ToggleSet x) {
        return x.rowHeader;
    }

    /**
     * Gets the table of the specified instance.
     * @param x A ToggleSet instance, non-null.
     * @return The star table.
     */
    public static StarTable tableOf(ToggleSet x) {
        return x.table;
    }

}
