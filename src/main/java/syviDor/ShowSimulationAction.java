package syviDor;

/**
 * Action which asks the document of the source's simulation to close.
 */

public class ShowSimulationAction extends HelpOpener {


	/**
	 * Performs this action.
	 */
	public void perform (ActionSource source) {
		SimulationDocument simulation = source.getSimulationDocument ();
		// Finds the open document that owns the source's simulation and asks it to close.
		SimDocument frame = AppContext.app.findDocument (simulation);
		frame.confirmClose ();
	}
}
