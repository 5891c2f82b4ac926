package syviDor;

/**
 * View+ShowToolbar: shows or hides the window's toolbar row.
 */
public class ToggleToolbarAction extends Action2 {
	public void perform(AppState state) {
		state.setToolBarVisible(!state.isToolBarVisible());
		state.validate();
	}
}
