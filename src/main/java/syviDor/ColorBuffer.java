/*
 * Fixed-size palette holding one Color per index, with every slot starting as the same color; the
 * size never changes after construction.
 */
package syviDor;

import java.awt.Color;

public class ColorBuffer implements Palette {
  //+fields
  private Color colors[];
  
//+implementation
  //+constructor
  public ColorBuffer(int size, Color color) {
    // A negative size throws NegativeArraySizeException; elsewhere, an index outside 0 to size - 1
    // throws ArrayIndexOutOfBoundsException.
    this.colors = new Color[size];

    for (int i = 0; i < this.colors.length; i++) {
      this.colors[i] = color;
    }
  }
  //-constructor

  //+finalize
  public void finalize() throws Throwable {
    super.finalize();
  }
  //-finalize

  //+toString
  public String toString() {
    return this.getClass().getName() + ": size=" + this.size();
  }
  //-toString

  //+size
  public int size() {
    return this.colors.length;
  }
  //-size

  //+colorAt
  public Color colorAt(int index) {
    return this.colors[index];
  }
  //-colorAt

  //+setColorAt
  public void setColorAt(int index, Color color) {
    // Compares references, not Color.equals.
    if (this.colors[index] != color) {
      this.colors[index] = color;
    }
  }
  //-setColorAt
}
//-ColorBuffer
