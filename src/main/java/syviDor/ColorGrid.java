/*
 * Stores a rectangular grid of colors as an array of ColorBuffer rows, all built with the same
 * column count and fill color (white by default), and serves it as a PixelSource addressed by row
 * then column.
 */
package syviDor;

import java.awt.Color;

public class ColorGrid implements PixelSource {
  private ColorBuffer[] rows;

  public ColorGrid(int rowCount, int columnCount) {
    this( rowCount, columnCount, Color.WHITE );
  }

  public ColorGrid(int rowCount, int columnCount, Color color) {
    rows = new ColorBuffer[rowCount];
    for (int r = 0; r < rows.length; r++) {
      rows[r] = new ColorBuffer( columnCount, color );
    }
  }

  public void finalize() throws Throwable {
    super.finalize();
  }

  public String toString() {
    return new StringBuffer()
        .append( getClass().getName() )
        .append( ": rows=" )
        .append( getWidth() )
        .append( ", columns=" )
        .append( getHeight() )
        .toString();
  }

  public int getWidth() {
    return rows.length;
  }

  /**
   * Read from the first row, so a grid built with zero rows throws ArrayIndexOutOfBoundsException
   * here.
   */
  public int getHeight() {
    return rows[0].size();
  }

  public Color getPixel(int r, int c) {
    return rows[r].colorAt( c );
  }

  public void setColor(int r, int c, Color color) {
    // Compares references, so passing the same Color object skips the write.
    if (rows[r].colorAt( c ) != color) {
      rows[r].setColorAt( c, color );
    }
  }
}
