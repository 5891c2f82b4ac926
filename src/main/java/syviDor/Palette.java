package syviDor;

import java.awt.Color;

/**
	Defines a set of colors that can be referenced as integers.
	The <code>i</code>th color in a palette is accessible by a call to <code>colorAt(i)</code>.
*/
public interface Palette {
	/** Returns the number of shades in this palette. */
	int size();

	/** Returns the <code>i</code>th color in this palette. */
	Color colorAt(int i);
}
