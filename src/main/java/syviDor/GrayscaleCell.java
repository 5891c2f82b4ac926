package syviDor;

import java.awt.Color;

public class GrayscaleCell extends ColorTheme {
	private int darkLevel;
	private int lightLevel;

	/**
	 * Default is a 16 by 16 grid running from black (0) to white (255).
	 */
	public GrayscaleCell() {
		this(16);
	}

	public GrayscaleCell(int size) {
		this(size, size);
	}

	public GrayscaleCell(int width, int height) {
		this(width, height, 0, 255);
	}

	public GrayscaleCell(int width, int height, int dark, int light) {
		// Row 0 is light and the last row dark. Both levels must be 0 to 255, or Color throws
		// IllegalArgumentException.
		super(width, height, new Color(light, light, light), new Color(light, light, light), new Color(dark, dark, dark), new Color(dark, dark, dark));
		this.darkLevel = dark;
		this.lightLevel = light;
	}
}
