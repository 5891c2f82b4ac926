package syviDor;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.swing.BoxLayout;

/**
 * Shows the objects of a simulation in a tree pane.
 * @see syviDor.ObjectTreePane
 */
public class TreeView extends AbstractPanel
{
    private boolean editable;

    private ObjectTreePane tree;

    /**
     * Constructs a new tree view for the specified simulation.
     * @param simulation The simulation to show.
     * @param data The export data passed on to the tree pane.
     */
    public TreeView(SimulationDocument simulation, Settings data)
    {
        super();

        // A new view starts read only.
        editable = false;

        // The tree starts rooted at the model current at construction. onDocumentChanged replaces
        // the root later.
        tree = new ObjectTreePane(simulation.getParameters(), data);
        tree.setRootObject(simulation.getParameters().getCurrentBody());

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(tree);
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
        // Only type 0 events replace the root. Other types leave the tree unchanged.
        if (event.getType() == 0)
        {
            tree.setRootObject(event.getModel().getCurrentBody());
        }
    }

    /**
     * Invoked when a panel event arrives.
     * @param event A panel event received by the object.
     */
    public void handleEvent(PanelEvent event)
    {
        tree.handleEvent(event);
    }

    /**
     * Invoked when the body selection has changed.
     * @param event A selection changed event.
     */
    public void onSelectionChanged(SelectionChangeEvent event) { tree.onSelectionChanged(event); }

    /**
     * Reads the state of the object from the specified binary stream.
     * @param in A binary stream from which to read the state.
     * @throws java.io.IOException If an I/O error has occurred or the format version is unknown.
     */
    public void readState(DataInput in) throws IOException
    {
        // The leading version byte must be 1, matching writeState. Any other value throws
        // FormatException before the tree reads anything.
        switch (in.readByte())
        {
            case 1:
                tree.readState(in);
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
        // Version byte first. readState accepts only 1, so change both methods together.
        out.writeByte(1);

        tree.writeState(out);
    }

    /**
     * Prints the view on a single page.
     * @param graphics The graphics context to print into.
     * @param format The page format.
     * @param index The zero-based page index.
     * @return Printable.PAGE_EXISTS for the first page; otherwise Printable.NO_SUCH_PAGE.
     * @exception PrinterException If printing fails.
     */
    public int print(Graphics graphics, PageFormat format, int index) throws PrinterException
    {
        // Only a single page is printed.
        if (index >= 1) return Printable.NO_SUCH_PAGE;

        // Writes to standard output every time the page is rendered. The printing system may call
        // print more than once for the same page.
        System.out.println("print: " + index);

        paintComponent(graphics);

        return Printable.PAGE_EXISTS;
    }

    /**
     * Tests if the view is editable.
     * @return True if the view is editable; otherwise false.
     */
    public boolean isRunning()
    {
        return editable;
    }

    /**
     * Sets whether the view is editable or not.
     * @param value True to make it editable; false to make it read only.
     */
    public void setRunning(boolean value)
    {
        // Only the flag is stored. The tree pane is not told.
        editable = value;
    }

    /**
     * Retrieves the model of the tree pane.
     * @return The model of the tree pane.
     */
    public ObservableInt getViewMode()
    {
        return tree.getModel();
    }

    /**
     * Ensures that the currently selected item of the tree is visible.
     */
    public void refresh()
    {
        tree.scrollToSelection();
    }

}
