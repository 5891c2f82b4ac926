package syviDor;

/**
 * View+ShowToolbar: shows or hides the window's toolbar row.
 */
public class ToggleToolbarAction extends StateAction {
	public void perform(AppState state) {
		state.setToolBarVisible(!state.isToolBarVisible());
		state.validate();
	}
}
