/*
 * Asks for a file to save to, suggesting the current document's file name, then writes the
 * source's model and settings to it as text through TextExporter. Write failures are reported in
 * an error dialog.
 */
package syviDor;

import java.awt.FileDialog;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Action which asks for a file and exports the source's model to it.
 */

public class ExportAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		File file = DialogHelper.chooseFile (source, "Export Simulation",
			FileDialog.SAVE, source.getSimulationDocument ().getFileName ());

		if (file == null)
			return;

		try (BufferedWriter writer = new BufferedWriter (new FileWriter (file))) {
			TextExporter exporter = new TextExporter (writer);
			exporter.writeAll (source.getModel (), source.getSettings ());
			writer.flush ();
		} catch (IOException e) {
			// FileWriter throws FileNotFoundException when the file cannot be opened for writing,
			// which picks the overwrite message; any other I/O error gets the general write
			// message.
			MessageDialogs.showError (Strings.messageString (e instanceof FileNotFoundException?
				"FileOverwriteError": "FileWriteError"));
		}
	}
}
