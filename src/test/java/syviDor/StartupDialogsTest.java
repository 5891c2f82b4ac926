/*
 * Opens the About and Model Navigation help dialogs twice each, all on the event thread. Between
 * the two opens, the showing dialog is disposed as its close box would dispose it. showing() scans
 * every window for a showing one of the given class and throws an AssertionError if the second
 * open shows nothing.
 */
package syviDor;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The About and Model Navigation boxes open again after their close box disposed them. */
class StartupDialogsTest {

    @Test
    void dialogsOpenAgainAfterTheCloseBox() throws Exception {
        SwingUtilities.invokeAndWait(AboutDialog::open);
        SwingUtilities.invokeAndWait(() -> showing(AboutDialog.class).dispose());
        SwingUtilities.invokeAndWait(AboutDialog::open);
        SwingUtilities.invokeAndWait(() -> showing(AboutDialog.class).dispose());

        SwingUtilities.invokeAndWait(ModelNavigationHelpDialog::showDialog);
        SwingUtilities.invokeAndWait(() -> showing(ModelNavigationHelpDialog.class).dispose());
        SwingUtilities.invokeAndWait(ModelNavigationHelpDialog::showDialog);
        SwingUtilities.invokeAndWait(() -> showing(ModelNavigationHelpDialog.class).dispose());
    }

    /**
     * Window.getWindows() can list disposed or hidden windows as well, so the isShowing() check
     * keeps only the one on screen.
     */
    private static Window showing(Class<? extends Window> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " is showing");
    }
}
