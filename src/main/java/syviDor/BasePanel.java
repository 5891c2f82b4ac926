package syviDor;

import javax.swing.JPanel;

/**
  * A <code>BasePanel</code> is an abstract <code>JPanel</code> base class for
  * UI elements.
  **/
public abstract class BasePanel extends JPanel
  {

  /**
    * Calls the superclass finalizer.
    **/
  public void finalize() throws Throwable
    { super.finalize(); }

  /**
    * Converts the <code>BasePanel</code> to a <code>String</code>.
    * @return The name of the class of which the <code>BasePanel</code> is an
    *         instance.
    **/
  public String toString()
    { return getClass().getName(); }

  }
