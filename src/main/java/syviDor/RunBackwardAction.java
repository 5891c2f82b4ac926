/*
 * Records an undo snapshot of the model, then starts a calculation toward negative infinity, which
 * has no finite end time.
 */
package syviDor;

public class RunBackwardAction extends StateAction {
   
   public void perform(AppState context) {
      context.getUndoManager().addEdit(new SnapshotEdit(context.getModel(), "run backward"));
      context.getSimulationDocument().startCalculation(Double.NEGATIVE_INFINITY);
   }
   
}
