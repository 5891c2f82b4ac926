/*
 * Starts the program through SyviDor2.main with system preferences pointed at a new temporary
 * folder, so no trial record exists yet. The test waits for the licence dialog, presses OK with
 * the fields left empty, and then waits for the first document window. It checks that this window
 * is a Table view of an untitled, one-body simulation that the app registers. Standard error is
 * captured for the run and must stay empty. The startup setting and the error stream are restored
 * in finally because both are shared by the whole JVM.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import syviDor.gui.SyviDor2;

/** Start as SyviDor2 does, from the built jar: the trial licence dialog, then the first window. */
class StartupIT {

    static {
        // a new user: no trial record yet
        StartupLicenseTest.usePrivateSystemPrefs();
    }

    @Test
    void trialDialogThenTableWindowOnUntitledSimulation() throws Exception {
        // The old startup value is kept so that finally can restore it.
        int startup = DisplaySettings.instance.getStartup();
        DisplaySettings.instance.setStartup(1);
        PrintStream stderr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Autoflush makes anything printed to standard error reach the buffer before it is
        // checked.
        System.setErr(new PrintStream(err, true));
        try {
            // The windows open before start-up let the new document window be told apart from
            // older ones.
            List<Window> before = Arrays.asList(Window.getWindows());
            if (before.stream().anyMatch(w -> w instanceof AppState)) {
                // documents other tests left in this JVM; a program that starts has none
                an.documentsOf(an.INSTANCE).clear();
            }
            // main is called directly, so the dialog and window it opens are found by polling.
            SyviDor2.main(new String[0]);

            Window dialog = waitFor(w -> w instanceof LicenseDialog);
            assertTrue(find(dialog, JLabel.class, l -> l.getText().contains("days left in your trial")) != null);
            // OK with the fields left empty goes on while the trial lasts
            SwingUtilities.invokeAndWait(() -> find(dialog, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());

            AppState window = (AppState) waitFor(w -> w instanceof AppState && !before.contains(w));
            SwingUtilities.invokeAndWait(() -> { }); // the start, which adds the document, has ended
            assertEquals("Table", window.getTypeName());
            assertTrue(window.getTitle().startsWith("Untitled"), window.getTitle());
            assertEquals(1, window.getModel().getBodyCount());
            assertTrue(an.INSTANCE.findDocument(window.getDocument().getDocument()) != null);
            // Nothing may be written to standard error during the whole start.
            assertEquals("", err.toString());
            window.setVisible(false);
        } finally {
            System.setErr(stderr);
            DisplaySettings.instance.setStartup(startup);
        }
    }

    /**
     * Checks the showing windows every 100 ms for 300 rounds, about 30 s, and returns the first
     * match in Window.getWindows() order.
     */
    static Window waitFor(Predicate<Window> test) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such window");
    }

    /**
     * A depth-first, pre-order search that also descends into a child of the right type that fails
     * the test, and returns null when nothing matches.
     */
    static <T> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
