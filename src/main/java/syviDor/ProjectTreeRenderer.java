/*
 * Draws project tree nodes with three icons loaded from image files. A Body3 node shows its
 * material name, adds a count when it has more than one child, and gets that text as its tooltip.
 * Any other node shows its toString as both label and tooltip.
 */
package syviDor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class ProjectTreeRenderer
	extends DefaultTreeCellRenderer
{
	public ProjectTreeRenderer ()
	{
		setClosedIcon
			(
				SwingUtils.loadImageIcon
					("Images/TreeNode/Closed.gif")
			);
		setOpenIcon
			(
				SwingUtils.loadImageIcon
					("Images/TreeNode/Open.gif")
			);
		setLeafIcon
			(
				SwingUtils.loadImageIcon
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
		// Passing the built string instead of the Body3 makes the default renderer show that
		// string as the label.
		if (value instanceof Body3)
			{
				Body3 current;
				current = (Body3)value;
				String text;
				text = current.getMaterial ().getName ();
				// The count shown is one less than getChildCount. Example: getChildCount 4 shows (3), while
				// 0 or 1 shows no suffix.
				int count = current.getChildCount () - 1;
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
		// Returns itself, as Swing renderers do, so one label is reused for every cell; both
		// branches reset the tooltip so that no earlier cell's text remains.
		return this;
	}
}
