/*
 * Builds a Sun–Earth–Moon document with the bodies added in reverse, so body ids and list indices
 * differ. Over it, the test constructs the model view, tree, detail panel, table and status bar as
 * separate components. It drives each one by dispatching mouse events or calling setters, and
 * finds bodies by name through id(). The find helper collects every component of a type in
 * depth-first pre-order, so the tests' list indices follow the order of the component tree.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The Model, Tree, Detail and Table views and the status bar, each built over a Sun-Earth-Moon
 * simulation as a window builds them, and used with the mouse as a user does.
 */
class ViewsPanelsTest {

    /**
     * Only the Sun gets a large radius and a luminosity; no colour is set on any body.
     */
    private static Body2 body(SimulationModel model, String name, double mass, double x, double vy) {
        Body2 body = new Body2();
        CelestialBody c = body.getMaterial();
        c.setNumber(model.nextId());
        c.setName(name);
        c.setMass(mass);
        c.setRadius(name.equals("Sun") ? 7e8 : 2e6);
        c.setLuminosity(name.equals("Sun") ? 4e26 : 0.0);
        c.getPosition().set(x, 0.0, 0.0);
        c.getVelocity().set(0.0, vy, 0.0);
        return body;
    }

    /** Sun, Earth and Moon (ids 0, 1, 2), added Moon first so that ids and list indices differ. */
    private static SimulationDocument solarSystem() {
        SimulationDocument doc = new SimulationDocument();
        SimulationModel model = doc.getParameters();
        Body2 sun = body(model, "Sun", 2e30, 0.0, 0.0);
        Body2 earth = body(model, "Earth", 6e24, 1.5e11, 2.98e4);
        Body2 moon = body(model, "Moon", 7.3e22, 1.5e11 + 3.84e8, 2.98e4 + 1.02e3);
        // The bodies are added Moon first, so the Sun, which has id 0, ends up at list index 2.
        model.addBodies(new Body2[] {moon, earth, sun});
        return doc;
    }

    /**
     * Collects every match, and also searches inside components that match, appending to the list
     * it is given and returning that same list.
     */
    private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) find((Container) child, type, found);
        }
        return found;
    }

    private static int id(SimulationDocument doc, String name) {
        return doc.getParameters().getBodyByName(name).getMaterial().getNumber();
    }

    @Test
    void modelViewClickSelectsHoverNamesAndContextMenuActsOnTheBodyUnderTheMouse() {
        SimulationDocument doc = solarSystem();
        Graph graph = new Graph(doc, new Settings());
        graph.setSize(400, 300);
        // One frame is painted into an offscreen image before any mouse event, so the clicks work
        // on a view that has been drawn once.
        graph.paintComponent(new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).getGraphics());
        int sun = id(doc, "Sun");

        // The view starts centred on the system, whose centre of mass is inside the Sun.
        MouseEvent press = new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON1_DOWN_MASK, 200, 150, 1, false, MouseEvent.BUTTON1);
        graph.dispatchEvent(press);
        graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0L, 0, 200, 150, 1, false, MouseEvent.BUTTON1));
        assertEquals(sun, graph.getViewMode().getValue());

        graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_MOVED, 0L, 0, 200, 150, 0, false));
        assertTrue(graph.getToolTipText().startsWith("Sun ("), graph.getToolTipText());

        // A click at (20, 20), on empty sky, clears the selection to -1.
        graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON1_DOWN_MASK, 20, 20, 1, false, MouseEvent.BUTTON1));
        graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0L, 0, 20, 20, 1, false, MouseEvent.BUTTON1));
        assertEquals(-1, graph.getViewMode().getValue());
        for (java.awt.event.MouseListener l : graph.getMouseListeners()) {
            if (l instanceof MouseHandler) {
                MouseHandler handler = (MouseHandler) l;
                // The first press, at the centre, is replayed on the handler, so the context menu
                // is built for the Sun, the body under that point. Its first item then selects the
                // Sun again.
                handler.mousePressed(press);
                JPopupMenu menu = handler.getPopupMenu();
                ((JMenuItem) menu.getComponent(0)).doClick(0);   // Select
            }
        }
        assertEquals(sun, graph.getViewMode().getValue());
    }

    @Test
    void treeShowsTheFamilyHierarchy() {
        SimulationDocument doc = solarSystem();
        TreeView tree = new TreeView(doc, new Settings());
        SystemTree systemTree = find(tree, SystemTree.class, new ArrayList<>()).get(0);
        Body3 root = systemTree.getRoot();

        // The Sun's family holds the Earth's, which holds the Moon.
        assertEquals("Sun", root.getMaterial().getName());
        // The Sun's node has exactly one child, the Earth, and the Earth's only child is the Moon.
        assertEquals(1, systemTree.getModel().getChildCount(root));
        Body3 earth = (Body3) systemTree.getModel().getChild(root, 0);
        assertEquals("Earth", earth.getMaterial().getName());
        assertEquals(1, systemTree.getModel().getChildCount(earth));
        assertEquals("Moon", ((Body3) systemTree.getModel().getChild(earth, 0)).getMaterial().getName());
    }

    @Test
    void detailShowsTheBodyWithTheSelectedIdAndItsFamilyAndOrbitingLists() {
        SimulationDocument doc = solarSystem();
        ObjectEditorPanel detail = new ObjectEditorPanel(doc, new Settings());
        int moon = id(doc, "Moon");

        detail.getViewMode().setValue(moon);
        // Setting the value alone does not update the panel here; the change event is fired by
        // hand.
        detail.onSelectionChanged(new SelectionChangeEvent(detail.getViewMode(), 1));

        List<ObjectTreePane> lists = find(detail, ObjectTreePane.class, new ArrayList<>());
        // The first list is rooted at the Moon and the second at the Earth, the body it orbits.
        assertEquals("Moon", lists.get(0).getTree().getRoot().getMaterial().getName());
        assertEquals("Earth", lists.get(1).getTree().getRoot().getMaterial().getName());

        // Alt+double-click on a body in a list shows that body.
        SystemTree orbiting = lists.get(1).getTree();
        java.awt.Rectangle row = orbiting.getRowBounds(0);
        // The point lies 2 px inside the first row, and the event carries a click count of 2 with
        // Alt held.
        orbiting.dispatchEvent(new MouseEvent(orbiting, MouseEvent.MOUSE_CLICKED, 0L, java.awt.event.InputEvent.ALT_DOWN_MASK,
                row.x + 2, row.y + 2, 2, false, MouseEvent.BUTTON1));
        assertEquals(id(doc, "Earth"), detail.getViewMode().getValue());
    }

    private static String names(JTable table) {
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < table.getRowCount(); r++)
            s.append(table.getValueAt(r, 0)).append(' ');
        return s.toString().trim();
    }

    @Test
    void tableHeaderClickSortsAndAgainReversesWithRowNumbersFollowing() {
        SimulationDocument doc = solarSystem();
        TableView view = new TableView(doc, new Settings());
        StarTable table = find(view, StarTable.class, new ArrayList<>()).get(0);
        JTable numbers = RowNumberTable.getTable(find(view, RowNumberTable.class, new ArrayList<>()).get(0));
        // Model column 4 is turned into its view position before the header rectangle is taken, so
        // the click lands on that column even if the columns were moved.
        java.awt.Rectangle mass = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(4));
        MouseEvent click = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0L, 0,
                mass.x + mass.width / 2, 5, 1, false, MouseEvent.BUTTON1);

        table.getTableHeader().dispatchEvent(click);
        // The first click sorts by ascending mass and the second reverses the order.
        assertEquals("Moon Earth Sun", names(table));
        table.getTableHeader().dispatchEvent(click);
        assertEquals("Sun Earth Moon", names(table));
        assertEquals(3, numbers.getRowCount());
        // The row-number table keeps three rows, and its third row still reads "3", so the numbers
        // follow row positions and not bodies.
        assertEquals("3", numbers.getValueAt(2, 0));
    }

    @Test
    void tableColumnGroupsHideAndShowAndTheScrollBarItemTurnsOffAutoResize() {
        SimulationDocument doc = solarSystem();
        TableView view = new TableView(doc, new Settings());
        JTable table = find(view, StarTable.class, new ArrayList<>()).get(0);
        // Column 0's maximum width is saved so it can be compared after the group is shown again.
        int width = table.getColumnModel().getColumn(0).getMaxWidth();

        view.setPhysicalElements(false);
        // Hiding the physical group sets the column's maximum width to 0, and showing it restores
        // the saved width.
        assertEquals(0, table.getColumnModel().getColumn(0).getMaxWidth());
        view.setPhysicalElements(true);
        assertEquals(width, table.getColumnModel().getColumn(0).getMaxWidth());

        view.setHorizontalScrollBar(true);
        // Asking for a horizontal scroll bar turns off the table's auto-resize.
        assertEquals(JTable.AUTO_RESIZE_OFF, table.getAutoResizeMode());
        assertTrue(view.isHorizontalScrollBar());
    }

    @Test
    void statusBarShowsTimeOrDateAndTheCount() {
        SimulationDocument doc = solarSystem();
        StatusBar bar = new StatusBar(doc, new Settings());
        List<JLabel> labels = find(bar, JLabel.class, new ArrayList<>());
        // The first label shows the time and the second shows the body count.
        assertTrue(labels.get(0).getText().startsWith("Time: "), labels.get(0).getText());
        assertEquals("3 Objects", labels.get(1).getText());

        // Switching to date mode changes the first label's prefix from "Time: " to "Date: ".
        bar.setDateMode(true);
        assertTrue(labels.get(0).getText().startsWith("Date: "), labels.get(0).getText());
    }
}
