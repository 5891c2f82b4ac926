/*
 * Detaches a frame's menu bar. On Mac OS 10.2 or 10.3 with the screen menu bar in use, it first
 * reaches into the Aqua look-and-feel menu objects through reflection, releases the native menu
 * and sets their private fields to null, recursing through the submenus. Reflection failures are
 * printed and the rest of that teardown is skipped, but both the AWT and the Swing menu bars are
 * always cleared at the end.
 */
package syviDor;

import java.awt.MenuComponent;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

public class AppleMenuCleaner {
  //+clean
  // Clears the frame's menu bar; on the matching Mac platforms the screen menu bar
  // is also taken apart through reflection.
  public static void clean(JFrame frame) {
    // On other platforms, or with the in-window menu bar, only the two setters at the end run.
    if ((Platform.isMacOs102() || Platform.isMacOs103()) && DialogHelper.isMacScreenMenuBar()) {
      JMenuBar menuBar = frame.getJMenuBar();

      try {
        if (menuBar != null) {
          MenuComponent swingBar = null;

          Class uiClass = Class.forName("apple.laf.AquaMenuBarUI");
          // The screen menu bar object is stored in a private field of the menu bar's UI delegate.
          swingBar = (MenuComponent)(findField(uiClass, "fScreenMenuBar").get(menuBar.getUI()));

          // removeNotify releases the native menu first. The submenu table is then walked before
          // its field is set to null.
          swingBar.removeNotify();
          cleanSubmenus((Hashtable)(findField(swingBar.getClass(), "fSubmenus").get(swingBar)));
          findField(swingBar.getClass(), "fSwingBar").set(swingBar, null);
          findField(swingBar.getClass(), "fSubmenus").set(swingBar, null);
          Vector menus = (Vector)(findField(swingBar.getClass(), "menus").get(swingBar));
          if (menus != null) {
            menus.clear();
          }
          findField(menus.getClass(), "elementData").set(menus, null);  // vector.clear() does not clear this
          findField(swingBar.getClass(), "appContext").set(swingBar, null);
          findField(swingBar.getClass(), "privateKey").set(swingBar, null);
        }
      }catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    frame.setMenuBar(null);
    frame.setJMenuBar(null);
  }
  //-clean

  //+cleanSubmenus
  // clears the submenus recursively
  private static Class screenMenuClass;  // cache on first use

  /**
   * Walks the table's values and takes apart only ScreenMenu instances, clearing their own item
   * tables recursively before their fields are set to null; the table itself is emptied
   * afterwards. A null table does nothing beyond the one-time class lookup.
   */
  private static void cleanSubmenus(Hashtable submenus) throws Exception {
    if (screenMenuClass == null) {
      screenMenuClass = Class.forName("apple.laf.ScreenMenu");
    }

    if (submenus != null) {
      Iterator iterator = submenus.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)(iterator.next());
        MenuComponent item = (MenuComponent)(entry.getValue());

        if (item != null) {
          if (screenMenuClass.isInstance(item)) {
            cleanSubmenus((Hashtable)(findField(item.getClass(), "fItems").get(item)));
            findField(item.getClass(), "fInvoker").set(item, null);
            findField(item.getClass(), "fChild").set(item, null);
            findField(item.getClass(), "fSwingBar").set(item, null);
            findField(item.getClass(), "fItems").set(item, null);
            Vector items = (Vector)(findField(item.getClass(), "items").get(item));
            if (items != null) {
              items.clear();
            }
            findField(items.getClass(), "elementData").set(items, null);  // vector.clear() does not clear this
            findField(item.getClass(), "label").set(item, null);
            findField(item.getClass(), "parent").set(item, null);
            findField(item.getClass(), "appContext").set(item, null);
            findField(item.getClass(), "privateKey").set(item, null);
          }
        }
      }

      submenus.clear();
    }
  }
  //-cleanSubmenus

  //+findField
  private static Field findField(Class candidate, String name) throws Exception {
    // Walks up the superclass chain until some class declares the field, making it accessible so
    // private fields can be read and set. Once it passes Object, the null class means no class
    // declared the name, and it throws.
    if (candidate == null) {
      throw new Exception("Field '" + name + "' not found.");
    }

    Field field = null;

    try {
      field = candidate.getDeclaredField(name);
      field.setAccessible(true);
    }catch (Exception ex) {
      field = findField(candidate.getSuperclass(), name);
    }

    return field;
  }
  //-findField
}
//-AppleMenuCleaner
