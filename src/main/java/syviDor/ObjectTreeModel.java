package syviDor;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model over Body3 in which component 0 of each body is hidden. The visible children are
 * components 1 to n, so view index = component index − 1.
 */
public final class ObjectTreeModel implements TreeModel
{
	private Body3	root;
	public EventListenerList	listeners = new EventListenerList();

	public ObjectTreeModel(Body3 root)
	{
		this.root = root;
	}

	public void finalize() throws Throwable
	{
		super.finalize();
	}

	public String toString()
	{
		return getClass().getName();
	}

	public void addTreeModelListener(TreeModelListener l)
	{
		listeners.add(TreeModelListener.class, l);
	}

	public Object getChild(Object object, int childIndex)
	{
		return(((Body3)object).getComponent(childIndex+1));
	}

	public int getChildCount(Object object)
	{
		// For example, a child count of 4 gives 3 visible children.
		return(((Body3)object).getChildCount()-1);
	}

	public int getIndexOfChild(Object object, Object childObject)
	{
		int	index = ((Body3)object).indexOf((Body3)childObject);

		// The hidden slot 0, or a body that is not found, maps to -1.
		if (index <= 0)
			index = -1;
		else index--;

		return index;
	}

	public Object getRoot()
	{
		return(root);
	}

	public boolean isLeaf(Object object)
	{
		// A body is a leaf when only the hidden slot remains.
		return(((Body3)object).getChildCount() == 1);
	}

	public void removeTreeModelListener(TreeModelListener l)
	{
		listeners.remove(TreeModelListener.class, l);
	}

	public void valueForPathChanged(TreePath path, Object newValue)
	{
	}

	public void setRoot(Body3 root)
	{
		Body3	oldRoot = this.root;

		this.root = root;
		fireTreeStructureChanged(oldRoot);
	}

	/**
	 * The event carries the old root path, or no path when there was no old root. It is built lazily, only when at least one listener
	 * exists.
	 */
	public void fireTreeStructureChanged(Body3 oldRoot)
	{
		TreeModelEvent	e = null;

		// Guaranteed to return a non-null array
		Object[]	listeners = this.listeners.getListenerList();

		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length-2; i >= 0; i -= 2)
		{
			if (listeners[i] == TreeModelListener.class)
			{
				if (e == null)
					e = new TreeModelEvent(this, (oldRoot == null) ? (TreePath)null : new TreePath(oldRoot));

				((TreeModelListener)listeners[i+1]).treeStructureChanged(e);
			}
		}
	}
}
