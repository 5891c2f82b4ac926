/*
 * Prompts for a target date or time. Unless the prompt returns null, it records an undo snapshot
 * of the model and starts the calculation toward that value.
 */
package syviDor;

public class EvolveToAction extends StateAction {
   
   public void perform(AppState context) {
      SimulationModel model = context.getModel();
      boolean dateMode = context.isRunning();
      double time = model.getTime();
      String title = "Evolve to the " + (dateMode ? "date" : "time") + ":";
      // In date mode the default offered is EPOCH_1970 plus the current clock in seconds;
      // otherwise it is the model's current time.
      Double value = dateMode ? DialogHelper.promptDate(context, title, DialogHelper.EPOCH_1970+System.currentTimeMillis()*1e-3) :
          DialogHelper.promptQuantity(context, title, time, context.getSettings());
      if (value != null) {
         context.getUndoManager().addEdit(new SnapshotEdit(context.getModel(), "evolve to"));
         context.getSimulationDocument().startCalculation(value.doubleValue());
      }
   }
   
}
