package syviDor;

import java.io.File;
import java.io.IOException;

/**
 * Action which opens the tutorial, the sample simulation "Sample Simulations/Tutorial.ast" that
 * ships with the program, or brings it forward if it is open.
 */

public class TutorialAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		File file = new File (DisplaySettings.instance.defaultTutorialPath ());
		SimDocument document = an.INSTANCE.findDocument (file);

		if (document == null) {
			try {
				an.INSTANCE.addDocument (new SimDocument (file));
			} catch (IOException e) {
				MessageDialogs.showError (Strings.messageString ("FileReadError"));
			}
		} else {
			document.clearFrames ();
		}
	}
}
