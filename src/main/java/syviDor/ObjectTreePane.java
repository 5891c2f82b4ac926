package syviDor;

import java.awt.Dimension;
import java.awt.Point;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/** 
	Displays a tree-like outline of objects within a scroll pane.
*/
public class ObjectTreePane extends JScrollPane implements EvolveListener, SelectionChangeListener, BinaryState {
	private SystemTree tree;

	/** 
		Constructs the object initially, with an empty tree.
	*/
	public ObjectTreePane(SimulationModel model, Settings settings) {
		tree = new SystemTree(model,settings);
		
		// Starts with no view until a root object is set.
		setRootObject(null);
		setMinimumSize(new Dimension(100,100));
		setPreferredSize(new Dimension(250,300));
	}
	
	public void finalize() throws Throwable {
		super.finalize();
	}
	
	/** Returns a string representation of this instance, for debugging purposes only. */
	public String toString() {
		return this.getClass().getName();
	}

	public void handleEvent(PanelEvent e) {
		tree.handleEvent(e);
	}

	public void onSelectionChanged(SelectionChangeEvent e) {
		tree.onSelectionChanged(e);
	}

	public void readState(DataInput in) throws IOException {
		// Must read in the order writeState writes: format byte 2, tree state, then view x and y.
		if (in.readByte() == 2) {
			tree.readState(in);
			getViewport().setViewPosition(new Point(in.readInt(),in.readInt()));
		} else //The first byte doesn't match the format identifier!
			throw new FormatException();
	}
	
	public void writeState(DataOutput out) throws IOException {
		out.writeByte(2);	//Format identifier.
		tree.writeState(out);
		
		out.writeInt(getViewport().getViewPosition().x);
		out.writeInt(getViewport().getViewPosition().y);
	}

	/** Returns the object tree displayed in the viewport section. */
	public SystemTree getTree() {
		return tree;
	}

	/** Returns the object representing the currently selected item in this instance's object tree. */
	public ObservableInt getModel() {
		return tree.getSelection();
	}

	/**
		Configures this panel to display the subtree of objects orbiting 
		<code>obj</code>.  If <code>obj</code> is null, this call
		empties the tree.
	*/
	public void setRootObject(Body3 obj) {
		tree.setRoot(obj);

		//Associate this tree control with a viewport 
		//if the tree should be displayed, or clear the
		//tree control's view if the tree is empty.
		if (obj == null) {
			// setViewportView is called only when the view switches between empty and the tree.
			if (getViewport().getView() != null)
				setViewportView(null);
		} else {
			if (getViewport().getView() == null)
				setViewportView(tree);
		}
	}

	/** 
		Scrolls the object outline so that the selected object is visible.
	*/
	public void scrollToSelection() {
		TreePath path = tree.getSelectionPath();
		tree.scrollPathToVisible(path);
	}
}
