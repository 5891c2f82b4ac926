package syviDor;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Builds the File menu and keeps the enabled state of its items in step with the
 * current context.
 */

public class FileMenu extends CommandGroup implements DocumentChangeListener {


	/**
	 * Clicking this item causes a new file to be created.
	 */
	private ToolAction newItem;

	/**
	 * Clicking this item causes an open file dialog to appear.
	 */
	private ToolAction openItem;

	/**
	 * Clicking this item causes the foremost frame to to be closed.
	 */
	private ToolAction closeWindowItem;

	/**
	 * Clicking this item causes all frames and all views of the active document to close.
	 */
	private ToolAction closeFileItem;

	/**
	 * Clicking this item saves the current file (or gives a save-as dialog on new files).
	 */
	private ToolAction saveItem;

	/**
	 * Clicking this item causes a save as dialog to be opened for the active document.
	 */
	private ToolAction saveAsItem;

	/**
	 * Clicking this item saves all open simulation files.
	 */
	private ToolAction saveAllItem;

	/**
	 * Clicking this item causes the simulations to reset to its last save.
	 */
	private ToolAction revertItem;

	/**
	 * Clicking this item causes an import dialog to appear.
	 */
	private ToolAction importItem;

	/**
	 * Clicking this item causes an export dialog to appear.
	 */
	private ToolAction exportItem;

	/**
	 * Clicking this item causes the application to quit.
	 */
	private ToolAction exitItem;

	/**
	 * The Open Recent menu (only used on Mac)
	 */
	private JMenu openRecentMenu;

	/**
	 * The recently opened files menu.
	 */
	private RecentFilesMenu recentFiles;

	/**
	 * True if the menu's listener has been installed.
	 */
	private boolean listenerAdded = false;


	/**
	 * Constructs a FileMenu with no initial action source.
	 */
	public FileMenu () {
		this (null);
	}


	/**
	 * Constructs a FileMenu for the given action source.
	 */
	public FileMenu (AppState owner) {
		super ("File", owner);

		// Each action class is looked up by name once and cached in a static field, so later
		// FileMenu instances reuse the same Class. A missing class makes loadClass throw
		// NoClassDefFoundError.
		newItem = new ToolAction (
			"File+New", owner, newItemClass == null?
			newItemClass = loadClass ("syviDor.NewAction"): newItemClass);
		openItem = new ToolAction (
			"File+Open", owner, newOpenItemClass == null?
			newOpenItemClass = loadClass ("syviDor.OpenAction"): newOpenItemClass);
		closeWindowItem = new ToolAction (
			"File+CloseWindow", owner, closeWindowItemClass == null?
			closeWindowItemClass = loadClass ("syviDor.CloseWindowAction"): closeWindowItemClass);
		closeFileItem = new ToolAction (
			"File+CloseFile", owner, closeFileItemClass == null?
			closeFileItemClass = loadClass ("syviDor.ShowSimulationAction"): closeFileItemClass);
		saveItem = new ToolAction (
			"File+Save", owner, saveItemClass == null?
			saveItemClass = loadClass ("syviDor.SaveAction"): saveItemClass);
		saveAsItem = new ToolAction (
			"File+SaveAs", owner, saveAsItemClass == null?
			saveAsItemClass = loadClass ("syviDor.SaveAsAction"): saveAsItemClass);
		saveAllItem = new ToolAction (
			"File+SaveAll", owner, saveAllItemClass == null?
			saveAllItemClass = loadClass ("syviDor.SaveAllAction"): saveAllItemClass);
		revertItem = new ToolAction (
			"File+RevertToSaved", owner, revertItemClass == null?
			revertItemClass = loadClass ("syviDor.RevertAction"): revertItemClass);
		importItem = new ToolAction (
			"File+Import", owner, importItemClass == null?
			importItemClass = loadClass ("syviDor.ImportAction"): importItemClass);
		exportItem = new ToolAction (
			"File+Export", owner, exportItemClass == null?
			exportItemClass = loadClass ("syviDor.ExportAction"): exportItemClass);
		// With the Mac screen menu bar no Exit item is built and exitItem stays null.
		// hasEnabledItem never touches exitItem, so that null is never dereferenced there.
		if (!DialogHelper.isMacScreenMenuBar ())
			exitItem = new ToolAction (
				"File+Exit", owner, exitItemClass == null?
				exitItemClass = loadClass ("syviDor.ExitAction"): exitItemClass);

		// Items appear in the order they are added here. SEPARATOR entries split the menu into
		// groups.
		java.util.List list = getItems ();

		list.add (newItem);
		list.add (openItem);
		list.add (SEPARATOR);
		list.add (closeWindowItem);
		list.add (closeFileItem);
		list.add (saveItem);
		list.add (saveAsItem);
		list.add (saveAllItem);
		list.add (revertItem);
		list.add (SEPARATOR);
		list.add (importItem);
		list.add (exportItem);
		if (!DialogHelper.isMacScreenMenuBar ()) {
			list.add (SEPARATOR);
			list.add (exitItem);
		}

		// Sets the initial enabled state. It must run after every item above is constructed, since
		// it dereferences all of them except exitItem.
		hasEnabledItem ();

		// On the Mac screen menu bar, recent files get their own submenu, which rebuildMenu
		// inserts. Elsewhere they go into the File menu itself. With Exit present there are 14
		// entries, so list.size () - 1 is 13, the position of Exit.
		if (DialogHelper.isMacScreenMenuBar ()) {
			openRecentMenu = new JMenu (Strings.controlString ("OpenRecent+Name"));
			if (DialogHelper.isCrossPlatformLookAndFeel ())
				openRecentMenu.setMnemonic (
					DialogHelper.keyCodeFor (Strings.controlString ("OpenRecent+Mnemonic")));
			recentFiles = new RecentFilesMenu (openRecentMenu, 0, true);
		} else {
			recentFiles = new RecentFilesMenu (getMenu (), list.size () - 1);
		}
	}


	/**
	 * Rebuilds the menu, inserts the Open Recent submenu if there is one and, the first
	 * time, installs a listener that refreshes the recent files when the menu is selected.
	 */
	public void rebuildMenu () {
		super.rebuildMenu ();

		//	Insert the open recent submenu.
		if (openRecentMenu != null) {
			openRecentMenu.setIcon (DisplaySettings.instance.isShowMenuIcons ()?
				MenuIcons.getIcon ("OpenRecent"): null);
			// Index 2 places the submenu right after New and Open. This runs after
			// super.rebuildMenu so the rebuilt items are already in place around it.
			getMenu ().add (openRecentMenu, 2);
		}

		// rebuildMenu can run many times. This flag keeps a single listener, so recent files are
		// rebuilt only once per selection.
		if (listenerAdded)
			return;

		//	Connect ourselves to the menu's select event.
		getMenu ().addMenuListener (new MenuListener () {
			public void menuCanceled (MenuEvent event) {}
			public void menuDeselected (MenuEvent event) {}
			public void menuSelected (MenuEvent event) {
				// Recent files are rebuilt every time the menu opens, so the list includes files
				// opened since the last build.
				getRecentFiles (FileMenu.this).rebuildMenu ();
			}
		});

		listenerAdded = true;
	}


	/**
	 * Updates the enabled state of the menu items when the context changes.
	 */
	public void onDocumentChanged (DocumentChangeEvent e) {
		// Only events of type 3 refresh the item states; all other event types are ignored.
		if (e.getType () == 3)
			hasEnabledItem ();
	}


	/**
	 * Enables or disables the menu items to suit the current context.
	 */
	private void hasEnabledItem () {
		// With no context, only New, Open and Import are active.
		if (getContext () == null) {
			newItem.setActive(true);
			openItem.setActive(true);
			closeWindowItem.setActive(false);
			closeFileItem.setActive(false);
			saveItem.setActive(false);
			saveAsItem.setActive(false);
			saveAllItem.setActive(false);
			revertItem.setActive(false);
			importItem.setActive(true);
			exportItem.setActive(false);
		} else {
			// A locked model keeps New, Open, Close File and Import available. It disables Save,
			// Save As, Save All, Revert and Export.
			if (getContext().getModel().isLocked()) {
				newItem.setActive(true);
				openItem.setActive(true);
				closeFileItem.setActive(true);
				saveItem.setActive(false);
				saveAsItem.setActive(false);
				saveAllItem.setActive(false);
				revertItem.setActive(false);
				importItem.setActive(true);
				exportItem.setActive(false);
			} else {
				newItem.setActive(true);
				openItem.setActive(true);
				closeFileItem.setActive(true);
				saveItem.setActive(true);
				saveAsItem.setActive(true);
				saveAllItem.setActive(true);
				revertItem.setActive(true);
				importItem.setActive(true);
				exportItem.setActive(true);
			}
		}
	}

	/**
	 * The checked ClassNotFoundException is rethrown as NoClassDefFoundError with the original as
	 * its cause, so callers need no try block.
	 */
	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	/**
	 * These fields are filled lazily by the first constructor that needs each class and are shared
	 * by all FileMenu instances.
	 */
	public static Class newItemClass;
	public static Class newOpenItemClass;
	public static Class closeWindowItemClass;
	public static Class closeFileItemClass;
	public static Class saveItemClass;
	public static Class saveAsItemClass;
	public static Class saveAllItemClass;
	public static Class revertItemClass;
	public static Class importItemClass;
	public static Class exportItemClass;
	public static Class exitItemClass;

	/**
	 * Gives the anonymous menu listener access to the private recentFiles field.
	 */
	public static RecentFilesMenu getRecentFiles(FileMenu arg) {return arg.recentFiles;}
}
