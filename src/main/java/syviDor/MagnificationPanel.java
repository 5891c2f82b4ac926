/*
 * Magnification toolbar group whose four zoom ToolActions exist only when the context is non-null
 * and in mode 1. Action classes are loaded by name once and cached in static fields shared by
 * every instance. Document changes and selection changes both route to hasEnabledItem.
 */
package syviDor;

import java.util.List;

public class MagnificationPanel extends CommandGroup implements DocumentChangeListener, SelectionChangeListener {
   
   private ToolAction muchSmallerButton;
   private ToolAction smallerButton;
   private ToolAction largerButton;
   private ToolAction muchLargerButton;
   
   public static Class muchSmallerActionClass;
   public static Class smallerActionClass;
   public static Class largerActionClass;
   public static Class muchLargerActionClass;
   
   public MagnificationPanel() {
      this(null);
   }
   
   public MagnificationPanel(AppState context) {
      super("Magnification", context);
      // For a null context or any other mode, the four button fields stay null and the group has
      // no items, so code that touches them must check the mode first.
      if (context != null && context.getMode() == 1) {
         // The much-smaller and much-larger buttons map to the 10-step zoom actions, and the other
         // two map to the 1-step ones.
         muchSmallerButton = new ToolAction("Magnification+MuchSmaller", context, muchSmallerActionClass == null ? muchSmallerActionClass = loadClass("syviDor.ZoomOutMuchAction") : muchSmallerActionClass);
         smallerButton     = new ToolAction("Magnification+Smaller",      context, smallerActionClass     == null ? smallerActionClass     = loadClass("syviDor.ZoomOutAction") : smallerActionClass    );
         largerButton      = new ToolAction("Magnification+Larger",       context, largerActionClass      == null ? largerActionClass      = loadClass("syviDor.ZoomInAction") : largerActionClass     );
         muchLargerButton  = new ToolAction("Magnification+MuchLarger",   context, muchLargerActionClass  == null ? muchLargerActionClass  = loadClass("syviDor.ZoomInMuchAction") : muchLargerActionClass );
         List items = getItems();
         items.add(muchSmallerButton);
         items.add(smallerButton);
         items.add(largerButton);
         items.add(muchLargerButton);
      }
      hasEnabledItem();
   }
   
   public void onDocumentChanged(DocumentChangeEvent dce) {
      hasEnabledItem();
   }
   
   public void onSelectionChanged(SelectionChangeEvent sce) {
      hasEnabledItem();
   }
   
   private void hasEnabledItem() {
   }
   
   public static Class loadClass(String name) {
      try {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e) {
         // A missing class surfaces as a NoClassDefFoundError with the ClassNotFoundException as
         // its cause.
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
   
}
