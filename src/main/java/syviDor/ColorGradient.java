/*
 * Color theme of four colors that share a fixed red component equal to hue, with green and blue
 * each at 0 or 255. The defaults are hue 255 and width and height 16, and a hue outside 0–255
 * makes Color throw IllegalArgumentException.
 */
package syviDor;

import java.awt.Color;

public class ColorGradient extends ColorTheme {
   
   private int hue;
   
   public ColorGradient() {
      this(0x0000ff);
   }
   
   public ColorGradient(int hue) {
      this(hue, 16);
   }
   
   public ColorGradient(int hue, int bits) {
      this(hue, bits, bits);
   }
   
   public ColorGradient(int hue, int width, int height) {
      super(width, height,
         new Color(hue, 0xff, 0xff),
         new Color(hue, 0x00, 0xff),
         new Color(hue, 0xff, 0x00),
         new Color(hue, 0x00, 0x00)
      );
      this.hue = hue;
   }
   
}
