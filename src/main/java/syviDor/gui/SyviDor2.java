/*
 * Configures the runtime, then queues startup on the Swing event thread. main sets a macOS window
 * property, the system look and feel, a System.err wrapper and the working directory, and returns
 * right after queueing. On the event thread, start runs runApplication. That method may first loop
 * through a license dialog, then opens each named file as a document, and falls back to the
 * startup document when none is open.
 */
package syviDor.gui;

import syviDor.an;
import syviDor.AppEnvironment;
import syviDor.ControlStrings;
import syviDor.DialogHelper;
import syviDor.DisplaySettings;
import syviDor.JvmVersionCheck;
import syviDor.LicenseDialog;
import syviDor.LicenseManager;
import syviDor.MessageDialogs;
import syviDor.Platform;
import syviDor.SimDocument;
import syviDor.Strings;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Application launcher class. */

public final class SyviDor2 {
    private SyviDor2() {
    }

    /** The entry-point for the application, called by the JavaVM. */
    public static void main(final String[] words) {
        // check that this VM can run on this computer
        if (!JvmVersionCheck.checkJvm()) {
            return;
        }

        {
            System.out.println("Runtime.getRuntime().freeMemory()=" + Runtime.getRuntime().freeMemory());
        }

        String property = "apple.awt.brushMetalLook";
        String value = DisplaySettings.instance.isUseBrushedMetal() ? "true" : "false";
        System.setProperty(property, value);

        try {
            // A failure is only printed; startup continues with the default look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        {
            // Replaces System.err with an autoflushing wrapper that ends the process with status 1
            // whenever an OutOfMemoryError is printed through println(Object).
            System.setErr(
                new PrintStream(System.err, true) {
                    public void println(Object x) {
                        super.println(x);
                        if (x instanceof OutOfMemoryError)
                        {
                            System.exit(1);
                        }
                    }
                });
        }

        // strip the application bundle path from the working directory
        if (Platform.isMacOs()) {
            // For example, "/Apps/SyviDor.app/Contents/Resources/Java" becomes "/Apps".
            final String suffix = "/SyviDor.app/Contents/Resources/Java";
            String dir = System.getProperty("user.dir");
            if (dir.endsWith(suffix)) {
                System.setProperty("user.dir", dir.substring(0, dir.length() - suffix.length()));
            }
        }

        // When jarContains reports false, main throws here and nothing is queued.
        if (!AppEnvironment.jarContains(ControlStrings.helpProductToolTip)) {
            throw new OutOfMemoryError();
        }

        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    SyviDor2.start(words);
                }
            });
    }

    private static void runApplication(String[] fileNames) {
        // The dialog loop runs only when checkLicense returns 2; other results go straight to
        // opening files.
        if (LicenseManager.INSTANCE.checkLicense() == 2) {
            int tries = 0;
            for (;;) {
                int days = LicenseManager.INSTANCE.daysRemaining();
                LicenseDialog licenseDialog = new LicenseDialog(days);
                licenseDialog.setVisible(true);

                String name = licenseDialog.getName();
                String email = licenseDialog.getEmail();
                String license = licenseDialog.getLicense();
                // With days left and an empty license field, the user continues unregistered. Once
                // days is negative, an empty entry is validated like any other.
                if (days >= 0 && license.length() <= 0) {
                    break;
                }

                // short pause after the modal dialog
                pause();

                String credentials = name + email;
                int ok = LicenseManager.INSTANCE.validateLicense(license, credentials);
                // Results 0 and 1 both store the credentials and leave the loop; any other result
                // counts as a failed try.
                if (ok == 0) {
                    MessageDialogs.showInfo(
                        "You have entered a valid single-user license, and are now registered to use SyviDor.");
                    LicenseManager.INSTANCE.storeCredentials(license, credentials);
                    break;
                }
                if (ok == 1) {
                    MessageDialogs.showInfo(
                        "You have entered a valid site license, and are now registered to use SyviDor.");
                    LicenseManager.INSTANCE.storeCredentials(license, credentials);
                    break;
                }
                MessageDialogs.showInfo(
                    "You have entered an invalid license, and are not yet registered to use SyviDor."
                    + "\n\n"
                    + "You must enter the 'Name', 'Email', and 'License' fields exactly as they "
                    + "are written in your registration email.  Using copy and paste is the easiest "
                    + "way to achieve this without error.  You can paste into the 'Name', 'Email', and "
                    + "'License' fields using the '" + (DialogHelper.isSystemLookAndFeel() ? "Command" : "Control")
                    + "+V' keyboard shortcut.",
                    300.0F);
                // Only invalid entries are counted, and the third one ends the process with status
                // 0.
                if (++tries >= 3) {
                    System.exit(0);
                }

                // short pause after the modal dialog
                pause();
            }
        }

        // Determine which documents to open
        an.INSTANCE.isEmpty();
        // Each argument names a file. An already open document has its frames cleared; otherwise a
        // new document is read and added. A read failure shows an error and the loop moves on to
        // the next name.
        for (int i = 0; i < fileNames.length; i++) {
            File file = new File(fileNames[i]);
            SimDocument document = an.INSTANCE.findDocument(file);
            // open the file unless it is already open
            if (document == null) {
                try {
                    SimDocument newDocument = new SimDocument(file);
                    an.INSTANCE.addDocument(newDocument);
                } catch (IOException ex) {
                    MessageDialogs.showError(Strings.messageString("FileReadError"));
                }
            } else {
            	document.clearFrames();
            }
        }

        // This is true, for example, when there were no arguments or every read failed and no
        // other document was open.
        if (an.INSTANCE.isEmpty())
        {
        	an.INSTANCE.openStartup();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(100);
        }
        catch (InterruptedException exn) {
        }
    }

    public static void start(String[] args) {
        runApplication(args);
    }
}
