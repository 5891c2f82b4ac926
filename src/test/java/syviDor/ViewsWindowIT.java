/*
 * Integration tests that drive document windows on the Swing event thread and check that view
 * state survives Save and Open and Duplicate. The edt helper runs each step with invokeAndWait and
 * rethrows a checked exception from the step on the test thread. The window helper finds a window
 * by its mode number. The first test configures and saves a table window and a model window, opens
 * the saved file as a second document and compares. The second test checks a duplicate's view flag
 * and name, and a detail window's title after a selection.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The document windows: their layout, view settings and selection come back after Save and Open;
 * Duplicate copies the view state; a selection made in a window's view reaches the window.
 */
class ViewsWindowIT {

    private interface Step { void run() throws Exception; }

    /**
     * Blocks until the step has finished on the event thread; the one-element array carries a
     * caught exception out of the lambda so it can be rethrown here.
     */
    private static void edt(Step s) throws Exception {
        Exception[] failure = new Exception[1];
        // Assertion errors are not Exceptions, so they pass the catch, and invokeAndWait throws
        // them wrapped in InvocationTargetException; the assertions in the second test still fail
        // it.
        SwingUtilities.invokeAndWait(() -> { try { s.run(); } catch (Exception e) { failure[0] = e; } });
        if (failure[0] != null) throw failure[0];
    }

    /**
     * Returns the first window in frame-list order whose mode matches, and fails the test if none
     * does.
     */
    private static AppState window(SimDocument doc, int mode) {
        for (int i = 0; i < doc.getFrames().size(); i++) {
            AppState w = (AppState) doc.getFrames().getWindow(i);
            if (w.getMode() == mode) return w;
        }
        throw new AssertionError("no window of mode " + mode);
    }

    @Test
    void layoutViewSettingsAndSelectionComeBackAfterSaveAndOpen(@TempDir Path dir) throws Exception {
        File file = dir.resolve("Layout.ast").toFile();
        SimDocument[] docs = new SimDocument[2];
        // One-element arrays let the event-thread lambdas hand results back to the test thread.
        int[] star = new int[1];
        edt(() -> {
            docs[0] = new SimDocument();
        });
        // The X server reports where it mapped the default window; moving it before that report
        // arrives lets the report move it back.
        Toolkit.getDefaultToolkit().sync();
        Thread.sleep(500);
        edt(() -> {
            SimDocument doc = docs[0];
            // Records the material number of body 0 so the reopened document's selection can be
            // compared with it.
            star[0] = doc.getDocument().getParameters().getBody(0).getMaterial().getNumber();
            AppState table = window(doc, 2);
            ((TableView) table.getView()).setOrbitalElements(true);
            ((TableView) table.getView()).setPhysicalElements(false);
            table.getSelection().setValue(star[0]);
            table.setBounds(30, 40, 700, 300);
            AppState model = new AppState(1, doc);
            ((Graph) model.getView()).setShowNames(true);
            doc.addFrame(model);
            doc.getDocument().setFile(file);
            doc.save();
            // A separate document built from the saved file, so every value asserted below has to
            // come through the file.
            docs[1] = new SimDocument(file);
        });
        try {
            AppState table = window(docs[1], 2);
            TableView view = (TableView) table.getView();
            assertEquals(new Rectangle(30, 40, 700, 300), table.getBounds());
            assertEquals("Table", table.getName());
            assertTrue(view.isOrbitalElements());
            assertFalse(view.isPhysicalElements());
            assertEquals(star[0], table.getSelection().getValue());
            assertTrue(((Graph) window(docs[1], 1).getView()).isShowNames());
        } finally {
            // Closes both documents' frames even when an assertion above fails.
            edt(() -> { docs[0].closeAllFrames(); docs[1].closeAllFrames(); });
        }
    }

    @Test
    void duplicateCopiesTheViewAndTheDetailTitleFollowsTheSelection() throws Exception {
        SimDocument[] doc = new SimDocument[1];
        edt(() -> {
            doc[0] = new SimDocument();
            AppState model = new AppState(1, doc[0]);
            ((Graph) model.getView()).setShowAxes(!((Graph) model.getView()).isShowAxes());
            doc[0].addFrame(model);
            AppState copy = model.duplicate();
            doc[0].addFrame(copy);
            assertEquals(((Graph) model.getView()).isShowAxes(), ((Graph) copy.getView()).isShowAxes());
            assertEquals("Model 2", copy.getName());

            AppState detail = new AppState(0, doc[0]);
            doc[0].addFrame(detail);
            Body2 body = doc[0].getDocument().getParameters().getBody(0);
            // Selecting a body's material number in the detail window is expected to retitle it
            // with that material's name.
            detail.getSelection().setValue(body.getMaterial().getNumber());
            assertEquals(body.getMaterial().getName(), detail.getName());
        });
        edt(() -> doc[0].closeAllFrames());
    }
}
