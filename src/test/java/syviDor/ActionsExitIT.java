package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * File+Exit asks every changed simulation before the program ends. Exit ends the JVM, so it runs
 * in a child JVM (main below) whose output lists the simulations it was asked about.
 */
class ActionsExitIT {

    @Test
    void exitAsksEachChangedSimulation() throws Exception {
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ActionsExitIT.class.getName()).start();
        StringBuilder asked = new StringBuilder();
        for (String line : new String(child.getInputStream().readAllBytes()).split("\n"))
            if (line.startsWith("asked ")) asked.append(line.substring(6)).append(';');
        child.waitFor(60, TimeUnit.SECONDS);
        assertEquals("Untitled 3;Untitled 2;Untitled;", asked.toString());
        assertEquals(0, child.exitValue());
    }

    public static void main(String[] args) throws Exception {
        for (int i = 1; i <= 3; i++) {
            SwingUtilities.invokeAndWait(() -> {
                SimDocument doc = new SimDocument();
                an.INSTANCE.addDocument(doc);
                doc.setAutosave(true);
            });
        }
        // answer each save prompt with "Don't Save", printing whom it asks
        Thread answers = new Thread(() -> {
            java.util.Set<Window> seen = new java.util.HashSet<>();
            while (true) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && seen.add(w)) {
                        System.out.println("asked " + ((JDialog) w).getTitle());
                        SwingUtilities.invokeLater(() -> ActionsMenusIT.press((JDialog) w, "Don't Save"));
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        answers.setDaemon(true);
        answers.start();
        SwingUtilities.invokeLater(() -> new ExitAction().perform(null));
    }
}
