/*
 * Declares the base Swing panel type that listens for document, evolve and selection changes,
 * exposes a running flag, view mode and refresh, and can be printed.
 */
package syviDor;

import java.awt.print.Printable;

import javax.swing.JPanel;

  public abstract class AbstractPanel extends JPanel implements DocumentChangeListener, EvolveListener, SelectionChangeListener, BinaryState, Printable {

    public abstract boolean isRunning();
    public abstract ObservableInt getViewMode();

    public abstract void setRunning(boolean running);
    public abstract void refresh();

    public void finalize() throws Throwable {
      super.finalize();
    }

    /**
     * Reports the runtime class name, so each subclass shows up by its concrete type.
     */
    public String toString() {
      return getClass().getName();
    }
  }
