package syviDor;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * The main application object.
 * This class is used to manage the multiple simulation documents open within
 * the SyviDor application.
 */
public final class an
{
    /**
     * File filter that accepts .ast files -- i.e. simulation files.
     */
    public static final FilenameFilter AST_FILTER = new FilenameFilter() {
        // Matches on the name suffix only and is case sensitive, so "orbit.AST" is rejected; dir
        // is ignored.
        public boolean accept(File dir, String name) {
            return name.endsWith(".ast");
        }
    };

    /**
     * The singleton instance of this class.
     */
    public static final an INSTANCE = new an();

    // Class objects, loaded on first use by the constructor.
    public static Class appClass;
    public static Class aboutClass;
    public static Class contextClass;
    public static Class documentClass;
    public static Class jarChecksumClass;
    public static Class licenseClass;
    public static Class verifierClass;

    private MainFrame mainFrame;

    private RecentFiles recentFiles;
    private List documents = new ArrayList();
    private WindowRegistry windows = new WindowRegistry(1);

    /**
     * Private, so the only instance is INSTANCE, and everything here runs once, during class
     * initialization.
     */
    private an()
    {
        // The list comes from the preferences, and every later change is written back there, so
        // the reordering done by addDocument is stored as soon as it happens.
        recentFiles = DisplaySettings.instance.getRecentFiles();
        recentFiles.addListener(new RecentFilesListener() {
            public void onChanged(RecentFiles.RecentFilesEvent event) {
                DisplaySettings.instance.setRecentFiles(recentFilesOf(an.this));
            }
        });

        // If this returns true, the constructor stops here: no class check, no macOS icons, no
        // main frame and no look-and-feel decorations.
        if(AppEnvironment.jarContains("")) {
            return;
        }

        // Verify the location of these classes against the application URL.
        URL appUrl = AppEnvironment.getAppUrl();
        // Each class is loaded only when its static field is still null, then cached there.
        // loadClass throws NoClassDefFoundError for a missing class, which aborts construction of
        // INSTANCE.
        JarChecksum.INSTANCE.verifyJarLocation(appClass == null ? appClass = loadClass("syviDor.gui.SyviDor2") : appClass, appUrl);
        JarChecksum.INSTANCE.verifyJarLocation(aboutClass == null ? aboutClass = loadClass("syviDor.AboutDialog") : aboutClass, appUrl);
        JarChecksum.INSTANCE.verifyJarLocation(contextClass == null ? contextClass = loadClass("syviDor.an") : contextClass, appUrl);
        JarChecksum.INSTANCE.verifyJarLocation(documentClass == null ? documentClass = loadClass("syviDor.SimDocument") : documentClass, appUrl);
        JarChecksum.INSTANCE.verifyJarLocation(jarChecksumClass == null ? jarChecksumClass = loadClass("syviDor.JarChecksum") : jarChecksumClass, appUrl);
        JarChecksum.INSTANCE.verifyJarLocation(licenseClass == null ? licenseClass = loadClass("syviDor.LicenseManager") : licenseClass, appUrl);
        JarChecksum.INSTANCE.verifyJarLocation(verifierClass == null ? verifierClass = loadClass("syviDor.LicenseVerifier") : verifierClass, appUrl);

        // On macOS every option pane shows the 64x64 application icon in place of the standard
        // error, information, question and warning icons.
        if(Platform.isMacOs()) {
            ImageIcon machIcon = SwingUtils.loadImageIcon("Images/Application/64x64.gif");
            UIManager.put("OptionPane.errorIcon", machIcon);
            UIManager.put("OptionPane.informationIcon", machIcon);
            UIManager.put("OptionPane.questionIcon", machIcon);
            UIManager.put("OptionPane.warningIcon", machIcon);
        }

        // With the screen menu bar, a main frame is created and shown even when no document is
        // open, so the menu stays available. Otherwise mainFrame stays null. A missing class for
        // the macOS handlers is tolerated.
        if(DialogHelper.isMacScreenMenuBar()) {
            mainFrame = new MainFrame();
            mainFrame.setVisible(true);
            try {
                MacAppSupport.installMacHandlers();
            } catch(ClassNotFoundException e) {
                // ignore
            }
        }

        // Only frames and dialogs created after these calls are decorated by the look and feel.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
    }

    /**
     * Performs the final cleanup of an object before it is removed from memory.
     * Overrides java.lang.Object.finalize().
     * @throws java.lang.Throwable
     */
    public void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Converts this object to a string.
     * This is probably only useful for debugging.
     * Overrides java.lang.Object.toString().
     * @return A string describing this object.
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();

        s.append(getClass().getName());
        s.append(": ");

        // Produces for example "syviDor.an: 0: <doc>, 1: <doc>", with no separator before the
        // first entry.
        for (int i = 0; i < documentCount(); ++i)
        {
            if (i > 0)s.append(", ");
            s.append(Integer.toString(i));
            s.append(": ");
            s.append(((SimDocument)documents.get(i)).toString());
        }

        return s.toString();
    }

    /**
     * Retrieves the main application frame.
     * @return The main application frame; or null if none was created.
     */
    public MainFrame getMainFrame()
    {
        return mainFrame;
    }

    /**
     * Retrieves the list of most recently opened files.
     * The file at zero index position is the most recently opened file.
     * @return The list of most recently opened files.
     */
    public RecentFiles getRecentFiles()
    {
        return recentFiles;
    }

    /**
     * Retrieves the number of documents open in the application instance.
     * @return The number of documents open in the application instance.
     */
    public int documentCount()
    {
        return documents.size();
    }

    /**
     * Tests if there are any document currently open within the application.
     * @return true if there are no documents open; otherwise false.
     */
    public boolean isEmpty()
    {
        return documentCount() == 0;
    }

    /**
     * Retrieves the view object of the document at the specified index position.
     * @param index An integer greater than or equal to zero, and less than {@link #documentCount()}.
     * @return The view object of the document at the index position.
     */
    public SimDocument getDocument(int index)
    {
        return (SimDocument)documents.get(index);
    }

    /**
     * Finds the view object of the document behind the specified document.
     * @param document The document to find the view object for.
     * @return The view object of the document if it's open; otherwise null.
     */
    public SimDocument findDocument(SimulationDocument document)
    {
        // Matches with equals, and the first match in list order wins.
        for (int i = 0, count = documentCount(); i < count; ++i)
        {
            SimDocument vh = getDocument(i);
            if (vh.getDocument().equals(document)) return vh;
        }

        return null;
    }

    /**
     * Finds the view object of the document with the specified file.
     * @param file The file of a document.
     * @return The view object of the document if it's open; otherwise null.
     */
    public SimDocument findDocument(File file)
    {
        for (int i = 0, count = documentCount(); i < count; ++i)
        {
            SimDocument vh = getDocument(i);
            // Compares with File.equals, which compares abstract paths, so two differently written
            // paths to the same file do not match.
            if (vh.getDocument().getFile().equals(file)) return vh;
        }

        return null;
    }

    /**
     * Retrieves the first window in the list of open windows.
     * @return The first window; or null if there are no windows open.
     */
    public Frame activeFrame()
    {
        // The window at index 0 of the list is the one treated as active.
        return windows.isEmpty() ? null : windows.getWindow(0);
    }

    /**
     * Adds the specified document to the list of open documents, together with its windows.
     * Also updates the list of recently opened files.
     * @param document The document object controlling this simulation instance.
     * @see #findDocument(SimulationDocument)
     * @see #findDocument(java.io.File)
     */
    public void addDocument(final SimDocument document)
    {
        File simulationFile = document.getDocument().getFile();
        // Removing before inserting at 0 moves a file that is already listed to the front, so the
        // list never holds it twice.
        recentFiles.removeFile(simulationFile);
        recentFiles.insertFile(0, simulationFile);

        documents.add(document);

        // Add the document's windows.
        WindowRegistry frames = document.getFrames();
        // Goes from the last frame down to index 0, so the document's frame 0 is the last one
        // added.
        for (int i = frames.size() - 1; i >= 0; --i)
        {
            windows.addWindow(frames.getWindow(i));
        }

        document.getFrames().addListener(new ViewListListener() {
            public void onChanged(ViewListEvent event) {
                // Type 0 adds the window at index 0 of the changed list. Type 1 acts only when the
                // document's last frame has closed. The document is then removed if other
                // documents are open or the screen menu bar is in use. Otherwise the whole process
                // exits.
                switch(event.getType()) {
                    case 0:
                        windowsOf(an.this).addWindow(event.getList().getWindow(0));
                        break;
                    case 1:
                        if(document.getFrames().size() == 0) {
                            if(documentCount() > 1 || DialogHelper.isMacScreenMenuBar()) {
                                documentsOf(an.this).remove(document);
                            } else {
                                System.exit(0);
                            }
                        }
                        break;
                }
            }
        });

        // After the new document is added, the previous one (index count - 2) is checked. It
        // closes all its frames when isModified() is true and hasUnsavedChanges() is false.
        // Example: with two documents open, document 0 is checked.
        if(!DialogHelper.isMacScreenMenuBar() && documentCount() - 2 >= 0) {
            SimDocument docBox = getDocument(documentCount() - 2);
            if(docBox.isModified() && !docBox.hasUnsavedChanges()) {
                docBox.closeAllFrames();
            }
        }
    }

    /**
     * Opens documents according to the startup preference.
     * If no document is open afterwards, a new empty document is added.
     * @see syviDor.DisplaySettings#getStartup()
     */
    public void openStartup()
    {
        // 1 opens a new document, 2 reopens the most recent file, 3 asks for a file. Any other
        // value opens nothing here.
        switch (DisplaySettings.instance.getStartup())
        {
            case 1:
                addDocument(new SimDocument());
                break;
            case 2:
                // A read failure of the recent file is ignored without a message. The fallback
                // below still adds an empty document.
                if (recentFiles.size() > 0) try
                {
                    addDocument(new SimDocument(recentFiles.getFile(0)));
                } catch (final IOException e)
                {
                    // ignore
                }
                break;
            case 3:
                // Without a main frame, a new Frame serves as the dialog's parent.
                File file = DialogHelper.chooseFile(mainFrame == null ? new Frame() : mainFrame,
                                                  "Open Simulation",
                                                  FileDialog.LOAD,
                                                  null,
                                                  AST_FILTER,
                                                  "SyviDor Simulations");
                if (file != null) try
                {
                    addDocument(new SimDocument(file));
                } catch (final IOException e)
                {
                    MessageDialogs.showError(Strings.messageString("FileReadError"));
                }
                break;
        }

        // Without the screen menu bar at least one document must stay open, since closing its last
        // window exits the application.
        if (!DialogHelper.isMacScreenMenuBar() && isEmpty())
        {
            addDocument(new SimDocument());
        }
    }

    /**
     * Brings all open windows to the front.
     */
    public void bringAllToFront()
    {
        windows.bringAllToFront();
    }

    public static RecentFiles recentFilesOf(an x)
    {
        return x.recentFiles;
    }

    /**
     * Rethrows the checked exception as an error and keeps it as the cause.
     */
    public static Class loadClass(String name)
    {
        Class result;
        try {
            result = Class.forName(name);
        } catch(ClassNotFoundException e) {
            NoClassDefFoundError o = new NoClassDefFoundError();
            o.initCause(e);
            throw o;
        }
        return result;
    }

    public static WindowRegistry windowsOf(an x)
    {
        return x.windows;
    }

    /**
     * Returns the live list, not a copy, so the window listener's remove changes this instance.
     */
    public static List documentsOf(an x)
    {
        return x.documents;
    }

}
