package syviDor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

/**
 * An abstract mouse listener that finds and shows a popup menu for a component when the platform's
 * popup trigger has been detected by a particular MouseEvent. It should be used like this:
 * <p>
 * <code>
 * componentFoo.addMouseListener(new PopupTriggerListener() {<br>
 * &nbsp;&nbsp;&nbsp; public JPopupMenu createPopupMenu() {<br>
 * &nbsp;&nbsp;&nbsp;	 return menu;<br>
 * &nbsp;&nbsp;&nbsp; }<br>
 * }<br>
 * </code>
 */
public abstract class PopupTriggerListener implements MouseListener {

  // The last event to cause the popup menu to be shown.
  private MouseEvent lastEvent;

  public void finalize() throws Throwable {
    super.finalize();
  }

  public String toString() {
    return getClass().getName();
  }

  public void mouseClicked(MouseEvent e) {

  }

  /**
   * Both press and release are checked because the popup trigger comes on press on some platforms
   * and on release on others.
   */
  public void mousePressed(MouseEvent e) {
    showPopupIfTriggered(e);
  }

  public void mouseReleased(MouseEvent e) {
    showPopupIfTriggered(e);
  }

  public void mouseEntered(MouseEvent e) {

  }

  public void mouseExited(MouseEvent e) {

  }

  public abstract JPopupMenu createPopupMenu();

  private void showPopupIfTriggered(MouseEvent e) {
    if (e.isPopupTrigger()) {
      lastEvent = e;

      // A new menu is requested on every trigger; returning null shows nothing.
      JPopupMenu menu = createPopupMenu();
      if (menu != null) {
        Component c = e.getComponent();
        c.requestFocus(); // make sure this is activated

        // A heavyweight popup is used so the menu can appear over heavyweight components.
        menu.setLightWeightPopupEnabled(false);
        menu.show(c, e.getX(), e.getY());
      }
    }
  }

}
