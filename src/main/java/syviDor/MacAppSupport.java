package syviDor;

import com.apple.eawt.Application;

/**
 * Support methods for running as a Mac OS X application.
 */

public final class MacAppSupport {

    /**
     * Prevent instantiation.
     */
    private MacAppSupport() { }

    /**
     * Install Mac-specific menu handlers and behavior.
     */
    public static void installMacHandlers() throws ClassNotFoundException {
        // Adds enabled About and Preferences menu items and routes application events to a
        // MacApplicationListener.
        Application application = Application.getApplication();
        application.addAboutMenuItem();
        application.setEnabledAboutMenu(true);
        application.addPreferencesMenuItem();
        application.setEnabledPreferencesMenu(true);
        application.addApplicationListener(new MacApplicationListener());
    }
}
