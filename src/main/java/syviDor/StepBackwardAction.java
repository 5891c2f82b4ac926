/*
 * Snapshots the model for undo, then calculates to one time step earlier; e.g. time 100 and step
 * 10 give a target of 90.
 */
package syviDor;

public class StepBackwardAction extends StateAction {
   
   public void perform(AppState context) {
      context.getUndoManager().addEdit(new SnapshotEdit(context.getModel(), "step backward"));
      double time = context.getModel().getTime() - context.getSimulationSettings().getTimeStep();
      context.getSimulationDocument().startCalculation(time);
   }
   
}
