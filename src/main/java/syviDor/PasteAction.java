/*
 * Paste command; its perform method leaves the application state unchanged.
 */
package syviDor;

public class PasteAction extends StateAction {
	public void perform(AppState state) {
	}
}
