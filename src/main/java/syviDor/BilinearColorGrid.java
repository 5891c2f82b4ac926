package syviDor;

import java.awt.Color;

/**
 * A ColorGrid whose cells blend four corner colors bilinearly: c00 is row 0 and column 0, c01 row
 * 0 and the last column, c10 the last row and column 0, c11 the last row and column.
 */
public class BilinearColorGrid extends ColorGrid {

  public BilinearColorGrid(int rowCount, int columnCount, Color c00, Color c01, Color c10, Color c11) {
    super( rowCount, columnCount );
    for (int r = 0; r < rowCount; r++) {
      // A single row or column takes the first corner's side.
      float v = (rowCount > 1) ? (float) r / (rowCount - 1) : 0;
      for (int c = 0; c < columnCount; c++) {
        float u = (columnCount > 1) ? (float) c / (columnCount - 1) : 0;
        setColor( r, c, new Color(
            blend( c00.getRed(), c01.getRed(), c10.getRed(), c11.getRed(), u, v ),
            blend( c00.getGreen(), c01.getGreen(), c10.getGreen(), c11.getGreen(), u, v ),
            blend( c00.getBlue(), c01.getBlue(), c10.getBlue(), c11.getBlue(), u, v ) ) );
      }
    }
  }

  private static int blend(int a00, int a01, int a10, int a11, float u, float v) {
    float top = a00 + (a01 - a00) * u;
    float bottom = a10 + (a11 - a10) * u;
    return Math.round( top + (bottom - top) * v );
  }
}
