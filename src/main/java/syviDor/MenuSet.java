/*
 * Builds six command groups around one shared AppState and hands their menus to a menu bar and
 * their tool bars to a panel. Document changes go to the file, edit and evolve groups, selection
 * changes go to the edit group, and panel events go to the evolve group. The bar and the panel are
 * built lazily on first request. The update methods rebuild the groups only once the matching view
 * exists.
 */
package syviDor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

public class MenuSet implements DocumentChangeListener, EvolveListener, SelectionChangeListener {
    private AppState source;
    private List menus;
    private JMenuBar menuBar;
    private LayoutPanel popupMenu;
    private FileMenu fileMenu;
    private EditMenu editMenu;
    private ViewMenu viewMenu;
    private EvolvePanel evolvePanel;
    private WindowMenu windowMenu;
    private HelpMenu helpMenu;

    public MenuSet() {
        // Each group receives a null source.
        this(null);
    }

    public MenuSet(AppState paramActionSource) {
        this.menus = new ArrayList();
        this.source = paramActionSource;
        this.fileMenu = new FileMenu(paramActionSource);
        this.editMenu = new EditMenu(paramActionSource);
        this.viewMenu = new ViewMenu(paramActionSource);
        this.evolvePanel = new EvolvePanel(paramActionSource);
        this.windowMenu = new WindowMenu(paramActionSource);
        this.helpMenu = new HelpMenu(paramActionSource);
        // List order fixes the order in which menus join the bar and tool bars join the panel.
        this.menus.add(this.fileMenu);
        this.menus.add(this.editMenu);
        this.menus.add(this.viewMenu);
        this.menus.add(this.evolvePanel);
        this.menus.add(this.windowMenu);
        this.menus.add(this.helpMenu);
    }

    public void finalize()
            throws Throwable {
        super.finalize();
    }

    public String toString() {
        return getClass().getName();
    }

    public void onDocumentChanged(DocumentChangeEvent paramDocumentChangeEvent) {
        this.fileMenu.onDocumentChanged(paramDocumentChangeEvent);
        this.editMenu.onDocumentChanged(paramDocumentChangeEvent);
        this.evolvePanel.onDocumentChanged(paramDocumentChangeEvent);
    }

    public void handleEvent(PanelEvent paramPanelEvent) {
        this.evolvePanel.handleEvent(paramPanelEvent);
    }

    public void onSelectionChanged(SelectionChangeEvent paramSelectionChangeEvent) {
        this.editMenu.onSelectionChanged(paramSelectionChangeEvent);
    }

    /**
     * Returns the live list, so changes made by callers affect any bar or panel built later.
     */
    public List getMenus() {
        return this.menus;
    }

    public JMenuBar getMenuBar() {
        // Built once and cached, so groups added to the list afterwards do not appear in it.
        if (this.menuBar == null) {
            this.menuBar = new JMenuBar();
            for (int i = 0; i < this.menus.size(); i++) {
                // Every element must be a CommandGroup, or the cast fails.
                CommandGroup localCommandGroup = (CommandGroup) this.menus.get(i);
                this.menuBar.add(localCommandGroup.getMenu());
            }
        }
        return this.menuBar;
    }

    public LayoutPanel getPopupMenu() {
        if (this.popupMenu == null) {
            this.popupMenu = new LayoutPanel();
            for (int i = 0; i < this.menus.size(); i++) {
                CommandGroup localCommandGroup = (CommandGroup) this.menus.get(i);
                this.popupMenu.add(localCommandGroup.getToolBar());
            }
        }
        return this.popupMenu;
    }

    public void updateMenuBar() {
        // Does nothing until getMenuBar has created the bar.
        if (this.menuBar != null)
            for (int i = 0; i < this.menus.size(); i++)
                ((CommandGroup) this.menus.get(i)).rebuildMenu();
    }

    public void updatePopupMenu() {
        // Likewise skipped until getPopupMenu has built the panel.
        if (this.popupMenu != null)
            for (int i = 0; i < this.menus.size(); i++)
                ((CommandGroup) this.menus.get(i)).rebuildToolBar();
    }

    public void resetView() {
        this.viewMenu.hasEnabledItem();
    }

    public void resetEdit() {
        this.editMenu.hasEnabledItem();
    }
}
