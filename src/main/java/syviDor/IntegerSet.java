/*
 * Set of ints stored as boxed Integers in a HashSet, with a binary form handled by readState and
 * writeState. IntegerSetIterator walks the backing set directly through valuesOf, and contains and
 * remove are built on that iterator.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class IntegerSet implements BinaryState {
   
   /**
    * HashSet order is unspecified, so toString and writeState emit values in no fixed order.
    */
   private Set values = new HashSet();
   
   public void finalize() throws Throwable {
      super.finalize();
   }
   
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      IntegerSetIterator iterator = iterator();
      while (iterator.hasNext()) {
         buffer.append(iterator.next());
         if (iterator.hasNext()) buffer.append(", ");
      }
      return buffer.toString();
   }
   
   public void readState(DataInput in) throws IOException {
      // The format is version byte 1, then an int count, then that many ints. Any other version
      // throws FormatException before the set is cleared.
      int version = in.readByte();
      if (version == 1) {
         // If reading fails partway through, the set stays cleared and holds only the values read
         // so far.
         values.clear();
         int size = in.readInt();
         for (int i = 0; i < size; i++) {
            values.add(new Integer(in.readInt()));
         }
      }
      else throw new FormatException();
   }
   
   public void writeState(DataOutput out) throws IOException {
      out.writeByte(1);
      out.writeInt(size());
      IntegerSetIterator iterator = iterator();
      while (iterator.hasNext()) out.writeInt(iterator.next());
   }
   
   public int size() {
      return values.size();
   }
   
   /**
    * Scans every element instead of doing a hash lookup, so the cost grows with the set's size.
    */
   public boolean contains(int i) {
      IntegerSetIterator iterator = iterator();
      while (iterator.hasNext()) {
         if (iterator.next() == i) return true;
      }
      return false;
   }
   
   public IntegerSetIterator iterator() {
      return new IntegerSetIterator(this);
   }
   
   /**
    * Returns false when the value is already present, leaving the set unchanged.
    */
   public boolean add(int i) {
      return values.add(new Integer(i));
   }
   
   public boolean remove(int i) {
      boolean result = false;
      IntegerSetIterator iterator = iterator();
      while (iterator.hasNext()) {
         if (iterator.next() == i) {
            // Removing through the iterator avoids a ConcurrentModificationException from the
            // backing HashSet.
            iterator.removeCurrent();
            result = true;
         }
      }
      return result;
   }
   
   static Set valuesOf(IntegerSet integerSet) {
      return integerSet.values;
   }
   
}
