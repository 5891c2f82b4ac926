package syviDor;

/**
 * Action which shows the About dialog (Help+About, and the About item of the Mac menu).
 */

public class AboutAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		AboutDialog.open ();
	}
}
