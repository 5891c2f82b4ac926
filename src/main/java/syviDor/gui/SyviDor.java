package syviDor.gui;

import syviDor.JvmVersionCheck;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.net.URL;

/** Application launcher class. */

public final class SyviDor {
    private SyviDor() {
    }

    /**
     * The entry-point for the application, called by the JavaVM.
     */
    public static void main(
            String[] runState) {
        // Nothing is shown and nothing else is loaded if the JVM check fails.
        if (!JvmVersionCheck.checkJvm()) {
            return;
        }
        Frame finalChromosome = null;

        // The splash screen is optional. If the image resource is missing, startup continues
        // without it.
        URL url = ClassLoader.getSystemResource("Images/SplashScreen.jpg");
        if (url != null) {
            Image splashscreen = Toolkit.getDefaultToolkit().createImage(url);

            // keep the owner frame of the splash screen to dispose of it later
            finalChromosome = SplashWindow.showSplash(splashscreen);
        }

        // Any failure to find, load or run the main class is printed and ends the process with
        // exit status 10.
        try {
            // start the main application class by name
            Method m = Class.forName("syviDor.gui.SyviDor2").getMethod("main",
                    stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
            m.invoke(null, new Object[] { runState });
        } catch (Throwable ex) {
            ex.printStackTrace();
            System.err.flush();
            System.exit(10);
        }

        // close the splash screen
        if (finalChromosome != null) {
            // SyviDor2.main returns after queueing startup on the event thread, so the splash is
            // closed at that point.
            finalChromosome.dispose();
        }
    }

    /** Loads a class by name, reporting a missing class as a NoClassDefFoundError. */
    public static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException exn)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exn);
        }
    }

    public static Class stringArrayClass;
}
