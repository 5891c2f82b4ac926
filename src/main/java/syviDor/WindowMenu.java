/*
 * The constructor creates nine ToolActions, each naming its command class by reflection, and lists
 * them with three separators. The first rebuildMenu attaches WindowMenu$4 to list the open
 * documents and binds the digit keys on the JMenu. Later rebuilds skip both steps.
 */
package syviDor;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
	The Window menu: commands on the
	current window, new views of its
	simulation, and a listing of the
	open simulations with their
	windows.
*/
public class WindowMenu
 extends CommandGroup
{
	private ToolAction
		minimizeItem,
		zoomItem,
		renameItem,
		newModelItem,
		newTableItem,
		newTreeItem,
		newDetailItem,
		duplicateItem,
		bringAllToFrontItem;
	/**
	 * Set after the first rebuild, so the listener and key bindings are added only once even
	 * though super.rebuildMenu runs on every call.
	 */
	private boolean menuBuilt = false;
	/**
	 * These caches are shared by every WindowMenu: the first construction looks each class up by
	 * name, and later constructions reuse it.
	 */
	public static Class
		minimizeClass,
		zoomClass,
		renameClass,
		newModelClass,
		newTableClass,
		newTreeClass,
		newDetailClass,
		duplicateClass,
		bringAllToFrontClass;
	public WindowMenu ()
	{
		this (null);
	}
	public WindowMenu (AppState source)
	{
		super ("Window", source);
		// Each command class is found by its binary name; a missing class makes classForName throw
		// NoClassDefFoundError.
		minimizeItem = new ToolAction ("Window+Minimize",
			source, (minimizeClass == null) ? (minimizeClass = classForName ("syviDor.WindowMenu$11")) : minimizeClass);
		zoomItem = new ToolAction ("Window+Zoom",
			source, (zoomClass == null) ? (zoomClass = classForName ("syviDor.WindowMenu$8")) : zoomClass);
		renameItem = new ToolAction ("Window+Rename",
			source, (renameClass == null) ? (renameClass = classForName ("syviDor.WindowMenu$5")) : renameClass);
		newModelItem = new ToolAction ("Window+NewModel",
			source, (newModelClass == null) ? (newModelClass = classForName ("syviDor.WindowMenu$9")) : newModelClass);
		newTableItem = new ToolAction ("Window+NewTable",
			source, (newTableClass == null) ? (newTableClass = classForName ("syviDor.WindowMenu$7")) : newTableClass);
		newTreeItem = new ToolAction ("Window+NewTree",
			source, (newTreeClass == null) ? (newTreeClass = classForName ("syviDor.WindowMenu$2")) : newTreeClass);
		newDetailItem = new ToolAction ("Window+NewDetail",
			source, (newDetailClass == null) ? (newDetailClass = classForName ("syviDor.WindowMenu$6")) : newDetailClass);
		duplicateItem = new ToolAction ("Window+Duplicate",
			source, (duplicateClass == null) ? (duplicateClass = classForName ("syviDor.WindowMenu$10")) : duplicateClass);
		bringAllToFrontItem = new ToolAction ("Window+BringAllToFront",
			source, (bringAllToFrontClass == null) ? (bringAllToFrontClass = classForName ("syviDor.WindowMenu$1")) : bringAllToFrontClass);
		// The order here is the menu order: twelve items, split into groups by three SEPARATOR
		// entries. WindowMenu$4 trims back to exactly this count.
		List list = getItems ();
		list.add (minimizeItem);
		list.add (zoomItem);
		list.add (SEPARATOR);
		list.add (renameItem);
		list.add (SEPARATOR);
		list.add (newModelItem);
		list.add (newTableItem);
		list.add (newTreeItem);
		list.add (newDetailItem);
		list.add (duplicateItem);
		list.add (SEPARATOR);
		list.add (bringAllToFrontItem);
		// Runs after all nine actions exist, because it calls setActive on each; with a context
		// window nothing is changed here.
		hasEnabledItem ();
	}
	public void rebuildMenu ()
	{
		super.rebuildMenu ();
		if (menuBuilt)
			return;
		JMenu menu;
		menu = super.getMenu ();
		menu.addMenuListener (new WindowMenu$4 (this, menu));
		// The digit keys 1 to 9 bring the simulation
		// with the matching instance number to front.
		for (int i = 0; i < 9; i ++)
			{
				// Copies i because the anonymous action can only capture an effectively final
				// local.
				final int frameIndex = i;
				// 49 + i is the key code of digit i + 1, matching the accelerators in
				// WindowMenu$4, so key 1 picks instance id 0. WHEN_IN_FOCUSED_WINDOW lets the key
				// fire whichever component of the window has focus.
				menu.getInputMap (JComponent.WHEN_IN_FOCUSED_WINDOW).put
					(DialogHelper.menuShortcut (49 + i, 0), "BringToFront: " + i);
				menu.getActionMap ().put
					("BringToFront: " + i, new AbstractAction ()
					{
						private int index;
						{
							index = frameIndex;
						}
						public void finalize ()
							throws Throwable
						{
							super.finalize ();
						}
						public void actionPerformed (ActionEvent e)
						{
							// Stops at the first document whose instance id matches; if no
							// document matches, the key does nothing.
							for (int j = 0; j < an.INSTANCE.documentCount (); j ++)
								{
									SimDocument h = an.INSTANCE.getDocument (j);
									if (h.getInstanceId () == index)
										{
											h.clearFrames ();
											break;
										}
								}
						}
					}
				);
			}
		menuBuilt = true;
	}
	// Without a window only Bring All To Front stays active.
	private void hasEnabledItem ()
	{
		if (getContext () == null)
			{
				minimizeItem.setActive (false);
				zoomItem.setActive (false);
				renameItem.setActive (false);
				newModelItem.setActive (false);
				newTableItem.setActive (false);
				newTreeItem.setActive (false);
				newDetailItem.setActive (false);
				duplicateItem.setActive (false);
				bringAllToFrontItem.setActive (true);
			}
	}
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError and keeps it as the cause,
	 * so the constructor's lookups need no try block.
	 */
	public static Class classForName (String name)
	{
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException exception)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError ().initCause (exception);
		}
	}
}
