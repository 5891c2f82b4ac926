/*
 * Builds an AstroColorChooser and digs the planet swatch panel, its palette and its recent-colours
 * grid out of the component tree. It presses the mouse on one palette chip and checks that the
 * chooser takes that colour and the recent grid shows it first. It also checks the recent grid's
 * row and column counts against the palette's row count.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/** The object editor's colour chooser: a click on a planet swatch chooses that colour. */
class RenderColorTest {

    /**
     * A depth-first search in component order that looks at each child before its descendants. It
     * returns the first match, or null when nothing matches.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x))
                return type.cast(x);
            if (x instanceof Container) {
                T t = find((Container) x, type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    @Test
    void planetSwatchClickChoosesColourAndRecentGridMatchesPalette() {
        AstroColorChooser chooser = new AstroColorChooser();
        ColorSwatchChooser planets = find(chooser, ColorSwatchChooser.class);
        ColorPalette palette = find(planets, ColorPalette.class);
        RecentColorsPanel recent = find(planets, RecentColorsPanel.class);
        assertNotNull(palette);

        // The chip at row 3, column 5.
        int x = 5 * (palette.getCellSize().width + palette.getGap().width) + 1;
        int y = 3 * (palette.getCellSize().height + palette.getGap().height) + 1;
        Color chip = palette.colorAt(x, y);
        // Only a press is dispatched, so the palette has to act on the press alone.
        palette.dispatchEvent(new MouseEvent(palette, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));

        assertEquals(chip, chooser.getColor());
        // The newly chosen colour must appear at the top-left point of the recent grid.
        assertEquals(chip, recent.colorAt(1, 1));
        // ColorSwatchChooser:189 slip: the recent grid is square on the palette's row count (11), not its columns (30).
        assertEquals(palette.getRowCount(), recent.getRowCount());
        assertEquals(palette.getRowCount(), recent.getColumnCount());
    }
}
