/*
 * Organises a list of menu actions into a Swing menu and a toolbar, nesting further groups as
 * submenus and embedded toolbars. Entries live in the mutable list returned by getItems, where a
 * null entry marks a separator. The menu and toolbar are created on first request and filled by
 * the rebuild methods, which clear and refill them. Callers therefore rebuild after changing items
 * or display settings, and rebuilding does nothing until the matching getter has run once.
 */
package syviDor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

  public abstract class CommandGroup extends MenuAction {

    private AppState context;
    private List items = new ArrayList();
    private JMenu menu;

    private JToolBar toolBar;

    /**
     * Being null, separators are stored as plain null entries in the items list and matched by
     * identity.
     */
    public static final MenuAction SEPARATOR = null;

    public CommandGroup(String key, AppState context) {
      super(key);
      this.context = context;
    }

    public AppState getContext() {
      return context;
    }

    public List getItems() {
      return items;
    }

    public JMenu getMenu() {
      if (menu == null) {
        menu = new JMenu(getDisplayName());
        rebuildMenu();
      }
      return menu;
    }

    public JToolBar getToolBar() {
      if (toolBar == null) {
        toolBar = new JToolBar(getDisplayName());
        rebuildToolBar();
      }
      return toolBar;
    }

    public void rebuildMenu() {
      if (menu != null) {
        // Icons and the mnemonic are reapplied on each rebuild, so a change in display settings
        // takes effect on the next rebuild.
        menu.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon(getKey()) : null);
        if (DialogHelper.isCrossPlatformLookAndFeel())
          menu.setMnemonic(getMnemonic());
        menu.removeAll();
        MenuAction entry;
        List list = getItems();
        for (int j = 0; j < list.size(); j++)
          if ((entry = (MenuAction)list.get(j)) == SEPARATOR)
            menu.addSeparator();
          else if (entry instanceof ToolAction) {
            ToolAction button = (ToolAction)entry;
            JMenuItem item = button.getMenuItem();
            item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon(button.getKey()) : null);
            menu.add(item);
          }
          else if (entry instanceof CommandGroup) {
            CommandGroup group = (CommandGroup)entry;
            group.rebuildMenu();
            JMenu subMenu = group.getMenu();
            // A submenu is disabled when none of its direct tool actions is active.
            subMenu.setEnabled(group.hasEnabledItem());
            menu.add(subMenu);
          }
      }
    }

    public void rebuildToolBar() {
      if (toolBar != null) {
        toolBar.setFloatable(false);
        toolBar.removeAll();
        MenuAction entry;
        // firstRun turns true once anything is added, and separators before that are dropped.
        // Later separators are held in pendingSeparator and emitted only before the next visible
        // entry, so runs collapse to one and the bar never ends with one; e.g. SEP, A, SEP, SEP, B
        // gives A | B.
        boolean firstRun = false, pendingSeparator = false;
        List list = getItems();
        for (int j = 0; j < list.size(); j++)
          if ((entry = (MenuAction)list.get(j)) == SEPARATOR) {
            if (firstRun)
              pendingSeparator = true;
          }
          else if (entry instanceof ToolAction) {
            ToolAction button = (ToolAction)entry;
            // Tools hidden for this context's type are skipped, so a separator between hidden
            // tools never appears.
            if (DisplaySettings.instance.isShowTool(context.getTypeName(), button.getKey())) {
              if (pendingSeparator) {
                toolBar.addSeparator();
                pendingSeparator = false;
              }
              toolBar.add(button.getButton());
              firstRun = true;
            }
          }
          else if (entry instanceof CommandGroup) {
            CommandGroup group = (CommandGroup)entry;
            group.rebuildToolBar();
            // Nested toolbars that end up empty are left out entirely.
            if (group.getToolBar().getComponentCount() > 0) {
              if (pendingSeparator) {
                toolBar.addSeparator();
                pendingSeparator = false;
              }
              toolBar.add(group.getToolBar());
              firstRun = true;
              // A nested toolbar is followed by an implicit separator, which is emitted only if
              // another visible entry comes after it.
              pendingSeparator = true;
            }
          }
      }
    }

    /**
     * Only direct ToolAction children count; separators and nested groups don't, and an empty
     * list gives false.
     */
    private boolean hasEnabledItem() {
      for (int j = 0; j < items.size(); j++) {
        Object o = items.get(j);
        if ((o instanceof ToolAction)
          && ((ToolAction)o).isActive())
          return true;
      }
      return false;
    }
  }
