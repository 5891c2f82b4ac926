/*
 * Builds a ColorTheme from four corner colours that share one fixed green value, with red and blue
 * at each mix of 0 and 255.
 */
package syviDor;

import java.awt.Color;

public class GreenColourScheme extends ColorTheme {
	private int greenLevel;

	public GreenColourScheme() {
		// Defaults chain as green 255, then 16 steps, then stepsPerLevel equal to steps.
		this(255);
	}

	public GreenColourScheme(final int greenLevel) {
		this(greenLevel, 16);
	}

	public GreenColourScheme(final int greenLevel, final int steps) {
		this(greenLevel, steps, steps);
	}

	public GreenColourScheme(final int greenLevel, final int steps,
		final int stepsPerLevel) {
		super(steps, stepsPerLevel, new Color(255, greenLevel, 255), new Color(255, greenLevel, 0), new Color(0, greenLevel, 255),
			new Color(0, greenLevel, 0));
		this.greenLevel = greenLevel;
	}
}
