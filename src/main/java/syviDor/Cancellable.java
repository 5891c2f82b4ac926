package syviDor;

/**
 * Mutable boolean holder, false by default. A clone is fully independent because the only field is
 * primitive.
 */
public class Cancellable implements Cloneable {
  //+fields
  private boolean value;
  
//+implementation
  //+constructor
  public Cancellable() {
    this(false);
  }
  //-constructor

  //+Cancellable2
  public Cancellable(boolean value) {
    this.value = value;
  }
  //-Cancellable2

  //+finalize
  public void finalize() throws Throwable {
    super.finalize();
  }
  //-finalize

  //+toString
  public String toString() {
    return this.getClass().getName() + ": " + (this.value ? "On" : "Off");
  }
  //-toString

  //+clone
  public Object clone() {
    try {
      return super.clone();
    }catch (CloneNotSupportedException ex) {
      // Cannot happen, since this class implements Cloneable.
      throw new InternalError();
    }
  }
  //-clone

  // properties

  //+get
  public boolean get() {
    return this.value;
  }
  //-get

  //+isActive
  public boolean isActive() {
    return this.value;
  }
  //-isActive

  //+set
  public void set(boolean value) {
    this.value = value;
  }
  //-set
}
//-Cancellable
