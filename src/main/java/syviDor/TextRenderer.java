package syviDor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * This class implements a text renderer.  
 * 
 * <p>
 * Text is drawn through an off-screen buffer: the destination pixels are copied
 * into the buffer, the text is drawn over them, and the result is copied back.
 * The internal text buffer is expanded as needed to fit the largest string drawn.
 */
public final class TextRenderer extends RasterBuffer {

  /**
   * This field holds the text foreground color.
   */
  private Color color;

  /**
   * This field holds the text font.
   */
  private Font font;

  /**
   * This field holds the font metrics, used to compute sizes of text boxes.
   */
  private FontMetrics fontMetrics;

  /**
   * This field holds the Java 2D renderer for the off-screen rasterizer.
   */
  private Graphics2D graphics;

  /**
   * This field holds the pixel buffer in which the text is written prior to
   * transfer to the client buffer.
   */
  private int[] pixels2;

  /**
   * This field holds the number of horizontal pixels in the off-screen 
   * rasterizer tile.
   */
  private int stride;

  /**
   * This field holds the number of vertical pixels in the off-screen 
   * rasterizer tile.
   */
  private int bufferHeight;

  /**
   * This constructor initializes a newly allocated TextRenderer for
   * the specified data buffer.
   * 
   * @param raster  the destination image raster
   */
  public TextRenderer(WritableRaster raster) {
    super(raster);

    setColor(Color.WHITE);
    setFont(new Font("Courier", Font.PLAIN, 12));
    
    // setColor and setFont ran before graphics existed, so they only stored their values. This
    // call applies them and first sets fontMetrics, which drawString requires.
    allocateBuffer(100, 20);
  }

  /**
   * This method returns a human-readable string representing the state of this object.
   * 
   * @return  a string representation of this object
   */
  public String toString() {
    return getClass().getName();
  }

  /**
   * This method sets the text color.
   * 
   * @param c  the text color
   */
  public final void setColor(Color c) {
    color = c;
    if (graphics != null) {
      graphics.setColor(c);
    }
  }

  /**
   * This method sets the text font.
   * 
   * @param f  the text font
   */
  public final void setFont(Font f) {
    font = f;
    if (graphics != null) {
      graphics.setFont(f);
      fontMetrics = graphics.getFontMetrics(f);
    }
  }

  /**
   * This method writes the given text to the destination image, beginning at the
   * specified x,y coordinate.
   * 
   * @param s  the text
   * @param x  the x coordinate
   * @param y  the y coordinate
   */
  public final void drawString(String s, float x, float y) {

    // Setup the string bounds
    int x0 = (int) x;
    // y is the baseline and y0 is the top of the text box. Example: maxAscent 10, maxDescent 3 and
    // y=50 give y0=40 and textHeight 14.
    int y0 = (int) (y - fontMetrics.getMaxAscent());
    int textWidth = fontMetrics.stringWidth(s) + 1;
    int textHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent() + 1;

    // Ensure sufficient space in the buffer
    ensureCapacity(textWidth, textHeight);

    // Bounds-check in x
    int x1 = Math.max(x0, 0);
    // The buffer has already grown to the full text box, even if the text turns out to lie
    // off-screen.
    if (x1 >= getRaster().getWidth()) {
      return;
    }

    int x2 = Math.min(x0 + textWidth, getRaster().getWidth());
    if (x2 < 0) {
      return;
    }

    // Bounds-check in y
    int y1 = Math.max(y0, 0);
    if (y1 >= getRaster().getHeight()) {
      return;
    }

    int y2 = Math.min(y0 + textHeight, getRaster().getHeight());
    if (y2 < 0) {
      return;
    }

    // Clip the dimensions
    int xOffset = x1 - x0;
    // Buffer coordinates are relative to (x0, y0), so destination pixel (x1, row) maps to buffer
    // column xOffset of buffer row row - y0. Example: x0=-5 gives x1=0 and xOffset=5.
    int width = x2 - x1;

    // Copy the destination pixels into our off-screen buffer
    for (int row = y1; row < y2; row++) {
      // Copying the destination in first means the string is drawn over the existing image and not
      // over whatever the tile last held.
      getPixels(x1, row, pixels2, (row - y0) * stride + xOffset, width);
    }

    // Draw the string into the off-screen buffer
    graphics.drawString(s, x - x0, y - y0);

    // Copy the off-screen pixels back into the destination
    for (int row = y1; row < y2; row++) {
      // Only the clipped rectangle is written back, so buffer pixels outside it never reach the
      // destination.
      setPixels(x1, row, pixels2, (row - y0) * stride + xOffset, width);
    }
  }

  //================================= PRIVATE METHODS =========================================

  /**
   * This method ensures that our off-screen raster is sufficiently large for
   * rendering a string of the given size.
   * 
   * @param width  the width of the string bounds (pixels)
   * @param height  the height of the string bounds (pixels)
   */
  private void ensureCapacity(int width, int height) {
    // The buffer only grows, with each dimension taking the larger of the old and requested sizes.
    // Example: a 100x20 buffer and 150x15 text give 150x20.
    if ((pixels2 == null) || (stride < width) || (bufferHeight < height)) {
      allocateBuffer(Math.max(stride, width), Math.max(bufferHeight, height));
    }
  }

  /**
   * This method allocates the off-screen raster.
   * 
   * @param width  the buffer width (pixels)
   * @param height  the buffer height (pixels)
   */
  private void allocateBuffer(int width, int height) {
    BufferedImage image;
    DataBufferInt dataBuffer;

    // Create the off-screen buffer (with a packed-raster fallback if the image
    // does not use an int data buffer)
    try {
      // This is premultiplied ARGB in int pixels, the same mask layout the fallback below builds
      // by hand.
      image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
      dataBuffer = (DataBufferInt) image.getRaster().getDataBuffer();
    }
    catch (ClassCastException e) {
      dataBuffer = new DataBufferInt(width * height);
      // The scanline stride equals the width, matching the stride used to index pixels2.
      WritableRaster rasterizer = Raster.createPackedRaster(dataBuffer, width, height, width, new int[] { 0x00FF0000,
          0x0000FF00, 0x000000FF, 0xFF000000}, null);
      boolean alphaPremultiplied = true;
      ColorSpace rgbSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
      DirectColorModel cm = new DirectColorModel(rgbSpace, 32, 0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000,
          alphaPremultiplied, dataBuffer.getDataType());
      image = new BufferedImage(cm, rasterizer, alphaPremultiplied, null);
    }

    // Create the off-screen renderer
    graphics = image.createGraphics();
    // A new Graphics2D starts with default state, so the stored color and font are reapplied,
    // which also refreshes fontMetrics.
    setColor(color);
    setFont(font);

    pixels2 = dataBuffer.getData();
    stride = width;
    bufferHeight = height;
  }
  
}
