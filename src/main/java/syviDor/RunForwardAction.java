/*
 * Records an undo snapshot of the model, then starts a calculation toward positive infinity, which
 * has no finite end time.
 */
package syviDor;

public class RunForwardAction extends StateAction {
   
   public void perform(AppState context) {
      context.getUndoManager().addEdit(new SnapshotEdit(context.getModel(), "run forward"));
      context.getSimulationDocument().startCalculation(Double.POSITIVE_INFINITY);
   }
   
}
