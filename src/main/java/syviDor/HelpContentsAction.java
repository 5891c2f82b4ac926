package syviDor;

/**
 * Shows the model navigation help dialog.
 **/

public class HelpContentsAction extends HelpOpener {
	/**
	 * The action source is ignored; every call shows ModelNavigationHelpDialog.
	 */
	public void perform(final ActionSource actionSource) {
		ModelNavigationHelpDialog.show();
	}
}
