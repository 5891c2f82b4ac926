package syviDor;

import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;

import java.awt.Frame;

/**
 * Action which opens a chosen simulation file, or shows its document if it is
 * already open.
 */

public class OpenAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		Frame parent = source;
		if (parent == null)
			parent = an.INSTANCE.activeFrame ();
		File file = DialogHelper.chooseFile (parent, "Open Simulation",
			FileDialog.LOAD, null, an.AST_FILTER, "SyviDor Simulations");

		if (file == null)
			return;
		// A file that is already open is not read again. Its existing document gets clearFrames
		// instead of a second document being created.
		SimDocument document = an.INSTANCE.findDocument (file);

		if (document == null) {
			try {
				//	Open a new document for the file.
				SimDocument simDocument = new SimDocument (file);

				an.INSTANCE.addDocument (simDocument);
			} catch (IOException e) {
				MessageDialogs.showError (Strings.messageString ("FileReadError"));
			}
		} else {
			document.clearFrames ();
		}
	}
}
