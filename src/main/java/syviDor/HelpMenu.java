/*
 * Assembles the Help command group from ToolActions, each bound to an action class that is looked
 * up by name once and then cached in a static field shared by every HelpMenu. The constructor
 * creates the actions, adds them to the item list in display order with separators, and then
 * activates them. The About entry is created and listed only when the Mac screen menu bar is not
 * in use. Lookup failures surface as NoClassDefFoundError from loadClass.
 */
package syviDor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

public class HelpMenu extends CommandGroup {

	private ToolAction contents;
	private ToolAction tutorial;
	private ToolAction modelNavigation;
	private ToolAction homePage;
	private ToolAction purchaseLicense;
	private ToolAction reportFault;
	private ToolAction about;

	/**
	 * Each cache starts null and is filled by the first constructor that needs it. Because the
	 * fields are public, a class stored here beforehand is used instead of the named lookup.
	 */
	public static Class helpContentsClass;
	public static Class tutorialClass;
	public static Class modelNavigationClass;
	public static Class homePageClass;
	public static Class purchaseLicenseClass;
	public static Class reportFaultClass;
	public static Class aboutClass;

	public HelpMenu() {
		this(null);
	}

	public HelpMenu(final AppState actionSource) {
		super("Help", actionSource);
		// The ternary assigns the loaded class into the cache as it passes it on, so later menus
		// skip Class.forName. Note that the model navigation entry below is bound to
		// HelpContentsAction, not to a class named after it.
		this.contents = new ToolAction("Help+Help",
			actionSource, HelpMenu.helpContentsClass == null
			? (HelpMenu.helpContentsClass = HelpMenu.loadClass("syviDor.HelpAction"))
			: HelpMenu.helpContentsClass);
		this.tutorial = new ToolAction("Help+Tutorial",
			actionSource, HelpMenu.tutorialClass == null
			? (HelpMenu.tutorialClass = HelpMenu.loadClass("syviDor.TutorialAction"))
			: HelpMenu.tutorialClass);
		this.modelNavigation = new ToolAction("Help+ModelNavigation",
			actionSource, HelpMenu.modelNavigationClass == null
			? (HelpMenu.modelNavigationClass = HelpMenu.loadClass("syviDor.HelpContentsAction"))
			: HelpMenu.modelNavigationClass);
		this.homePage = new ToolAction("Help+HomePage",
			actionSource, HelpMenu.homePageClass == null
			? (HelpMenu.homePageClass = HelpMenu.loadClass("syviDor.HomePageAction"))
			: HelpMenu.homePageClass);
		this.purchaseLicense = new ToolAction("Help+PurchaseLicense",
			actionSource, HelpMenu.purchaseLicenseClass == null
			? (HelpMenu.purchaseLicenseClass = HelpMenu.loadClass("syviDor.PurchaseLicenseAction"))
			: HelpMenu.purchaseLicenseClass);
		this.reportFault = new ToolAction("Help+ReportFault",
			actionSource, HelpMenu.reportFaultClass == null
			? (HelpMenu.reportFaultClass = HelpMenu.loadClass("syviDor.ReportFaultAction"))
			: HelpMenu.reportFaultClass);
		// about stays null in the Mac case, so the test at the list step must stay identical or a
		// null item would be listed.
		if (!DialogHelper.isMacScreenMenuBar()) {
			this.about = new ToolAction("Help+About", actionSource,
				HelpMenu.aboutClass == null
				? (HelpMenu.aboutClass = HelpMenu.loadClass("syviDor.AboutAction"))
				: HelpMenu.aboutClass);
		}
		// The Shift+slash shortcut is set only under the system look and feel.
		if (DialogHelper.isSystemLookAndFeel()) {
			// Accelerator for the "Contents" menu item.
			this.contents
				.setAccelerator(DialogHelper.menuShortcut(KeyEvent.VK_SLASH, ActionEvent.SHIFT_MASK));
		}
		final List list = this.getItems();
		list.add(this.contents);
		list.add(this.tutorial);
		list.add(CommandGroup.SEPARATOR);
		list.add(this.modelNavigation);
		list.add(CommandGroup.SEPARATOR);
		list.add(this.homePage);
		list.add(this.purchaseLicense);
		list.add(CommandGroup.SEPARATOR);
		list.add(this.reportFault);
		if (!DialogHelper.isMacScreenMenuBar()) {
			list.add(CommandGroup.SEPARATOR);
			list.add(this.about);
		}
		// Must run after every action exists, since it calls setActive on the fields.
		this.hasEnabledItem();
	}

	private void hasEnabledItem() {
		// Only when the group has no context are the items forced active. about is never touched
		// here, so its state is whatever ToolAction starts with.
		if (this.getContext() == null) {
			this.contents.setActive(true);
			this.tutorial.setActive(true);
			this.modelNavigation.setActive(true);
			this.homePage.setActive(true);
			this.purchaseLicense.setActive(true);
			this.reportFault.setActive(true);
		}
	}

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, keeping it as
	 * the cause, so the constructor's inline lookups need no try block.
	 */
	public static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
