package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recent-files list as an.addDocument keeps it, and the Open Recent names made from it. */
class StartupRecentFilesIT {

    @TempDir
    Path dir;

    @Test
    void addDocumentMovesItsFileToTheFrontAndStoresTheList() throws Exception {
        File a = saved("a.ast");
        File b = saved("b.ast");

        an.INSTANCE.addDocument(hidden(new SimDocument(a)));
        an.INSTANCE.addDocument(hidden(new SimDocument(b)));
        an.INSTANCE.addDocument(hidden(new SimDocument(a)));

        RecentFiles list = an.INSTANCE.getRecentFiles();
        assertEquals(a, list.getFile(0));
        assertEquals(b, list.getFile(1));
        RecentFiles stored = DisplaySettings.instance.getRecentFiles();
        assertEquals(a, stored.getFile(0));
        assertEquals(b, stored.getFile(1));
    }

    @Test
    void openRecentNamesBecomeDistinct() throws Exception {
        // formatName strips ".ast" and both have the same parents: only the full path tells them apart
        File plain = dir.resolve("orbit").toFile();
        File ast = dir.resolve("orbit.ast").toFile();
        plain.createNewFile();
        ast.createNewFile();
        an.INSTANCE.getRecentFiles().insertFile(0, plain);
        an.INSTANCE.getRecentFiles().insertFile(0, ast);

        JMenu menu = new JMenu();
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new RecentFilesMenu(menu, 0).rebuildMenu());
        String first = name((JMenuItem) menu.getMenuComponent(0));
        String second = name((JMenuItem) menu.getMenuComponent(1));
        assertNotEquals(first, second);
    }

    private File saved(String name) throws Exception {
        SimDocument document = new SimDocument();
        document.getDocument().setFile(dir.resolve(name).toFile());
        document.save();
        hidden(document);
        return document.getDocument().getFile();
    }

    /** Hides the windows; disposing the last one would end the program. */
    private static SimDocument hidden(SimDocument document) {
        for (int i = 0; i < document.getFrames().size(); i++) {
            Frame frame = document.getFrames().getWindow(i);
            frame.setVisible(false);
        }
        return document;
    }

    /** The item's text without the number the cross-platform look and feel puts in front. */
    private static String name(JMenuItem item) {
        return item.getText().replaceFirst("^\\d+ ", "");
    }
}
