package syviDor;

import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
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
        new Action2() {
            public void perform(AppState appState) {
                AboutDialog.open(); 
            }
        }.perform(null);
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
        SimDocument document = AppContext.documents.findOpen(file);
        if (document == null) {
            try {
                document = new SimDocument(file);
                AppContext.documents.add(document);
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
                new Action2() {
                    public void perform(AppState appState) {
                        PreferencesPanel p = new PreferencesPanel(true);
                        JOptionPane op = new JOptionPane(p, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                        op.createDialog(null, "SyviDor Preferences").setVisible(true);
                        Object result = op.getValue();
                        // With OK_CANCEL_OPTION, OK reports YES_OPTION (both are 0). Cancel, or
                        // closing the dialog, saves nothing.
                        if (result != null && result instanceof Integer && ((Integer)result).intValue() == JOptionPane.YES_OPTION) {
                            p.saveSettings();
                            // Pushes the saved settings to every open frame. Document windows take
                            // status bar and toolbar visibility for their layout key and are laid
                            // out again, and the main frame rebuilds its menus.
                            Frame[] frames = Frame.getFrames();
                            for (int i = 0; i < frames.length; i++) {
                                Frame f = frames[i];
                                if (f instanceof AppState) {
                                    AppState a = (AppState)f;
                                    a.setStatusBarVisible(DisplaySettings.instance.isShowStatusBar(a.getLayoutKey()));
                                    a.setToolbarVisible(DisplaySettings.instance.isShowToolbar(a.getLayoutKey()));
                                    a.refreshLayout();
                                    a.repaint();
                                }
                                else if (f instanceof MainFrame) {
                                    ((MainFrame)f).updateMenus();
                                }
                            }
                        }
                    }
                }.perform(null);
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
        new Action2() {
            public void perform(AppState appState) {
                // Documents are asked in order, and the first that refuses stops the quit, after
                // earlier ones have already been asked to close. With no documents the application
                // exits at once.
                for (int i=0; i<AppContext.documents.size(); i++) {
                    SimDocument document = AppContext.documents.get(i); 
                    document.requestClose();
                    if (!document.confirmClose()) {
                        return;
                    }
                }
                System.exit(0);
            }
        }.perform(null);
    }

    /**
     * Respond to a reopen request from the application. Open a new
     * document if needed and no window is visible.
     */
    public void handleReOpenApplication(ApplicationEvent e) {
        // A new document opens only if the documents call for a reopen and none of the main
        // frame's owned windows is showing.
        if (AppContext.documents.shouldReopen() && !hasVisibleWindow()) {
            AppContext.documents.openNew();
        }
        e.setHandled(true);
    }

    /**
     * Return true if some window owned by the application frame is
     * currently visible.
     */
    private boolean hasVisibleWindow() {
        Window[] windows = AppContext.documents.getFrame().getOwnedWindows();
        for (int i=0; i<windows.length; i++) {
            if (windows[i].isVisible()) {
                return true;
            }
        }
        return false;
    }
}
