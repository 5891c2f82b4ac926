/*
 * Evolve toolbar group holding seven ToolActions, one per simulation command, in a fixed order.
 * Separators set the evolve-to and settings entries apart. Each action class is looked up by name
 * once and cached in a static field shared by every instance. Button activity depends on the
 * context and on whether its model is locked, and is recomputed on construction and on document
 * changes of type 3.
 */
package syviDor;

import java.util.List;

public class EvolvePanel extends CommandGroup implements DocumentChangeListener, EvolveListener {
   
   private ToolAction runBackwardButton;
   private ToolAction stepBackwardButton;
   private ToolAction stopButton;
   private ToolAction stepForwardButton;
   private ToolAction runForwardButton;
   private ToolAction evolveToButton;
   private ToolAction settingsButton;
   
   /**
    * Null until the first panel is constructed; later panels reuse the cached Class instead of
    * calling Class.forName again.
    */
   public static Class runBackwardActionClass, stepBackwardActionClass;
   public static Class stopActionClass;
   public static Class stepForwardActionClass, runForwardActionClass;
   public static Class evolveToActionClass;
   public static Class settingsActionClass;
   
   public EvolvePanel() {
      this(null);
   }
   
   public EvolvePanel(AppState context) {
      super("Evolve", context);
      runBackwardButton  = new ToolAction("Evolve+RunBackward",     context, runBackwardActionClass  == null ? runBackwardActionClass  = loadClass("syviDor.RunBackwardAction") : runBackwardActionClass );
      stepBackwardButton = new ToolAction("Evolve+StepBackward",    context, stepBackwardActionClass == null ? stepBackwardActionClass = loadClass("syviDor.StepBackwardAction") : stepBackwardActionClass);
      stopButton         = new ToolAction("Evolve+Stop",            context, stopActionClass         == null ? stopActionClass         = loadClass("syviDor.StopAction") : stopActionClass        );
      stepForwardButton  = new ToolAction("Evolve+StepForward",     context, stepForwardActionClass  == null ? stepForwardActionClass  = loadClass("syviDor.StepForwardAction") : stepForwardActionClass );
      runForwardButton   = new ToolAction("Evolve+RunForward",      context, runForwardActionClass   == null ? runForwardActionClass   = loadClass("syviDor.RunForwardAction") : runForwardActionClass  );
      evolveToButton     = new ToolAction("Evolve+EvolveTo",        context, evolveToActionClass     == null ? evolveToActionClass     = loadClass("syviDor.EvolveToAction") : evolveToActionClass    );
      settingsButton     = new ToolAction("Evolve+Settings",        context, settingsActionClass     == null ? settingsActionClass     = loadClass("syviDor.SettingsAction") : settingsActionClass    );
      // Items appear in list order, so the two SEPARATOR entries split the stepping controls,
      // evolve-to and settings into three groups.
      List items = getItems();
      items.add(runBackwardButton);
      items.add(stepBackwardButton);
      items.add(stopButton);
      items.add(stepForwardButton);
      items.add(runForwardButton);
      items.add(SEPARATOR);
      items.add(evolveToButton);
      items.add(SEPARATOR);
      items.add(settingsButton);
      // Sets the initial activity; with a null context, as from the no-argument constructor, every
      // button starts inactive.
      hasEnabledItem();
   }
   
   public void onDocumentChanged(DocumentChangeEvent dce) {
      // Only change type 3 re-evaluates button activity; other change types leave the buttons as
      // they are.
      if (dce.getChangeType() == 3) {
         hasEnabledItem();
      }
   }
   
   public void handleEvent(PanelEvent pe) {
   }
   
   /**
    * Three states: no context disables all seven buttons. A locked model leaves only stop and
    * settings active. An unlocked model enables every button except stop.
    */
   private void hasEnabledItem() {
      if (getContext() == null) {
         runBackwardButton .setActive(false);
         stepBackwardButton.setActive(false);
         stopButton        .setActive(false);
         stepForwardButton .setActive(false);
         runForwardButton  .setActive(false);
         evolveToButton    .setActive(false);
         settingsButton    .setActive(false);
      }
      else if (getContext().getModel().isLocked()) {
         runBackwardButton .setActive(false);
         stepBackwardButton.setActive(false);
         stopButton        .setActive(true);
         stepForwardButton .setActive(false);
         runForwardButton  .setActive(false);
         evolveToButton    .setActive(false);
         settingsButton    .setActive(true);
      }
      else {
         runBackwardButton .setActive(true);
         stepBackwardButton.setActive(true);
         stopButton        .setActive(false);
         stepForwardButton .setActive(true);
         runForwardButton  .setActive(true);
         evolveToButton    .setActive(true);
         settingsButton    .setActive(true);
      }
   }
   
   public static Class loadClass(String name) {
      try {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e) {
         // A missing class becomes an unchecked NoClassDefFoundError that carries the original
         // exception as its cause, so the constructors need no throws clause.
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
   
}
