package syviDor;

/**
 * View+ShowTimeAsDate: switches every window of the simulation between time and date display.
 */
public class ToggleTimeAsDateAction extends StateAction {
	public void perform(AppState state) {
		boolean date = !state.isRunning();
		WindowRegistry frames = state.getDocument().getFrames();
		for (int i = 0; i < frames.size(); i++) {
			AppState frame = (AppState)frames.getWindow(i);
			frame.setRunning(date);
			// The clicked window's check mark is flipped by its own ToggleAction.
			if (frame != state) frame.resetViewMenu();
		}
	}
}
