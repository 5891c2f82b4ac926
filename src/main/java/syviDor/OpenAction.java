package syviDor;

import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Action which opens a chosen simulation file, or shows its document if it is
 * already open.
 */

public class OpenAction extends HelpOpener {


	/**
	 * Performs this action.
	 */
	public void perform (ActionSource source) {
		JFrame parent = source;
		if (parent == null)
			parent = AppContext.app.getActiveFrame ();
		File file = SystemUtil.chooseFile (parent, "Open Simulation",
			FileDialog.LOAD, null, AppContext.simulationFilter, "SyviDor Simulations");

		if (file == null)
			return;
		// A file that is already open is not read again. Its existing document gets clearFrames
		// instead of a second document being created.
		SimDocument document = AppContext.app.findDocumentByFile (file);

		if (document == null) {
			try {
				//	Open a new document for the file.
				SimDocument simDocument = new SimDocument (file);

				AppContext.app.addDocument (simDocument);
			} catch (IOException e) {
				Dialogs.showError (Strings.messageString ("FileReadError"));
			}
		} else {
			document.clearFrames ();
		}
	}
}
