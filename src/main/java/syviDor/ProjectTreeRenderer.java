package syviDor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Uses fixed closed, open and leaf icons. Model tree nodes show their label, plus a count when it
 * is positive.
 */
public final class ProjectTreeRenderer
	extends DefaultTreeCellRenderer
{
	public ProjectTreeRenderer ()
	{
		setClosedIcon
			(
				ImageLoader.loadImageIcon
					("Images/TreeNode/Closed.gif")
			);
		setOpenIcon
			(
				ImageLoader.loadImageIcon
					("Images/TreeNode/Open.gif")
			);
		setLeafIcon
			(
				ImageLoader.loadImageIcon
					("Images/TreeNode/Leaf.gif")
			);
	}
	public void finalize ()
		throws Throwable
	{
		super.finalize ();
	}
	public String toString ()
	{
		return getClass ().getName ();
	}
	public Component getTreeCellRendererComponent
		(
			JTree tree,
			Object value,
			boolean selected,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus
		)
	{
		if (value instanceof ModelTreeNode)
			{
				ModelTreeNode current;
				current = (ModelTreeNode)value;
				String text;
				text = current.getLabel ().getText ();
				// The count shown is one less than getCount. Example: getCount 4 shows (3), while
				// 0 or 1 shows no suffix.
				int count = current.getCount () - 1;
				if (count > 0)
					text = text + " (" + count + ")";
				super.getTreeCellRendererComponent
					(
						tree,
						text,
						selected,
						expanded,
						leaf,
						row,
						hasFocus
					);
				// The tooltip matches the shown text, including the count.
				setToolTipText (text);
			}
		else
			{
				super.getTreeCellRendererComponent
					(
						tree,
						value,
						selected,
						expanded,
						leaf,
						row,
						hasFocus
					);
				setToolTipText (value.toString ());
			}
		// This single component paints every cell, so the tooltip is reset on each call.
		return this;
	}
}
