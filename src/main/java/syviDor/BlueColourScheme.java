/*
 * Builds a ColorTheme from four corner colours that share one fixed blue value, with red and green
 * at each mix of 0 and 255.
 */
package syviDor;

import java.awt.Color;

public class BlueColourScheme extends ColorTheme {
	private int blueLevel;

	public BlueColourScheme() {
		// Defaults chain as blue 255, then 16 steps, then stepsPerLevel equal to steps.
		this(255);
	}

	public BlueColourScheme(final int blueLevel) {
		this(blueLevel, 16);
	}

	public BlueColourScheme(final int blueLevel, final int steps) {
		this(blueLevel, steps, steps);
	}
	
	public BlueColourScheme(final int blueLevel, final int steps, final int stepsPerLevel) {
		super(steps, stepsPerLevel, new Color(255, 255, blueLevel), new Color(0, 255, blueLevel),
			new Color(255, 0, blueLevel), new Color(0, 0, blueLevel));
		this.blueLevel = blueLevel;
	}
}
