package syviDor;

import java.awt.Color;

/**
 * A color ramp smoothly transitions between colors, using interpolation of Red, Green, Blue and Alpha components.
 */
public class ColorRamp implements Palette {
    private int size;
    private Color startColor, endColor, colors[];

    /**
     * Create a color ramp with the specified number of sampled colors, starting at {@code startColor} and ending at {@code endColor}.
     * 
     * @param size the number of colors in the palette
     * @param startColor the first color in the ramp
     * @param endColor the last color in the ramp
     */
    public ColorRamp(int size, Color startColor, Color endColor) {
        // A size of 0 gives an empty palette where every colorAt call throws, and a negative size
        // throws NegativeArraySizeException.
        computeColors(size, startColor, endColor);
    }

    /**
     * Finalize this color ramp.
     * 
     * @throws Throwable any exceptions which occur during execution
     */
    @Override
    public void finalize()
        throws Throwable {
        super.finalize();
    }

    /**
     * Return a string representation of this color ramp.
     *
     * @return a string representation of this color ramp
     */
    public String toString() {
        return getClass().getName() + ": size=" + size;
    }

    /**
     * Return the number of colors in this palette, as set by the constructor.
     * 
     * @return the number of colors in this palette
     */
    public int size() {
        return size;
    }

    /**
     * Return the color value at the specified index.
     * 
     * @param index an integer between {@code 0} and {@code size-1}
     * @return the color value at the specified index
     */
    public Color colorAt(int index) {
        return colors[index];
    }

    /**
     * Create the array of colours ranging from {@code startColor} to {@code endColor}.
     * 
     * @param size the number of colors in the palette
     * @param startColor the first color in the ramp
     * @param endColor the last color in the ramp
     */
    private void computeColors(int size, Color startColor, Color endColor) {
        int r, g, b, a, dr, dg, db, da;
        this.size = size;
        this.startColor = startColor;
        this.endColor = endColor;
        r = startColor.getRed();
        g = startColor.getGreen();
        b = startColor.getBlue();
        a = startColor.getAlpha();
        dr = endColor.getRed();
        dg = endColor.getGreen();
        db = endColor.getBlue();
        da = endColor.getAlpha();

        dr -= r;
        dg -= g;
        db -= b;
        da -= a;

        this.colors = new Color[size];

        // Compute the intermediate colours in the palette:
        for (int i = 0; i < colors.length; i++) {
            int index, _r, _g, _b, _a;
            // A single-colour ramp uses a divisor of 1 so that it holds the start colour:
            index = Math.max(1, colors.length - 1);
            // Integer division truncates toward zero, so intermediate channels round toward the
            // start colour. The last entry equals endColor exactly, and every channel stays
            // between its start and end values.
            _r = r + (dr * i) / index;
            _g = g + (dg * i) / index;
            _b = b + (db * i) / index;
            _a = a + (da * i) / index;
            colors[i] = new Color(_r, _g, _b, _a);
        }
    }
}
