package syviDor;

import java.util.List;

public class MagnificationPanel extends CommandGroup implements DocumentChangeListener, SelectionChangeListener {
   
   private ButtonAction muchSmallerButton;
   private ButtonAction smallerButton;
   private ButtonAction largerButton;
   private ButtonAction muchLargerButton;
   
   public static Class muchSmallerActionClass;
   public static Class smallerActionClass;
   public static Class largerActionClass;
   public static Class muchLargerActionClass;
   
   public MagnificationPanel() {
      this(null);
   }
   
   public MagnificationPanel(AppState context) {
      super("Magnification", context);
      // Buttons exist only with a non-null context in mode 1. Otherwise the fields stay null and
      // the group has no items.
      if (context != null && context.getMode() == 1) {
         // Each action class is looked up only once and cached in its static field, shared by
         // every panel.
         muchSmallerButton = new ButtonAction("Magnification+MuchSmaller", context, muchSmallerActionClass == null ? muchSmallerActionClass = loadClass("syviDor.aR") : muchSmallerActionClass);
         smallerButton     = new ButtonAction("Magnification+Smaller",      context, smallerActionClass     == null ? smallerActionClass     = loadClass("syviDor.bC") : smallerActionClass    );
         largerButton      = new ButtonAction("Magnification+Larger",       context, largerActionClass      == null ? largerActionClass      = loadClass("syviDor.fY") : largerActionClass     );
         muchLargerButton  = new ButtonAction("Magnification+MuchLarger",   context, muchLargerActionClass  == null ? muchLargerActionClass  = loadClass("syviDor.gz") : muchLargerActionClass );
         List items = getItems();
         items.add(muchSmallerButton);
         items.add(smallerButton);
         items.add(largerButton);
         items.add(muchLargerButton);
      }
      hasEnabledItem();
   }
   
   /**
    * Every document change reaches hasEnabledItem, whatever its type; EvolvePanel instead filters
    * on type 3.
    */
   public void onDocumentChanged(DocumentChangeEvent dce) {
      hasEnabledItem();
   }
   
   public void onSelectionChanged(SelectionChangeEvent sce) {
      hasEnabledItem();
   }
   
   private void hasEnabledItem() {
   }
   
   /**
    * A missing class becomes an unchecked NoClassDefFoundError whose cause is the
    * ClassNotFoundException.
    */
   public static Class loadClass(String name) {
      try {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
   
}
