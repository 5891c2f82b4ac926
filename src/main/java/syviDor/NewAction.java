package syviDor;

/**
 * Action which creates a new document and adds it to the application.
 */

public class NewAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		SimDocument document = new SimDocument ();
		// The source is not used. Every call adds a separate new document to the application.
		an.INSTANCE.addDocument (document);
	}
}
