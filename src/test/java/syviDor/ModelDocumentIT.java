/*
 * Runs a whole simulation through save, open, revert and a failing save, doing the Swing work on
 * the event thread through edt. One document is built with two windows, an added body, time, time
 * step, notes, a unit and a selection, then saved to a temporary file and opened as a second
 * document whose contents are compared. The first document is then changed and reverted from the
 * file, a half-length copy of the file must fail to open, and a save to a directory that does not
 * exist must leave the document marked as changed.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Save, Open and Revert of a whole simulation through SimDocument, as the File menu runs them:
 * bodies, time, units, notes, windows and the selection come back; a truncated file fails.
 */
class ModelDocumentIT {

    /**
     * Rethrows on the test thread a checked exception from r, which invokeAndWait's Runnable
     * cannot throw; Errors such as a failed assertion are not caught here and come out of
     * invokeAndWait instead.
     */
    static void edt(ThrowingRunnable r) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { r.run(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null) throw failure[0];
    }

    interface ThrowingRunnable { void run() throws Exception; }

    @Test
    void savedSimulationOpensAgainWithItsWindowsAndRevertRestoresIt() throws Exception {
        File file = File.createTempFile("model", ".ast");
        file.deleteOnExit();
        SimDocument[] doc = new SimDocument[2];
        edt(() -> {
            doc[0] = new SimDocument();
            an.INSTANCE.addDocument(doc[0]);
            // A second window with mode 1 is added, so the file holds two windows, read back as
            // modes 1 and 2.
            doc[0].addFrame(new AppState(1, doc[0]));
            SimulationModel model = doc[0].getDocument().getParameters();
            // Earth joins the body the new simulation starts with, which makes the two bodies
            // checked below.
            Body2 earth = ModelPhysicsTest.body(model, "Earth", 5.974e24, 6.378e6, ModelPhysicsTest.AU, 29780);
            model.addBody(earth);
            model.setTime(86400);
            ((AppState)doc[0].getFrames().getWindow(0)).getSelection().setValue(earth.getMaterial().getNumber());
            doc[0].getDocument().getHistory().setText("A year of the Earth");
            doc[0].getDocument().getBodies().setTimeStep(3600);
            doc[0].getPlayback().setElement(3, Unit.ASTRONOMICAL_UNIT);
            doc[0].getDocument().setFile(file);
            doc[0].save();
            doc[1] = new SimDocument(file);
        });
        SimulationDocument read = doc[1].getDocument();
        assertEquals(2, read.getParameters().getBodyCount());
        assertNotNull(read.getParameters().getBodyByName("Earth"));
        assertEquals(86400, read.getParameters().getTime());
        assertEquals(3600, read.getBodies().getTimeStep());
        assertEquals("A year of the Earth", read.getHistory().getText());
        assertEquals(Unit.ASTRONOMICAL_UNIT, doc[1].getPlayback().getElement(3));
        assertEquals(2, doc[1].getFrames().size());
        // Window order after reading is not fixed by the test, so the modes are sorted and the
        // selection may be in either window.
        int[] modes = new int[2], selected = new int[2];
        for (int i = 0; i < 2; i++) {
            modes[i] = ((AppState)doc[1].getFrames().getWindow(i)).getMode();
            selected[i] = ((AppState)doc[1].getFrames().getWindow(i)).getSelection().getValue();
        }
        Arrays.sort(modes);
        assertArrayEquals(new int[] {1, 2}, modes);
        int earthNumber = read.getParameters().getBodyByName("Earth").getMaterial().getNumber();
        assertTrue(selected[0] == earthNumber || selected[1] == earthNumber);
        assertFalse(doc[1].hasUnsavedChanges());

        edt(() -> {
            doc[0].getDocument().getParameters().setTime(5);
            doc[0].getDocument().getHistory().setText("changed");
            // revert drops the two changes made after the save by reading the file back.
            doc[0].revert();
        });
        assertEquals(86400, doc[0].getDocument().getParameters().getTime());
        assertEquals("A year of the Earth", doc[0].getDocument().getHistory().getText());
        assertEquals(2, doc[0].getDocument().getParameters().getBodyCount());

        File truncated = File.createTempFile("truncated", ".ast");
        truncated.deleteOnExit();
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Only the first half of the saved bytes are kept.
        Files.write(truncated.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
        assertThrows(IOException.class, () -> new SimDocument(truncated));
        assertFalse(Strings.messageString("FileReadError").isEmpty());

        // A save that fails keeps the changes marked, so closing still asks.
        edt(() -> {
            doc[0].getDocument().getParameters().setTime(7);
            // The "missing" subdirectory is never created, so save must throw.
            doc[0].getDocument().setFile(new File(file.getParentFile(), "missing/model.ast"));
            assertThrows(IOException.class, () -> doc[0].save());
        });
        assertTrue(doc[0].hasUnsavedChanges());
    }
}
