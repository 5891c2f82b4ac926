package syviDor;

import java.util.List;

/**
 * The View menu: the Magnification, Brightness and Show groups, then the status bar, date and
 * toolbar toggles and Customize Toolbar. Without a context the four items are disabled.
 */
public class ViewMenu extends CommandGroup {
	private MagnificationPanel magnificationMenu;
	private BrightnessMenu brightnessMenu;
	private ShowMenu showMenu;
	private ToggleAction statusBarItem;
	private ToggleAction timeAsDateItem;
	private ToggleAction toolbarItem;
	private ToolAction customizeToolbarItem;

	public ViewMenu() {
		this(null);
	}

	public ViewMenu(AppState context) {
		super("View", context);
		magnificationMenu = new MagnificationPanel(context);
		brightnessMenu = new BrightnessMenu(context);
		showMenu = new ShowMenu(context);
		statusBarItem = new ToggleAction("View+ShowStatusBar", context, ToggleStatusBarAction.class);
		timeAsDateItem = new ToggleAction("View+ShowTimeAsDate", context, ToggleTimeAsDateAction.class);
		toolbarItem = new ToggleAction("View+ShowToolbar", context, ToggleToolbarAction.class);
		customizeToolbarItem = new ToolAction("View+CustomizeToolbar", context, CustomizeToolbarAction.class);
		List items = getItems();
		items.add(magnificationMenu);
		items.add(brightnessMenu);
		items.add(showMenu);
		items.add(SEPARATOR);
		items.add(statusBarItem);
		items.add(timeAsDateItem);
		items.add(toolbarItem);
		items.add(customizeToolbarItem);
		statusBarItem.setActive(context != null);
		timeAsDateItem.setActive(context != null);
		toolbarItem.setActive(context != null);
		customizeToolbarItem.setActive(context != null);
	}

	/**
	 * Brings the check marks in step with the window, once it is built (AppState.resetViewMenu
	 * calls this).
	 */
	public void hasEnabledItem() {
		showMenu.hasEnabledItem();
		AppState context = getContext();
		if (context != null) {
			statusBarItem.setSelected(context.isStatusBarVisible());
			timeAsDateItem.setSelected(context.isRunning());
			toolbarItem.setSelected(context.isToolBarVisible());
		}
	}
}
