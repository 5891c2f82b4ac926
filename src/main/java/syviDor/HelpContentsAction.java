package syviDor;

/**
 * Shows the model navigation help dialog.
 **/

public class HelpContentsAction extends StateAction {
	/**
	 * The action source is ignored; every call shows ModelNavigationHelpDialog.
	 */
	public void perform(final AppState actionSource) {
		ModelNavigationHelpDialog.showDialog();
	}
}
