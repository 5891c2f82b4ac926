package syviDor;

/**
 * View+ShowStatusBar: shows or hides the window's status bar.
 */
public class ToggleStatusBarAction extends StateAction {
	public void perform(AppState state) {
		state.setStatusBarVisible(!state.isStatusBarVisible());
		state.validate();
	}
}
