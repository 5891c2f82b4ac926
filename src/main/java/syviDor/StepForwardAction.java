/*
 * Snapshots the model for undo, then calculates to one time step later; e.g. time 100 and step 10
 * give a target of 110.
 */
package syviDor;

public class StepForwardAction extends StateAction {
   
   public void perform(AppState context) {
      context.getUndoManager().addEdit(new SnapshotEdit(context.getModel(), "step forward"));
      double time = context.getModel().getTime() + context.getSimulationSettings().getTimeStep();
      context.getSimulationDocument().startCalculation(time);
   }
   
}
