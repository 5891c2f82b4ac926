/*
 * Stops the running calculation; unlike the evolve actions that start one, it records no undo
 * snapshot.
 */
package syviDor;

public class StopAction extends StateAction {
   
   public void perform(AppState context) {
      context.getSimulationDocument().stopCalculation();
   }
   
}
