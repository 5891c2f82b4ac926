/*
 * Drives the menu actions end to end on Swing, one fresh simulation per test, created and
 * registered with an.INSTANCE on the event thread. An item is found by key through a depth-first
 * search of the window's menu groups and clicked on the event thread through invokeAndWait, so the
 * test thread waits for the click to finish. Modal dialogs that a click opens are answered by a
 * daemon watcher, started before the click, which hands the first showing dialog not yet answered
 * to a callback through invokeLater. The test then asserts on model, view and settings state. Any
 * change to the shared DisplaySettings.instance is put back in a finally block.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The menus' items, run through ToolAction as a click runs them, one test per menu, and the rules
 * the actions rest on. Each test works on its own untitled simulation, opened as File+New opens
 * one. No test closes the last window of a simulation: with one simulation open that would end
 * the program.
 */
class ActionsMenusIT {

    // ---------------------------------------------------------------- helpers

    private static void edt(Runnable r) throws Exception {
        // invokeAndWait blocks the calling thread until r has run on the event thread, so code
        // after edt sees its effects; called from the event thread itself it throws.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Depth-first search through a group and its nested groups for the first ToolAction whose key
     * matches exactly; null lets callers test for absence, as viewMenu does.
     */
    private static ToolAction find(CommandGroup group, String key) {
        for (Object o : group.getItems()) {
            if (o instanceof ToolAction && ((ToolAction) o).getKey().equals(key))
                return (ToolAction) o;
            // A nested group's result is returned only when non-null, so the search otherwise goes
            // on with the next sibling.
            if (o instanceof CommandGroup) {
                ToolAction a = find((CommandGroup) o, key);
                if (a != null) return a;
            }
        }
        return null;
    }

    /**
     * Tries each top-level menu of the window in order; unlike find, a missing key fails the test
     * at once.
     */
    private static ToolAction item(AppState window, String key) {
        for (Object g : window.getMenuSet().getMenus()) {
            ToolAction a = find((CommandGroup) g, key);
            if (a != null) return a;
        }
        throw new AssertionError("no item " + key);
    }

    /** Clicks the item's menu item on the event thread, as the user does. */
    private static void click(AppState window, String key) throws Exception {
        ToolAction a = item(window, key);
        // doClick(0) fires the action with no pressed delay; because edt waits, a modal dialog
        // opened by the action must be closed before click returns.
        edt(() -> a.getMenuItem().doClick(0));
    }

    /**
     * Dialogs already handed to an answer, shared by all watcher threads so a dialog still showing
     * while its answer waits in the event queue is not taken twice; synchronized because several
     * threads use it.
     */
    private static final List<Window> answered = java.util.Collections.synchronizedList(new ArrayList<>());

    /** Answers the next modal dialog that shows, on the event thread. */
    private static void answerNextDialog(Consumer<JDialog> answer) {
        // Polls every 50 ms for at most 200 rounds, about ten seconds, then stops without
        // answering anything.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && !answered.contains(w)) {
                        // Marked before the answer is queued, so the next poll of this or another
                        // watcher skips it.
                        answered.add(w);
                        // The answer runs on the event thread, which a modal dialog keeps
                        // dispatching while click is blocked inside it.
                        SwingUtilities.invokeLater(() -> answer.accept((JDialog) w));
                        return;
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        // A daemon thread, so a watcher that never sees a dialog cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Collects descendants of the given type, a parent before its children; a matching container
     * is both added and searched.
     */
    private static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    /**
     * Clicks the first button, in the order all returns them, whose text equals text exactly;
     * ActionsExitIT uses it to answer save prompts.
     */
    static void press(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText())) { b.doClick(0); return; }
        throw new AssertionError("no button " + text);
    }

    /**
     * Joins every label's text, one per line, so a test can check what a message dialog says.
     */
    private static String texts(Container c) {
        StringBuilder s = new StringBuilder();
        for (JLabel l : all(c, JLabel.class)) s.append(l.getText()).append('\n');
        return s.toString();
    }

    /**
     * Checks up to 200 times, 50 ms apart, then asserts once more, so a condition that never holds
     * fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The one-element array carries the new document out of the lambda, which can only capture
     * effectively final locals.
     */
    private static SimDocument open() throws Exception {
        SimDocument[] doc = new SimDocument[1];
        edt(() -> { doc[0] = new SimDocument(); an.INSTANCE.addDocument(doc[0]); });
        return doc[0];
    }

    /** Runs a Window menu item of the given window; returns the window it made. */
    private static AppState newWindow(AppState from, String key) throws Exception {
        // Snapshot of the frames before the click; the new window is the one entry not in it.
        WindowRegistry frames = from.getDocument().getFrames();
        List<Object> before = new ArrayList<>();
        for (int i = 0; i < frames.size(); i++) before.add(frames.getWindow(i));
        click(from, key);
        // The item must add exactly one window to the simulation.
        assertEquals(before.size() + 1, frames.size());
        for (int i = 0; i < frames.size(); i++)
            if (!before.contains(frames.getWindow(i))) return (AppState) frames.getWindow(i);
        throw new AssertionError();
    }

    /** Adds a daughter of the selected body through Edit+AddObject, confirming the editor. */
    private static void addDaughter(AppState table) throws Exception {
        // The watcher starts before the click because the editor is modal and click blocks until
        // OK closes it.
        answerNextDialog(d -> press(d, "OK"));
        click(table, "Edit+AddObject");
    }

    // ---------------------------------------------------------------- one test per menu

    @Test
    void fileMenu() throws Exception {
        SimDocument doc = open();
        AppState table = (AppState) doc.getFrames().getWindow(0);

        // Save and Export are off while the model is locked (evolving), New and Open stay on.
        assertTrue(item(table, "File+Save").isActive());
        // Locking the model changes which File items are active; it is unlocked again before the
        // window tests that follow.
        edt(() -> table.getModel().setLocked(true));
        assertFalse(item(table, "File+Save").isActive());
        assertFalse(item(table, "File+Export").isActive());
        assertTrue(item(table, "File+Open").isActive());
        edt(() -> table.getModel().setLocked(false));

        AppState model = newWindow(table, "Window+NewModel");
        click(model, "File+CloseWindow");
        // The count is polled rather than checked at once, because the window is not gone by the
        // time click returns.
        waitFor(() -> doc.getFrames().size() == 1);

        // New opens a second simulation (and closes this one, untitled and unchanged).
        click(table, "File+New");
        // File+New adds its document last, so index documentCount() - 1 picks it.
        SimDocument added = an.INSTANCE.getDocument(an.INSTANCE.documentCount() - 1);
        assertNotSame(doc, added);
        assertEquals(1, added.getFrames().size());
    }

    @Test
    void editMenu() throws Exception {
        SimDocument doc = open();
        AppState table = (AppState) doc.getFrames().getWindow(0);
        SimulationModel model = table.getModel();
        // A fresh simulation with only its star leaves all these items inactive.
        for (String key : new String[] {"Edit+Cut", "Edit+Copy", "Edit+Paste", "Edit+Delete", "Edit+SelectAll"})
            assertFalse(item(table, key).isActive(), key);

        // Add Object under the selected star, then Undo and Redo it.
        addDaughter(table);
        // The star and its new daughter make two bodies.
        assertEquals(2, model.getBodyCount());
        click(table, "Edit+Undo");
        assertEquals(1, model.getBodyCount());
        click(table, "Edit+Redo");
        assertEquals(2, model.getBodyCount());
        // the next daughter takes the first one's orbital plane (its ascending node, not its periapsis)
        model.getBody(1).setInclination(0.5);
        model.getBody(1).setAscendingNode(1);
        model.getBody(1).setPeriapsisLongitude(2);
        addDaughter(table);
        assertEquals(1, model.getBodyByName("Star/2").getAscendingNode(), 1e-9);

        // Find selects a body by name; an unknown name says so.
        answerNextDialog(d -> { all(d, JTextField.class).get(0).setText("star/1"); press(d, "OK"); });
        // The name is typed in lower case, yet Star/1 is selected, so the match ignores case.
        click(table, "Edit+Find");
        assertEquals("Star/1", model.getBodyById(table.getSelection().getValue()).getMaterial().getName());

        // Edit Object renames it in the object editor; Undo puts the name back.
        answerNextDialog(d -> { JTextField name = all(d, JTextField.class).get(0);
            // shouldYieldFocus runs the field's input verifier, as leaving the field would, before
            // OK is pressed.
            name.setText("Planet"); name.getInputVerifier().shouldYieldFocus(name); press(d, "OK"); });
        click(table, "Edit+EditObject");
        assertEquals("Planet", model.getBodyById(table.getSelection().getValue()).getMaterial().getName());
        click(table, "Edit+Undo");
        assertEquals("Star/1", model.getBodyById(table.getSelection().getValue()).getMaterial().getName());
        String[] message = new String[1];
        answerNextDialog(d -> { all(d, JTextField.class).get(0).setText("Pluto");
            // The second watcher starts inside the first answer, before its OK, so it is already
            // polling when the not-found message opens; the message's labels are kept for the
            // check below.
            answerNextDialog(e -> { message[0] = texts(e); press(e, "OK"); }); press(d, "OK"); });
        click(table, "Edit+Find");
        assertTrue(message[0].contains("Pluto"), message[0]);
        // A failed search leaves the selection where it was.
        assertEquals("Star/1", model.getBodyById(table.getSelection().getValue()).getMaterial().getName());

        // Edit Object moving Star/1 out past Star/2: the lineage of both follows on OK
        Body2 star2 = model.getBodyByName("Star/2");
        // Ten times Star/2's semi-major axis, converted by fromBase into the unit the settings
        // hold at index 9, since the editor field takes that unit.
        String far = String.valueOf(table.getSettings().getElement(9).fromBase(10 * star2.getSemiMajorAxis()));
        // The Consumer cannot throw checked exceptions, so enter's are rethrown as AssertionError.
        answerNextDialog(d -> { try { ActionsEditorTest.enter(all(d, ObjectEditorModel.class).get(0), "semiMajorAxisField", far); }
            catch (Exception e) { throw new AssertionError(e); } press(d, "OK"); });
        click(table, "Edit+EditObject");
        // With Star/1 now farther out than Star/2, their trails swap: Star/2 reads "1" and Star/1
        // reads "2".
        assertEquals("1", star2.getTrail().toString());
        assertEquals("2", model.getBodyByName("Star/1").getTrail().toString());
    }

    @Test
    void viewMenu() throws Exception {
        SimDocument doc = open();
        AppState table = (AppState) doc.getFrames().getWindow(0);
        AppState window = newWindow(table, "Window+NewModel");
        // The Model window's view is a Graph, which holds the scale, sensitivity and axes flag
        // these items change.
        Graph graph = (Graph) window.getView();

        double scale = graph.getScale();
        click(window, "Magnification+Larger");
        assertTrue(graph.getScale() > scale);
        double sensitivity = graph.getSensitivity();
        click(window, "Brightness+Dimmer");
        assertTrue(graph.getSensitivity() < sensitivity);
        boolean axes = graph.isShowAxes();
        click(window, "Show+Axes");
        assertNotEquals(axes, graph.isShowAxes());
        // The check-box menu item must follow the view's new axes state.
        assertEquals(graph.isShowAxes(), item(window, "Show+Axes").getMenuItem().isSelected());

        boolean status = window.isStatusBarVisible();
        click(window, "View+ShowStatusBar");
        assertNotEquals(status, window.isStatusBarVisible());
        boolean date = window.isRunning();
        click(window, "View+ShowTimeAsDate");
        assertNotEquals(date, window.isRunning());
        assertNotEquals(date, table.isRunning());   // every window of the simulation follows

        // A Table window has no magnification items.
        assertEquals(null, find((CommandGroup) table.getMenuSet().getMenus().get(2), "Magnification+Larger"));
    }

    @Test
    void evolveMenu() throws Exception {
        SimDocument doc = open();
        AppState table = (AppState) doc.getFrames().getWindow(0);
        SimulationModel model = table.getModel();
        // One step must move model time by exactly this time step; the checks below allow a
        // relative error of 1e-6.
        double step = table.getSimulationSettings().getTimeStep();
        click(table, "Evolve+StepForward");
        // Evolution runs off the test thread, so the test polls until time has moved and the model
        // is unlocked again.
        waitFor(() -> Math.abs(model.getTime() - step) < 1e-6 * step && !model.isLocked());
        click(table, "Evolve+StepBackward");
        waitFor(() -> Math.abs(model.getTime()) < 1e-6 * step && !model.isLocked());

        click(table, "Evolve+RunForward");
        waitFor(() -> model.getTime() > 0);
        // While the model runs forward, the RunForward item is inactive.
        assertFalse(item(table, "Evolve+RunForward").isActive());
        click(table, "Evolve+Stop");
        waitFor(() -> !model.isLocked());
        double stopped = model.getTime();
        // After Stop, time must not move during the 300 ms pause; exact equality holds only if no
        // further step was applied.
        Thread.sleep(300);
        assertEquals(stopped, model.getTime());
    }

    @Test
    void windowMenu() throws Exception {
        SimDocument doc = open();
        AppState table = (AppState) doc.getFrames().getWindow(0);
        assertEquals(1, newWindow(table, "Window+NewModel").getMode());
        assertEquals(3, newWindow(table, "Window+NewTree").getMode());
        AppState detail = newWindow(table, "Window+NewDetail");
        assertEquals(0, detail.getMode());
        // The detail window opens on the body selected in the table.
        assertEquals(table.getSelection().getValue(), detail.getSelection().getValue());
        assertEquals(2, newWindow(table, "Window+Duplicate").getMode());
    }

    @Test
    void helpMenu() throws Exception {
        SimDocument doc = open();
        AppState table = (AppState) doc.getFrames().getWindow(0);
        int windows = Window.getWindows().length;
        click(table, "Help+About");
        // About opens a new window; every showing window that is not an AppState is then disposed
        // so it does not reach other tests.
        waitFor(() -> Window.getWindows().length > windows);
        for (Window w : Window.getWindows())
            if (w.isShowing() && !(w instanceof AppState)) edt(w::dispose);
    }

    // ---------------------------------------------------------------- the rules

    @Test
    void preferencesReachOpenWindowsAndTheirViewMenus() throws Exception {
        AppState table = (AppState) open().getFrames().getWindow(0);
        // The global setting for this window type is saved first, since DisplaySettings.instance
        // outlives the test; finally restores it.
        boolean shown = DisplaySettings.instance.isShowStatusBar(table.getTypeName());
        try {
            answerNextDialog(d -> {
                // The "Show Status Bar" box is looked for in the third tab of the preferences
                // dialog and set to the opposite of the saved value.
                for (JCheckBox box : all((Container) all(d, JTabbedPane.class).get(0).getComponentAt(2), JCheckBox.class))
                    if (box.getText().equals("Show Status Bar")) box.setSelected(!shown);
                press(d, "OK"); });
            click(table, "Edit+Preferences");
            assertEquals(!shown, table.isStatusBarVisible());
            assertEquals(!shown, item(table, "View+ShowStatusBar").getMenuItem().isSelected());
        } finally {
            DisplaySettings.instance.setShowStatusBar(table.getTypeName(), shown);
        }
    }

    @Test
    void removeAndMergeAreUndone() throws Exception {
        SimDocument doc = open();
        AppState table = (AppState) doc.getFrames().getWindow(0);
        SimulationModel model = table.getModel();
        double starMass = model.getBody(0).getMaterial().getMass();
        addDaughter(table);
        Body2 daughter = model.getBody(1);
        // With the daughter given the star's mass, the merged body must weigh exactly twice the
        // star's mass, within a relative 1e-12.
        daughter.getMaterial().setMass(starMass);
        // Merge and Remove act on the selected body, so the daughter is selected by its number
        // first.
        edt(() -> table.getSelection().setValue(daughter.getMaterial().getNumber()));

        click(table, "Edit+MergeObject");
        assertEquals(1, model.getBodyCount());
        assertEquals(2 * starMass, model.getBody(0).getMaterial().getMass(), starMass * 1e-12);
        click(table, "Edit+Undo");
        assertEquals(2, model.getBodyCount());
        assertEquals(starMass, model.getBody(0).getMaterial().getMass(), starMass * 1e-12);

        edt(() -> table.getSelection().setValue(model.getBody(1).getMaterial().getNumber()));
        click(table, "Edit+RemoveObject");
        assertEquals(1, model.getBodyCount());
        click(table, "Edit+Undo");
        assertEquals(2, model.getBodyCount());
    }

    @Test
    void toolbarChoiceIsSavedUnderTheWindowType() throws Exception {
        SimDocument doc = open();
        AppState window = newWindow((AppState) doc.getFrames().getWindow(0), "Window+NewModel");
        answerNextDialog(d -> { all(d, JTextField.class).get(0).setText("Orbits"); press(d, "OK"); });
        click(window, "Window+Rename");
        // The window gets a name of its own before the toolbar change, so the check below shows
        // the choice is stored under the type "Model", not under "Orbits".
        assertEquals("Orbits", window.getName());
        String key = "Evolve+StepForward";
        boolean shown = DisplaySettings.instance.isShowTool("Model", key);
        String tip = Strings.controlString(key + "+ToolTip");
        try {
            answerNextDialog(d -> {
                // The toggle is found by its tooltip, read from the same string resource under key
                // + "+ToolTip".
                for (JToggleButton b : all(d, JToggleButton.class))
                    if (tip.equals(b.getToolTipText())) b.doClick(0);
                press(d, "OK");
            });
            click(window, "View+CustomizeToolbar");
            assertNotEquals(shown, DisplaySettings.instance.isShowTool("Model", key));
            AbstractButton button = item(window, key).getButton();
            // After the change, the tool's button lies under the menu set's popup menu exactly
            // when the tool is now shown.
            assertEquals(!shown, SwingUtilities.isDescendingFrom(button, window.getMenuSet().getPopupMenu()));
        } finally {
            DisplaySettings.instance.setShowTool("Model", key, shown);
        }
    }
}
