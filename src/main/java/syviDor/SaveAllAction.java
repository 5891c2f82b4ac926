package syviDor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Action which saves every open document.
 */

public class SaveAllAction extends HelpOpener {


	/**
	 * Performs this action.
	 */
	public void perform (ActionSource source) {
		// Each document is saved on its own. A failure shows an error and the loop moves on to the
		// next document. FileNotFoundException reports the overwrite message.
		for (int i = 0; i < AppContext.app.getDocumentCount (); i++) {
			try {
				SimDocument document = AppContext.app.getDocumentAt (i);

				if (document.isModified ())
					document.saveAs ();
				else
					document.save ();
			} catch (IOException e) {
				Dialogs.showError (Strings.messageString (e instanceof FileNotFoundException?
					"FileOverwriteError": "FileWriteError"));
			}
		}
	}
}
