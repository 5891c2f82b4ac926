package syviDor;

import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * A listener for Mac-specific application events.
 */
public class MacApplicationListener implements ApplicationListener {

    /**
     * Create an ApplicationListener which responds to Macintosh menu events.
     */
    public MacApplicationListener() {
    }

    /**
     * Handle About menu selection.
     */
    public void handleAbout(ApplicationEvent e) {
        new AboutAction().perform(null);
        // Marks the event handled so the platform does not show its own About box.
        e.setHandled(true);
    }

    /** 
     * Handle application startup.
     */
    public void handleOpenApplication(ApplicationEvent s) {
        // nothing to do
    }

    /**
     * Handle a file that has been double-clicked in the finder. 
     * A new document is created for the file unless one is
     * already open for it.
     */
    public void handleOpenFile(ApplicationEvent e) {
        File file = new File(e.getFilename());	

        // An already open document for the file is reused and its frames cleared, instead of
        // loading the file again.
        SimDocument document = an.INSTANCE.findDocument(file);
        if (document == null) {
            try {
                document = new SimDocument(file);
                an.INSTANCE.addDocument(document);
            }
            catch (IOException exn) {
                // On a read error only a message is shown and no document is added; the event is
                // still marked handled.
                MessageDialogs.showError(Strings.messageString("FileReadError"));
            }
        }
        else {
            document.clearFrames();
        }

        e.setHandled(true);
    }

    /**
     * Handle Preferences menu selection.
     */
    public void handlePreferences(ApplicationEvent e) {
        // Run the dialog on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new PreferencesAction().perform(null);
            }
        });
        e.setHandled(true);
    }

    /**
     * Handle "print" requests directed to a file.
     */
    public void handlePrintFile(ApplicationEvent e) {
    }

    /**
     * Handle Quit menu selection (or Application->Close, or CMD-Q on a Mac).
     */
    public void handleQuit(ApplicationEvent e) {	
        new ExitAction().perform(null);
    }

    /**
     * Respond to a reopen request from the application. Open a new
     * document if needed and no window is visible.
     */
    public void handleReOpenApplication(ApplicationEvent e) {
        // A new document opens only if the documents call for a reopen and none of the main
        // frame's owned windows is showing.
        if (an.INSTANCE.isEmpty() && !hasVisibleWindow()) {
            an.INSTANCE.openStartup();
        }
        e.setHandled(true);
    }

    /**
     * Return true if some window owned by the application frame is
     * currently visible.
     */
    private boolean hasVisibleWindow() {
        Window[] windows = an.INSTANCE.getMainFrame().getOwnedWindows();
        for (int i=0; i<windows.length; i++) {
            if (windows[i].isVisible()) {
                return true;
            }
        }
        return false;
    }
}
