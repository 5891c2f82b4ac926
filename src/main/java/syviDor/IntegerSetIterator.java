/*
 * Int-typed wrapper over an iterator of the owning set's backing HashSet, unboxing each element as
 * it is returned.
 */
package syviDor;

import java.util.Iterator;

public class IntegerSetIterator {
   
   private Iterator valueIterator;
   private final IntegerSet owner;
   
   IntegerSetIterator(IntegerSet owner) {
      this.owner = owner;
      valueIterator = IntegerSet.valuesOf(owner).iterator();
   }
   
   public void finalize() throws Throwable {
      super.finalize();
   }
   
   public boolean hasNext() {
      return valueIterator.hasNext();
   }
   
   public int next() {
      return ((Integer)valueIterator.next()).intValue();
   }
   
   /**
    * Removes the value last returned by next; calling it before next, or twice in a row, throws
    * IllegalStateException.
    */
   public void removeCurrent() {
      valueIterator.remove();
   }
   
}
