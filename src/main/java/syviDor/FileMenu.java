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
	private ButtonAction newItem;

	/**
	 * Clicking this item causes an open file dialog to appear.
	 */
	private ButtonAction openItem;

	/**
	 * Clicking this item causes the foremost frame to to be closed.
	 */
	private ButtonAction closeWindowItem;

	/**
	 * Clicking this item causes all frames and all views of the active document to close.
	 */
	private ButtonAction closeFileItem;

	/**
	 * Clicking this item saves the current file (or gives a save-as dialog on new files).
	 */
	private ButtonAction saveItem;

	/**
	 * Clicking this item causes a save as dialog to be opened for the active document.
	 */
	private ButtonAction saveAsItem;

	/**
	 * Clicking this item saves all open simulation files.
	 */
	private ButtonAction saveAllItem;

	/**
	 * Clicking this item causes the simulations to reset to its last save.
	 */
	private ButtonAction revertItem;

	/**
	 * Clicking this item causes an import dialog to appear.
	 */
	private ButtonAction importItem;

	/**
	 * Clicking this item causes an export dialog to appear.
	 */
	private ButtonAction exportItem;

	/**
	 * Clicking this item causes the application to quit.
	 */
	private ButtonAction exitItem;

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
	public FileMenu (ActionSource owner) {
		super ("File", owner);

		// Each action class is looked up by name once and cached in a static field, so later
		// FileMenu instances reuse the same Class. A missing class makes loadClass throw
		// NoClassDefFoundError.
		newItem = new ButtonAction (
			"File+New", owner, newItemClass == null?
			newItemClass = loadClass ("syviDor.dO"): newItemClass);
		openItem = new ButtonAction (
			"File+Open", owner, newOpenItemClass == null?
			newOpenItemClass = loadClass ("syviDor.bZ"): newOpenItemClass);
		closeWindowItem = new ButtonAction (
			"File+CloseWindow", owner, closeWindowItemClass == null?
			closeWindowItemClass = loadClass ("syviDor.bP"): closeWindowItemClass);
		closeFileItem = new ButtonAction (
			"File+CloseFile", owner, closeFileItemClass == null?
			closeFileItemClass = loadClass ("syviDor.bN"): closeFileItemClass);
		saveItem = new ButtonAction (
			"File+Save", owner, saveItemClass == null?
			saveItemClass = loadClass ("syviDor.cM"): saveItemClass);
		saveAsItem = new ButtonAction (
			"File+SaveAs", owner, saveAsItemClass == null?
			saveAsItemClass = loadClass ("syviDor.fL"): saveAsItemClass);
		saveAllItem = new ButtonAction (
			"File+SaveAll", owner, saveAllItemClass == null?
			saveAllItemClass = loadClass ("syviDor.v"): saveAllItemClass);
		revertItem = new ButtonAction (
			"File+RevertToSaved", owner, revertItemClass == null?
			revertItemClass = loadClass ("syviDor.cG"): revertItemClass);
		importItem = new ButtonAction (
			"File+Import", owner, importItemClass == null?
			importItemClass = loadClass ("syviDor.hb"): importItemClass);
		exportItem = new ButtonAction (
			"File+Export", owner, exportItemClass == null?
			exportItemClass = loadClass ("syviDor.fT"): exportItemClass);
		// With the Mac screen menu bar no Exit item is built and exitItem stays null.
		// hasEnabledItem never touches exitItem, so that null is never dereferenced there.
		if (!SystemUtil.isMacScreenMenuBar ())
			exitItem = new ButtonAction (
				"File+Exit", owner, exitItemClass == null?
				exitItemClass = loadClass ("syviDor.de"): exitItemClass);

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
		if (!SystemUtil.isMacScreenMenuBar ()) {
			list.add (SEPARATOR);
			list.add (exitItem);
		}

		// Sets the initial enabled state. It must run after every item above is constructed, since
		// it dereferences all of them except exitItem.
		hasEnabledItem ();

		// On the Mac screen menu bar, recent files get their own submenu, which rebuildMenu
		// inserts. Elsewhere they go into the File menu itself. With Exit present there are 14
		// entries, so list.size () - 1 is 13, the position of Exit.
		if (SystemUtil.isMacScreenMenuBar ()) {
			openRecentMenu = new JMenu (Strings.controlString ("OpenRecent+Name"));
			if (SystemUtil.isCrossPlatformLookAndFeel ())
				openRecentMenu.setMnemonic (
					SystemUtil.keyCodeFor (Strings.controlString ("OpenRecent+Mnemonic")));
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
			openRecentMenu.setIcon (AppPreferences.instance.isShowMenuIcons ()?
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
