package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Text with a word-wrap flag. It is saved with a version byte and reports changes to
 * ValueListeners.
 */
public class TextHost implements Persistable {
  //+fields
  private java.lang.String text;
  private boolean wordWrap;

  public javax.swing.event.EventListenerList listeners = new javax.swing.event.EventListenerList();
  public static Class listenerClass;
  
//+implementation
  //+constructor
  public TextHost() {
    this.text = "";
    this.wordWrap = false;
  }
  //-constructor

  //+finalize
  public void finalize() throws Throwable {
    super.finalize();
  }
  //-finalize

  //+toString
  public String toString() {
    return this.getClass().getName();
  }
  //-toString

  //+readFrom
  public void readFrom(DataInput input) throws IOException {
    if (input.readByte() == 2) {
      // Text is applied before the wrap flag because a text change forces wrap on. Reading the
      // flag afterwards restores the saved value.
      this.setText(input.readUTF());
      this.setModified(input.readBoolean());
    }else {
      throw new FormatException();
    }
  }
  //-readFrom

  //+writeTo
  public void writeTo(DataOutput output) throws IOException {
    output.writeByte(2);
    // writeUTF rejects text whose encoded form is longer than 65535 bytes.
    output.writeUTF(this.text);
    output.writeBoolean(this.wordWrap);
  }
  //-writeTo

  // properties

  //+getText
  public java.lang.String getText() {
    return this.text;
  }
  //-getText

  //+isModified
  public boolean isModified() {
    return this.wordWrap;
  }
  //-isModified

  //+setText
  public void setText(java.lang.String text) {
    // Equal text fires nothing. A change fires kind 0, then sets the modified flag, which fires kind 1 if
    // it was clear.
    if (!this.text.equals(text)) {
      this.text = text;
      this.fireChanged(0);
      this.setModified(true);
    }
  }
  //-setText

  //+setModified
  public void setModified(boolean value) {
    if (this.wordWrap != value) {
      this.wordWrap = value;
      this.fireChanged(1);
    }
  }
  //-setModified

  //+addValueListener
  public void addValueListener(ValueListener l) {
    // The Class found by name is cached and used as the listener-list key. add, remove and fire
    // must all use this same key.
    this.listeners.add((listenerClass == null) ? (listenerClass = classForName("syviDor.ValueListener")) : listenerClass, l);
  }
  //-addValueListener

  //+removeValueListener
  public void removeValueListener(ValueListener l) {
    this.listeners.remove((listenerClass == null) ? (listenerClass = classForName("syviDor.ValueListener")) : listenerClass, l);
  }
  //-removeValueListener

  //+fireChanged
  public void fireChanged(final int kind) {
    // Guaranteed to return a non-null array
    Object[] listeners = this.listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested in this event
    ValueEvent e = null;
    // One event object is shared by all listeners, and it is created only when at least one
    // listener matches.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ((listenerClass == null) ? (listenerClass = classForName("syviDor.ValueListener")) : listenerClass)) {
        if (e == null) {
          e = new ValueEvent(this) {
            //+fields
            private int eventKind;
            
//+implementation
            //+constructor
            {this.eventKind = kind;}
            //-constructor

            //+finalize
            public void finalize() throws Throwable {
              super.finalize();
            }
            //-finalize

            //+getKind
            public int getKind() {
              return this.eventKind;
            }
            //-getKind
          };
        }

        ((ValueListener)(listeners[i + 1])).valueChanged(e);
      }
    }
  }
  //-fireChanged

  public static Class classForName(java.lang.String className) {
    try {
      return Class.forName(className);
    }catch (ClassNotFoundException ex) {
      // A missing class becomes an error that carries the original exception as its cause.
      throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(ex));
    }
  }

//-TextHost
}
