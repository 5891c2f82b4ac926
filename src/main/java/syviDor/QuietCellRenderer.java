package syviDor;

import javax.swing.table.DefaultTableCellRenderer;

//-----------------------------------------------------------------------------
// Represents a renderer that draws the contents of a cell in a table.
// This class is used to eliminate invalidate, repaint, and property
// change calls on controls inside the cell.
//-----------------------------------------------------------------------------
public class QuietCellRenderer extends DefaultTableCellRenderer
{
    // Release any resources used by this object.  This method is called
    // by the garbage collection thread prior to freeing the object.
    public void finalize() throws Throwable
        { super.finalize(); }
        
    // Handle a request to invalidate the table.  This method is called
    // automatically by controls in the cell.
    public void invalidate()
        {}
        
    // Handle a request to repaint the table.  This method is called
    // automatically by controls in the cell.
    public void repaint()
        {}
        
    // Handle a change in a cell property.  This method is called
    // automatically whenever a property changes.
    public void firePropertyChange (String name, Object oldValue,
        Object newValue)
        {}
}
