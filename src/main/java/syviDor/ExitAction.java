package syviDor;

/**
 * Action which asks each open simulation to close, then ends the program (File+Exit, and Quit on
 * the Mac).
 */

public class ExitAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform(AppState appState) {
		// Documents are asked from the last down, as a closed one leaves the list while the next
		// is asked, and the first that refuses stops the quit, after later ones have already
		// been asked to close. With no documents the application exits at once.
		for (int i=an.INSTANCE.documentCount()-1; i>=0; i--) {
			SimDocument document = an.INSTANCE.getDocument(i);
			document.clearFrames();
			if (!document.confirmClose()) {
				return;
			}
		}
		System.exit(0);
	}
}
