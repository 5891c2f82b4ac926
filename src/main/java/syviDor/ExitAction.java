package syviDor;

/**
 * Action which asks each open simulation to close, then ends the program (File+Exit, and Quit on
 * the Mac).
 */

public class ExitAction extends Action2 {


	/**
	 * Performs this action.
	 */
	public void perform(AppState appState) {
		// Documents are asked in order, and the first that refuses stops the quit, after
		// earlier ones have already been asked to close. With no documents the application
		// exits at once.
		for (int i=0; i<an.INSTANCE.documentCount(); i++) {
			SimDocument document = an.INSTANCE.getDocument(i);
			document.clearFrames();
			if (!document.confirmClose()) {
				return;
			}
		}
		System.exit(0);
	}
}
