/*
 * Saves the document found for the source's simulation, using saveAs when isModified is true and
 * save otherwise. A FileNotFoundException shows the overwrite message, and other I/O errors show
 * the write message.
 */
package syviDor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Action which saves the source's document.
 */

public class SaveAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		try {
			SimulationDocument simulation = source.getSimulationDocument ();
			SimDocument document = an.INSTANCE.findDocument (simulation);

			if (document.isModified ())
				document.saveAs ();
			else
				document.save ();
		} catch (IOException e) {
			MessageDialogs.showError (Strings.messageString (e instanceof FileNotFoundException?
				"FileOverwriteError": "FileWriteError"));
		}
	}
}
