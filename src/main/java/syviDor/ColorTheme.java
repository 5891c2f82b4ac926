package syviDor;

import java.awt.Color;

/**
 * A SwatchGridPanel backed by a BilinearColorGrid built from a size and four colors.
 */

public class ColorTheme extends SwatchGridPanel {


	/**
	 * Creates a color theme of the given size.
	 */
	public ColorTheme (int width, int height,
		Color c00, Color c01, Color c10, Color c11) {
		// The size and the four colors are passed unchanged to BilinearColorGrid, which backs this map.
		super (new BilinearColorGrid (width, height, c00, c01, c10, c11));
	}
}
