/*
 * Saves each open document in turn, choosing saveAs or save in the same way SaveAction does.
 */
package syviDor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Action which saves every open document.
 */

public class SaveAllAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		for (int i = 0; i < an.INSTANCE.documentCount (); i++) {
			// The try sits inside the loop, so a failed save shows its error and the remaining
			// documents are still saved.
			try {
				SimDocument document = an.INSTANCE.getDocument (i);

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
}
