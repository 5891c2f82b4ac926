package syviDor;

import java.awt.event.WindowEvent;

/**
 * Action which sends a window closing event to the source window.
 */

public class CloseWindowAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		// Dispatching WINDOW_CLOSING runs the window's own close handling instead of disposing the
		// window directly.
		source.dispatchEvent (new WindowEvent (source, WindowEvent.WINDOW_CLOSING));
	}
}
