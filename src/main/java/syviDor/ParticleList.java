/*
 * ParticleList keeps its bodies in an array whose first size slots are live, growing the array
 * when add or addAll runs out of room. It also passes the onModelChanged and onSelect calls on to
 * each live child, in index order.
 */
package syviDor;

/**
 * A ParticleList is a composite body that stores a growable list of bodies, accessed through
 * integer indexing.  When a body is removed, the indices of the following bodies change.
 */
public final class ParticleList extends CompositeBody {

  private Body items[];
  private int size;
  
  public ParticleList() {
    this(10);
  }
  
  public ParticleList(int capacity) {
    items = new Body[capacity];
    size = 0;
  }

  /**
   * Two lists are equal only if they are the same class, hold the same count and have equal
   * children at each index, with nulls matched only by nulls.
   */
  public boolean equals(Object o) {
    if ((o == null) || (! (this.getClass() == o.getClass()))) return false;
    ParticleList pl = (ParticleList)o;
    if (size != pl.size) return false;
    for (int i = 0; i < size; i++) {
      if ((items[i] == null) ? (pl.items[i] != null) : (! items[i].equals(pl.items[i]))) return false;
    }
    return true;
  }
  
  
  public Object clone() {
    // The array is cloned and then each child is cloned, so the copy shares no bodies with this
    // list.
    ParticleList toReturn = (ParticleList)(super.clone());
    toReturn.items = (Body[])(toReturn.items.clone());
    for (int i = 0; i < toReturn.size; i++) {
      toReturn.items[i] = (Body)(toReturn.items[i].clone());
    }
    return  toReturn;
  }
  
  public void onModelChanged(Matrix3x3 model) {
    for (int i = 0; i < size; i++) {
      items[i].onModelChanged(model);
    }
  }

  public void onSelect(Vector3D viewpoint) {
    for (int i = 0; i < size; i++) {
      items[i].onSelect(viewpoint);
    }
  }

  public int  getChildCount() {
    return  size;
  }

  public boolean isPrimitive() {
    return  size == 0;
  }

  public Body getChild(int index) {
    return  items[index];
  }

  public void  add(Body p) {
    if (size == items.length) {
      // Doubling the size gives 0 for a list made with capacity 0, so the floor of 10 is what lets
      // such a list grow at all.
      ensureCapacity(Math.max(size << 1, 10));
    }
    items[size++] = p;
  }

  public void  addAll(ParticleList pl) {
    int n = pl.size;
    ensureCapacity(this.size + n);
    System.arraycopy(pl.items, 0, this.items, this.size, n);
    this.size += n;
  }

  public void clear() {
    // Only the count is reset: old references stay in the array until they are overwritten.
    size = 0;
  }

  public void remove(int index) {
    System.arraycopy(items, index + 1, items, index, size - index - 1);
    size--;
  }

  public void removeRange(int fromIndex, int toIndex) {
    System.arraycopy(items, toIndex, items, fromIndex, this.size - toIndex);
    size -= (toIndex - fromIndex);
  }

  public void ensureCapacity(int newCapacity) {
    if (newCapacity > items.length) {
      Body[] oldItems = items;
      items = new Body[newCapacity];
      // Only the first size slots are copied, because slots beyond that hold no live children.
      System.arraycopy(oldItems, 0, items, 0, size);
    }
  }

}
