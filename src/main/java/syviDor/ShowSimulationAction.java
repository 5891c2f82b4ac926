package syviDor;

/**
 * Action which asks the document of the source's simulation to close.
 */

public class ShowSimulationAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		SimulationDocument simulation = source.getSimulationDocument ();
		// Finds the open document that owns the source's simulation and asks it to close.
		SimDocument frame = an.INSTANCE.findDocument (simulation);
		frame.confirmClose ();
	}
}
