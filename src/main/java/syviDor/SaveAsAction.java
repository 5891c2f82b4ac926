package syviDor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Action which saves the source's document under a new name.
 */

public class SaveAsAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		try {
			SimulationDocument simulation = source.getSimulationDocument ();
			SimDocument document = an.INSTANCE.findDocument (simulation);
			document.saveAs ();
		} catch (IOException e) {
			// FileNotFoundException shows the overwrite message; any other write failure shows the
			// generic write error.
			MessageDialogs.showError (Strings.messageString (e instanceof FileNotFoundException?
				"FileOverwriteError": "FileWriteError"));
		}
	}
}
