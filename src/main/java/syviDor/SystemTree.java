package syviDor;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//-----------------------------------------------------------------------------
// Represents a view that displays the contents of a tree of bodies
// as an expandable tree of nodes.
//-----------------------------------------------------------------------------
public final class SystemTree extends JTree implements EvolveListener, SelectionChangeListener, BinaryState
{
    /**
     * A single placeholder body that every tree uses as its model root whenever no real root is
     * set, so the model never holds a null root. getRoot() reports it as null.
     */
    private static final Body2 rootSentinel = new Body2 (1);
    static { rootSentinel.getMaterial().setNumber (Integer.MIN_VALUE);
        rootSentinel.getMaterial().setName ("DUMMY"); }
    
    private ObjectTreeModel model;
    private IntegerSet expansion;
    private ObservableInt selection = new ObservableInt();
    private TreeExpansionListener expansionListener;
    private TreeSelectionListener selectionListener;
    
    public SystemTree (SimulationModel simulation, Settings settings)
    {
        // Create the tree model.
        setLargeModel (true);
        model = new ObjectTreeModel (rootSentinel);
        setModel (model);
        
        // Create the tree display.
        setCellRenderer (new ProjectTreeRenderer());
        
        // Create the expansion set and initialize it using the display
        // settings.
        expansion = new IntegerSet();
        // Open-nodes setting: 1 pre-expands only the current body, and 2 pre-expands every body
        // with more than one child. Any other value starts with nothing expanded.
        switch (DisplaySettings.instance.getOpenNodes())
        {
        case 1:
            // There is no current body to expand in an empty simulation.
            if (simulation.isEmpty() == false)
                {
                Body2 m = simulation.getCurrentBody();
                expansion.add (m.getMaterial().getNumber());
            }
            break;
        case 2:
            for (int i = 0; i < simulation.getBodyCount(); i++)
            {
                Body2 m = simulation.getBody (i);
                if (m.getChildCount() > 1)
                    { expansion.add (m.getMaterial().getNumber()); }
            }
            break;
        }
        
        // Track changes in the expansion state of the tree.
        expansionListener = new TreeExpansionListener()
        {
            public void treeExpanded (TreeExpansionEvent event)
            {
                // Expansion is recorded by material id rather than by tree path, so
                // restoreExpansion() can re-apply it after the root or the stream state changes.
                Body3 m = (Body3) event.getPath().getLastPathComponent();
                SystemTree.getExpansion (SystemTree.this).add (m.getMaterial().getNumber());
            }
            
            public void treeCollapsed (TreeExpansionEvent event)
            {
                Body3 m = (Body3) event.getPath().getLastPathComponent();
                SystemTree.getExpansion (SystemTree.this).remove (m.getMaterial().getNumber());
            }
        };
        // The listener is attached only after the set has been preloaded from the settings.
        addTreeExpansionListener (expansionListener);
        
        // Track changes in the selection state of the tree.
        getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
        selectionListener = new TreeSelectionListener()
        {
            public void valueChanged (TreeSelectionEvent event)
            {
                SystemTree.updateSelection (SystemTree.this);
            }
        };
        addTreeSelectionListener (selectionListener);
        
        // Handle mouse events over the tree.
        addMouseListener (new MouseHandler (this));
        // A left-button double-click without Alt opens the editor for the body under the pointer.
        addMouseListener (new MouseAdapter()
        {
            public void mouseClicked (MouseEvent event)
            {
                // Handle a double-click with the left mouse button.
                if (event.getClickCount() == 2)
                    { if (event.isAltDown() == false && (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                    {
                        // Editing is refused while the simulation is locked, and an error is shown
                        // instead.
                        if (simulation.isLocked())
                            { MessageDialogs.showError (Strings.messageString ("EditWhileEvolvingError")); }
                        else
                        {
                            TreePath path = getPathForLocation (event.getX(), event.getY());
                            // The path is null when the click falls outside any row.
                            if (path != null)
                            {
                                Body3 m = (Body3) path.getLastPathComponent();
                                // The enclosing frame is cast to AppState, so this tree must be
                                // shown inside one.
                                EditActions.editObject
                                    ((AppState) SwingUtils.getParentFrame (SystemTree.this),
                                     m.getMaterial().getNumber());
                            }
                        }
                    }
                }
            }
        });
        
        // Configure the display properties of the tree display.
        setShowsRootHandles (true);
        // A look-and-feel client property asking for angled connecting lines between nodes.
        putClientProperty ("JTree.lineStyle", "Angled");
        setEditable (false);
    }
    
    // Release any resources used by this object.  This method is called
    // by the garbage collection thread prior to freeing the object.
    public void finalize() throws Throwable
        { super.finalize(); }
    
    // Return a string representation of this object.  This method is called
    // automatically whenever a string representation is needed for the
    // object.
    public String toString()
        { return getClass().getName(); }
        
    // Draw this component using the Java 2D API.  This method is called
    // automatically by the Java Virtual Machine whenever it wants the
    // component to display itself.
    public void paintComponent (Graphics graphics)
        { super.paintComponent (graphics); }
        
    // Handle an event from the display panel.  This view does nothing
    // in response.
    public void handleEvent (PanelEvent event)
        {}
        
    // Respond to a change in the selected bodies.  This method is called
    // automatically whenever the selected bodies change.
    public void onSelectionChanged (SelectionChangeEvent event)
        { restoreSelection(); }
        
    // Read the state of this object from a data input stream.
    public void readState (DataInput input)
        throws IOException
    {
        // Make sure this is a supported format.
        int version = input.readByte();
        // The version byte must be 2, matching writeState(). Any other value throws before any
        // state is changed.
        if (version != 2)
            { throw new FormatException(); }
            
        // Read the expansion state.
        expansion.readState (input);
        // Expansion is restored before selection, because restoreSelection() expands the ancestors
        // of the selected node. Doing it the other way round would let restoreExpansion() collapse
        // them again.
        restoreExpansion();
        
        // Read the selection state.
        selection.readState (input);
        restoreSelection();
    }
    
    // Write the state of this object to a data output stream in the
    // format read by readState().
    public void writeState (DataOutput output)
        throws IOException
    {
        // Specify the format.
        output.writeByte (2);
        
        // Write the state of the expansion and selection.
        expansion.writeState (output);
        // Fields must be written in the same order readState() reads them: version, expansion,
        // selection.
        selection.writeState (output);
    }
    
    // Return the id of the currently selected body in the tree.
    public ObservableInt getSelection()
        { return selection; }
        
    // Return the root of the tree.
    public Body3 getRoot()
    {
        Body3 root = (Body3) model.getRoot();
        // The placeholder root is hidden from callers as null.
        return (root == rootSentinel ? null : root);
    }
    
    // Return the body at the specified row in the tree display.
    public Body3 getNodeAt (int row)
        { return (Body3) getPathForRow (row).getLastPathComponent(); }
        
    // Set the root of the tree.
    public void setRoot (Body3 body)
    {
        // The listeners are detached while rebuilding. Otherwise toggleRoot()'s collapse would
        // remove the root id from the expansion set, and selection events raised by the model
        // change would overwrite the saved selection.
        removeTreeExpansionListener (expansionListener);
        removeTreeSelectionListener (selectionListener);
        if (body == null)
            { model.setRoot (rootSentinel); }
        else
        {
            model.setRoot (body);
            // Only a real root is toggled; the placeholder has no rows worth redrawing.
            toggleRoot();
        }
        restoreExpansion();
        restoreSelection();
        addTreeExpansionListener (expansionListener);
        addTreeSelectionListener (selectionListener);
    }
    
    // Temporarily toggle the root of the tree.  This ensures that opened
    // nodes are drawn correctly in the tree display.
    private void toggleRoot()
    {
        // Row 0 is the root. Its final state is set afterwards by restoreExpansion().
        expandRow (0);
        collapseRow (0);
    }
    
    // Expand the rows in the tree display that are contained in the
    // expansion set.
    private void restoreExpansion()
    {
        // getRowCount() is re-read on every pass. Expanding row i inserts its children at i+1
        // onward, and they are visited next; collapsing hides its descendants.
        for (int i = 0; i < getRowCount(); i++)
        {
            // i stays below getRowCount(), so getNodeAt() always finds a path here.
            int id = getNodeAt (i).getMaterial().getNumber();
            if (expansion.contains (id))
                { expandRow (i); }
            else
                { collapseRow (i); }
        }
    }
    
    // Expand the tree to display the selected body.
    private void restoreSelection()
    {
        // The value is a material id, not a row index. A negative value means nothing is selected.
        int index = selection.getValue();
        if (index < 0)
            { getSelectionModel().clearSelection(); }
        else
        {
            // The ancestors are expanded first so the selected node has a visible row to match.
            expandToNode (index);
            // If no visible row carries the id, the current tree selection is left unchanged.
            for (int i = 0; i < getRowCount(); i++)
            {
                if (getNodeAt (i).getMaterial().getNumber() == index)
                    { getSelectionModel().setSelectionPath (getPathForRow (i)); }
            }
        }
    }
    
    // Set the selection to match the currently selected nodes in the tree.
    private void syncSelection()
    {
        // In single-selection mode the minimum row is the only selected row. It is -1 when nothing
        // is selected.
        int i = getMinSelectionRow();
        if (i < 0)
            { selection.reset(); }
        else
        {
            Body3 m = (Body3) getPathForRow (i).getLastPathComponent();
            selection.setValue (m.getMaterial().getNumber());
        }
    }
    
    // Return an array of the nodes in the path from the root to the
    // specified node.
    private ArrayList findPath (int id)
    {
        // The list is empty when there is no real root or the id is absent, because collectPath()
        // removes every node it added on a miss.
        ArrayList array = new ArrayList();
        Body3 root = getRoot();
        if (root == null)
            { return array; }
        else if (collectPath (root, id, array))
            { return array; }
        else
            { return array; }
    }
    
    // Helper function for findPath().  Recursively appends to the tree array
    // the nodes in the path from the root to the specified node.  Returns a
    // flag indicating whether this node is in the path and has been added
    // to the array.
    private boolean collectPath (Body3 node, int id, ArrayList array)
    {
        // Check whether this node is in the path.
        array.add (node);
        // A depth-first search; each node is appended before its children are searched. For root
        // id 1 with child 5 and grandchild 9, searching for 9 yields [root, 5, 9].
        if (node.getMaterial().getNumber() == id)
            { return true; }
            
        // Process the children of this node.
        for (int i = 1; i < node.getChildCount(); i++)
        {
            // Children are visited from index 1, so index 0 is never searched.
            if (collectPath (node.getComponent (i), id, array))
                { return true; }
        }
        
        // This node is not in the path.
        array.remove (array.size() - 1);
        // The node has already been removed again, so a failed branch leaves the list exactly as
        // it found it.
        return false;
    }
    
    // Expand the tree to display the node with the specified index.
    private void expandToNode (int id)
    {
        // Determine the path to the node.
        ArrayList path = findPath (id);
        
        // If the node is not at the root of the tree, expand the path to
        // it; exclude the body itself so that none of its children will be
        // displayed.
        if (path.size() > 1)
        {
            // The target is dropped so only its ancestors expand. [root, 5, 9] expands [root, 5],
            // which makes 9 visible without showing its children.
            path.remove (path.size() - 1);
            // The path is built from the same body objects the model returns, so the tree can
            // match it to rows.
            TreePath treePath = new TreePath (path.toArray());
            expandPath (treePath);
        }
    }
    
    // Return the set of node indices whose tree nodes are currently expanded.
    public static IntegerSet getExpansion (SystemTree tree)
        { return tree.expansion; }
    
    // Update the selection to match the selected row of the specified tree.
    public static void updateSelection (SystemTree tree)
        { tree.syncSelection(); }
}
