package syviDor;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * The main application window frame.
 *
 */
public class MainFrame extends JFrame {

  /**
   * The collection of application menus.
   */
  private MenuSet menus;

  /**
   * Creates a new main frame.
   */
  public MainFrame() {

    // Set application title and undecorated transparent frame
    setTitle("SyviDor");
    // This must be set before the frame becomes displayable. A fully transparent background is
    // only accepted on an undecorated frame.
    setUndecorated(true);
    setBackground(new Color(0, 0, 0, 0));

    // Create the menu set
    menus = new MenuSet();
    setJMenuBar(menus.getMenuBar());

    // Set the default application size
    pack();
    // pack() makes the frame displayable first. The size is then forced to zero so no window area
    // shows beside the menu bar.
    setSize(0, 0);
  }

  /**
   * Triggers any necessary clean up when program ends.
   */
  public void finalize() throws Throwable {
    // Do any necessary base class work
    super.finalize();
  }

  /**
   * Returns the name of this component.
   */
  public String toString() {
    return getClass().getName();
  }

  /**
   * Updates the menu bar.
   */
  public void updateMenus() {
    // Update menus
    menus.updateMenuBar();
  }
}
