/*
 * Lets the user edit the simulation time step on a copy, so cancelling leaves the real settings
 * untouched. When no calculation is running, the step is applied and mode-1 windows repaint at
 * once. During a calculation, a one-shot model listener applies it later, records undo snapshots
 * and resumes toward the captured progress value.
 */
package syviDor;

import java.awt.Frame;

public class SettingsAction extends StateAction {
   
   public void perform(AppState context) {
      SimulationSettings settings = context.getSimulationSettings();
      final SimulationSettings copy = new SimulationSettings();
      copy.setTimeStep(settings.getTimeStep());
      OptionDialog result = OptionDialog.showEvolveSettings(context, copy, context.getSettings());
      if (!result.getConfirmed()) return;
      final SimulationDocument calculator = context.getSimulationDocument();
      if (calculator.isCalculating()) {
         // Captured before the reset, so the resumed calculation heads back toward this value.
         double time = calculator.getProgress();
         settings.getModel().reset();
         // apply the new settings once the running calculation has stopped, then continue it
         context.getModel().addModelListener(new DocumentChangeListener() {
            public void onDocumentChanged(DocumentChangeEvent dce) {
               SimulationModel model = context.getModel();
               if (dce.getChangeType() == 3 && !model.isLocked()) {
                  // The listener removes itself on the first type-3 change seen with the model
                  // unlocked, so the settings are applied and the calculation restarted only once.
                  model.removeModelListener(this);
                  context.getUndoManager().addEdit(new SnapshotEdit(settings, "evolve settings edit"));
                  settings.setTimeStep(copy.getTimeStep());
                  repaintSimulationWindows(context);
                  context.getUndoManager().addEdit(new SnapshotEdit(model, "continued evolution"));
                  calculator.startCalculation(time);
               }
            }
         });
      }
      else {
         settings.setTimeStep(copy.getTimeStep());
         repaintSimulationWindows(context);
      }
   }
   
   private void repaintSimulationWindows(AppState context) {
      WindowRegistry registry = context.getDocument().getFrames();
      // Only frames that are AppState windows in mode 1 are repainted; every other frame is
      // skipped.
      for (int i = 0; i < registry.size(); i++) {
         Frame frame = registry.getWindow(i);
         if (frame instanceof AppState) {
            AppState window = (AppState)frame;
            if (window.getMode() == 1) {
               window.getView().repaint();
            }
         }
      }
   }
   
}
