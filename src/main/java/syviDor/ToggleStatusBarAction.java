package syviDor;

/**
 * View+ShowStatusBar: shows or hides the window's status bar.
 */
public class ToggleStatusBarAction extends Action2 {
	public void perform(AppState state) {
		state.setStatusBarVisible(!state.isStatusBarVisible());
		state.validate();
	}
}
