/*
 * Binds one simulation's data to its windows, playback settings and undo history, and carries out
 * new, open, save, save-as, revert and close. A file holds the SimulationDocument data followed by
 * the block from writeState, and each reader reads them in that order. Windows are tracked in
 * frames, whose order is saved, and in frameOrder, which is saved as indices into frames. The save
 * prompt relies on hasUnsavedChanges, not on modified, which only writeState clears.
 */
package syviDor;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class SimDocument implements BinaryState {

    private static int untitledCount = 0;  // counter for untitled documents
    private static int instanceCounter = 0;
    private WindowRegistry frameOrder = new WindowRegistry(0);
    private WindowRegistry frames = new WindowRegistry(1);

    private SimulationDocument document;

    private Settings playback = new Settings();

    private EditUndoManager undoManager = new EditUndoManager();

    private int instanceId = instanceCounter++;  // non-persistent document identifier

    private boolean modified = false;  // non-persistent; initially false

    public SimDocument() {

        // A default document is built only when AppEnvironment.jarContains("") is false; otherwise
        // document stays null and no window opens.
        if (!AppEnvironment.jarContains("")) {
            String name = "Untitled";

            // untitledCount is static, so the first untitled document becomes "Untitled.ast" and
            // the second "Untitled 2.ast", both in the working directory.
            if (++untitledCount > 1) {
                name += (" " + untitledCount);
            }

            File file = new File(System.getProperty("user.dir"), name + ".ast");

            document = new SimulationDocument();
            document.setFile(file);

            SimulationModel model = document.getParameters();

            Body2 body = new Body2();
            CelestialBody star = body.getMaterial();

            // The star takes the model's next id; addDefaultFrame later selects it by that number.
            star.setNumber(model.nextId());
            star.setName("Star");
            star.setColor(Color.WHITE);
            star.setRadius(1.0e9);
            star.setMass(1.0e27);
            star.setLuminosity(1.0e30);

            model.addBody(body);

            document.getBodies().setTimeStep(1e3);

            document.getSettings();

            // modified marks the new document, while setAutosave(false) clears the document and
            // playback change flags, so closing an untouched new document asks nothing.
            modified = true;

            setAutosave(false);

            addDefaultFrame();
        }
    }

    public SimDocument(SimulationDocument document) {
        this.document = document;
        addDefaultFrame();
    }

    public SimDocument(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            BufferedInputStream bis = new BufferedInputStream(fis);
            DataInputStream dis = new DataInputStream(bis);

            // The document data comes before the state block, in the order save writes them; fis
            // is closed in finally even when parsing fails partway.
            document = new SimulationDocument(dis);
            document.setFile(file);

            readState(dis);

            dis.close();
        } finally {
            fis.close();
        }
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public String toString() {
        return getClass().getName() + ": " + frameOrder.size() + " frames";
    }

    public void readState(DataInput in) throws IOException {
        // Any format byte other than 5 throws FormatException after reading just that byte.
        if (in.readByte() == 5) {
            playback.readFrom(in);

            int n = in.readInt();

            // Each window is rebuilt from its saved mode, given the close listener and filled from
            // the stream, in the sequence writeState wrote them.
            for (int i = n - 1;i >= 0;i--) {
                AppState appState = new AppState(in.readInt(), this);
                appState.addWindowListener(closeListener);

                appState.readState(in);

                frames.addWindow(appState);
            }

            for (int i = 0;i < n;i++) {
                frameOrder.addWindow(frames.getWindow(in.readInt()));
            }

            // Windows at index n or above in frames are hidden and disposed.
            for (int i = frames.size() - 1;i >= n;i--) {
                Frame outdated = frames.getWindow(i);

                outdated.setVisible(false);
                outdated.dispose();
            }

            // The flag writeState stored from isPristine becomes the running state of every
            // window.
            setFramesEditable(in.readBoolean());
        } else {
            throw new FormatException();
        }
    }

    public void writeState(DataOutput out) throws IOException {
        out.writeByte(5);

        playback.writeTo(out);

        int n = frames.size();

        out.writeInt(n);

        // Frames are written from the highest index down, each as its mode and then its own state.
        for (int i = n - 1;i >= 0;i--) {
            AppState appState = (AppState)frames.getWindow(i);

            out.writeInt(appState.getMode());

            appState.writeState(out);
        }

        for (int i = 0;i < n;i++) {
            out.writeInt(frames.indexOf(frameOrder.getWindow(i)));
        }

        out.writeBoolean(isPristine());

        modified = false;
    }

    // --------------------------------------------------------- member access

    public WindowRegistry getFrameOrder() {
        return frameOrder;
    }

    public WindowRegistry getFrames() {
        return frames;
    }

    public SimulationDocument getDocument() {
        return document;
    }

    public Settings getPlayback() {
        return playback;
    }

    public EditUndoManager getUndoManager() {
        return undoManager;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isPristine() {
        // False with no windows; otherwise the running flag of window 0.
        return frames.isEmpty() ? false : ((AppState)frames.getWindow(0)).isRunning();
    }

    public boolean hasUnsavedChanges() {
        return (document.isModified() || playback.isModified());
    }
    
    // -------------------------------------------------------------- utility

    public void setFramesEditable(boolean editable) {
        for (int i = 0;i < frames.size();i++) {
            AppState appState = (AppState)frames.getWindow(i);

            appState.setRunning(editable);
            appState.resetViewMenu();
        }
    }

    public void setAutosave(boolean enabled) {
        // Sets both change flags to one value; false makes hasUnsavedChanges return false.
        document.setDirty(enabled);
        playback.setModified(enabled);
    }

    public void addFrame(AppState window) {
        // The new window copies window 0's running flag before it is registered, or gets false
        // when it is the first window.
        window.setRunning(isPristine());
        window.resetViewMenu();

        frameOrder.addWindow(window);
        frames.addWindow(window);

        window.addWindowListener(closeListener);

        window.setVisible(true);
    }

    /**
     * Any running evolution is stopped before the windows go. Windows are hidden and disposed from the last
     * index down.
     */
    public void closeAllFrames() {
        document.getBodies().getModel().reset();

        for (int i = frames.size() - 1;i >= 0;i--) {
            Frame closed = frames.getWindow(i);

            closed.setVisible(false);
            closed.dispose();
        }
    }

    public boolean confirmClose() {
        boolean answer;

        if (hasUnsavedChanges()) {
            String message = "Do you want to save changes to "
                + '"' + document.getFileName() + '"' + '\n' + "before closing?";

            message += ("\n\nIf you don't save, your changes will be lost.\n");

            // The answer decides whether the windows close: Save with a successful write, or Don't
            // Save, gives true, and Cancel gives false.
            answer = askSaveChanges(message);
        } else {
            answer = true;
        }

        if (answer) {
            closeAllFrames();
        }

        return answer;
    }

    public void save() throws IOException {
        // Unsaved-change flags are cleared first and restored if the write fails. Undo history is
        // dropped once the write succeeds, so edits made before the save cannot be undone after it.
        boolean documentModified = document.isModified();
        boolean playbackModified = playback.isModified();

        setAutosave(false);

        File file = document.getFile();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            DataOutputStream dos = new DataOutputStream(bos);

            // The write order matches the readers: document data, then the state block, whose
            // writing also clears modified.
            document.writeTo(dos);
            writeState(dos);

            dos.flush();
            dos.close();
        } catch (IOException exc) {
            document.setDirty(documentModified);
            playback.setModified(playbackModified);
            throw exc;
        } finally {
            if (fos != null) {
                // fos is closed again in finally, so it is released even when a write throws; by
                // then the catch has restored the flags.
                fos.close();
            }
        }

        undoManager.discardAllEdits();
    }

    public void saveAs() throws IOException {
        // The chooser is parented to window 0 and suggests the current file name plus ".ast"; a
        // null result changes nothing.
        File file = DialogHelper.chooseFile(frames.getWindow(0), "Save Simulation",
                                            FileDialog.SAVE, document.getFileName()
                                                + ".ast");

        if (file != null) {
            String name = file.getName();

            // A missing extension is added: "orbit" becomes "orbit.ast" in the same folder.
            if (!name.endsWith(".ast")) {
                name += ".ast";
                file = new File(file.getParentFile(), name);
            }

            document.setFile(file);

            for (int i = 0;i < frames.size();i++) {
                Frame window = frames.getWindow(i);

                if (window instanceof AppState) {
                    ((AppState)window).setName(((AppState)window).getName());
                }
            }

            save();

            // Reached only if save did not throw; the file goes to the front of the recent list,
            // or stays where it is if already listed.
            an.INSTANCE.getRecentFiles().insertFile(0, file);
        }
    }

    public void revert() throws IOException {
        // Undo history is dropped first, then the document and state are reread in the order save
        // wrote them.
        undoManager.discardAllEdits();

        File file = document.getFile();

        FileInputStream fis = new FileInputStream(file);
        try {
            BufferedInputStream bis = new BufferedInputStream(fis);
            DataInputStream dis = new DataInputStream(bis);

            document.readFrom(dis);
            readState(dis);

            dis.close();
        } finally {
            fis.close();
        }
    }

    public void clearFrames() {
        frames.bringAllToFront();
    }

    // -------------------------------------------------------------- dialog

    public boolean askSaveChanges(Object message) {
        // Returns false without asking when
        // AppEnvironment.jarContains(ControlStrings.helpProductToolTip) is false, which also keeps
        // confirmClose from closing.
        if (!AppEnvironment.jarContains(ControlStrings.helpProductToolTip)) {
            return false;
        }

        Object org_yesMnemonic = null;  // "OptionPane.yesButtonMnemonic" prior value
        Object org_noMnemonic = null;   // "OptionPane.noButtonMnemonic" prior value

        if (DialogHelper.isCrossPlatformLookAndFeel()) {
            org_yesMnemonic = UIManager.get("OptionPane.yesButtonMnemonic");
            org_noMnemonic = UIManager.get("OptionPane.noButtonMnemonic");

            // Under the cross-platform look and feel, the Yes and No mnemonics become S and D for
            // Save and Don't Save, and the old values are put back right after the dialog.
            UIManager.put("OptionPane.yesButtonMnemonic", Integer.toString(KeyEvent.VK_S));
            UIManager.put("OptionPane.noButtonMnemonic", Integer.toString(KeyEvent.VK_D));
        }

        Object[] options = new Object[] { "Save", "Don't Save", "Cancel" };
        int choice = JOptionPane.showOptionDialog(frames.getWindow(0), message,
                                                  document.getFileName(), JOptionPane.YES_NO_CANCEL_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        if (DialogHelper.isCrossPlatformLookAndFeel()) {
            UIManager.put("OptionPane.yesButtonMnemonic", org_yesMnemonic);
            UIManager.put("OptionPane.noButtonMnemonic", org_noMnemonic);
        }

        // With custom options the dialog returns the chosen index: 0 (Save) equals YES_OPTION and
        // 1 (Don't Save) equals NO_OPTION, while 2 (Cancel) and -1 (dialog closed) both give
        // false.
        if (choice == JOptionPane.YES_OPTION) {
            try {
                save();

                return true;
            } catch (IOException exc) {
                // A FileNotFoundException, thrown when the file cannot be opened for writing,
                // selects the overwrite message; other I/O errors select the general write
                // message.
                MessageDialogs.showError(Strings.messageString(exc instanceof FileNotFoundException
                                                                   ? "FileOverwriteError"
                                                                   : "FileWriteError"));
                return false;
            }
        } else {
            return (choice == JOptionPane.NO_OPTION);
        }
    }

    // -------------------------------------------------------------- inner

    private WindowListener closeListener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the last window goes through confirmClose, which closes all windows only
                // once confirmed; any other window is detached, hidden and disposed without a
                // prompt.
                if (frames.size() == 1) {
                    confirmClose();
                } else {
                    Window window = e.getWindow();

                    window.removeWindowListener(this);
                    window.setVisible(false);
                    window.dispose();
                }
            }
        };

    // -------------------------------------------------------------- utility

    private void addDefaultFrame() {
        // Opens a mode-2 window and, when the model has bodies, selects the first body's number.
        AppState appState = new AppState(2, this);

        SimulationModel model = document.getParameters();

        if (!model.isEmpty()) {
            appState.getSelection().setValue(model.getBody(0).getMaterial().getNumber());
        }

        addFrame(appState);
    }

}
