package syviDor;

/**
 * Action which asks each open simulation to close, then ends the program (File+Exit, and Quit on
 * the Mac).
 */

public class ExitAction extends Action2 {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		// Documents are asked in order, and the first that refuses stops the exit, after earlier
		// ones have already been closed. With no documents the program ends at once.
		for (int i = 0; i < an.INSTANCE.documentCount (); i++) {
			SimDocument document = an.INSTANCE.getDocument (i);
			// Brings the document's windows forward before it asks about unsaved changes.
			document.clearFrames ();
			if (!document.confirmClose ())
				return;
		}
		System.exit (0);
	}
}
