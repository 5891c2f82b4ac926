/*
 * Passes the selected body's number to EditActions.editObject for editing.
 */
package syviDor;

public class EditObjectAction extends StateAction {
	/**
	 * Edit the object.
	 */
	public void perform(AppState state) {
		EditActions.editObject(state, state.getSelection().getValue());
	}
}
