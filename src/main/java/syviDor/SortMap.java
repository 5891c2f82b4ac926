package syviDor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

  /**
   * Permutation between view rows and model rows, stored as boxed Integers.
   */
  public class SortMap {

    /*
      At i, (direct.get(i)==j) => (inverse.get(j)==i).
      Inversely, at i, (inverse.get(i)==j) => (direct.get(j)==i).
      For direct.get(i)==j, read : "Row i in the view is row j in the unsortedModel".
    */
    private ArrayList direct, inverse;
    /**
     * Holds 0, 1, 2 and so on and only ever grows; its boxed values are reused in both maps.
     */
    private ArrayList unsorted;
    private int size;

    public SortMap(int size) {
      direct = new ArrayList(size);
      inverse = new ArrayList(size);
      unsorted = new ArrayList(size);
      resize(size);
    }

    public void finalize() throws Throwable {
      super.finalize();
    }

    /**
     * Both maps go back to the identity, view row j being model row j.
     */
    public void rebuild() {
      // After changes have been done to the unsortedModel, rebuild the map back to the linear case to make resizing easy
      for (int j = 0; j < size; j++) {
        Object obj = unsorted.get(j);
        direct.set(j, obj);
        inverse.set(j, obj);
      }
    }

    public int getSize() {
      return size;
    }

    /**
     * Any sorting is lost: growing from 3 rows to 5 gives direct [0,1,2,3,4], so the caller must
     * sort again.
     */
    public void resize(int newSize) {
      rebuild();
      if (size >= newSize) { // Reduce view
        for (int j = size - 1; j >= newSize; j--) {
          direct.remove(j);
          inverse.remove(j);
        }
      }
      else { // Grow view
        for (int j = unsorted.size(); j < newSize; j++)
          unsorted.add(new Integer(j));
        for (int j = size; j < newSize; j++) {
          Object obj = unsorted.get(j);
          direct.add(obj);
          inverse.add(obj);
        }
      }

      size = newSize;
    }

    public int directIndex(int row) {
      // For direct.get(i)==j, read : "Row i in the view is row j in the unsortedModel".
      return ((Integer)direct.get(row)).intValue();
    }

    public int inverseIndex(int row) {
      // For inverse.get(i)==j, read : "Row i in unsortedModel is row j in the view".
      return ((Integer)inverse.get(row)).intValue();
    }

    /**
     * Only direct is sorted; inverse is always derived from it.
     */
    public void sort(Comparator rowComparator) {
      Collections.sort(direct, rowComparator);
      updateInverse();
    }

    public void reverse() {
      Collections.reverse(direct);
      updateInverse();
    }

    public String toString() {
      String s;
      s = "direct:";
      for (int j = 0; j < size; j++)
        s += " " + ((Integer)direct.get(j)).intValue();
      s += ", inverse:";
      for (int j = 0; j < size; j++)
        s += " " + ((Integer)inverse.get(j)).intValue();
      return s;
    }

    /**
     * For direct [2,0,1] this sets inverse[2]=0, inverse[0]=1 and inverse[1]=2, giving [1,2,0].
     */
    private void updateInverse() {
      for (int j = 0; j < size; j++)
        inverse.set(((Integer)direct.get(j)).intValue(), unsorted.get(j));
    }
  }
