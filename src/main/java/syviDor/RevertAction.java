/*
 * Reloads the source's document from its saved file. A document whose isModified is true has no
 * saved version and is refused with an error. Otherwise the user confirms only if there are
 * unsaved changes, and a read failure is reported.
 */
package syviDor;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Action which reverts the source's document to its saved version, asking first
 * if there are unsaved changes.
 */

public class RevertAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		SimulationDocument simulation = source.getSimulationDocument ();
		SimDocument document = an.INSTANCE.findDocument (simulation);

		if (document.isModified ()) {
			MessageDialogs.showError ("\"" + simulation.getFileName () + "\" has not yet been saved");
			return;
		}

		// Stays true when there are no unsaved changes, so the revert then goes ahead without a
		// prompt.
		boolean confirmed = true;

		if (document.hasUnsavedChanges ()) {
			confirmed = JOptionPane.showConfirmDialog (source,
				"Revert to saved version of \"" + simulation.getFileName () + "\"?\n\n" +
				"Reverting will lose your current changes.",
				simulation.getFileName (),
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
		}

		if (confirmed) {
			try {
				document.revert ();
			} catch (IOException e) {
				MessageDialogs.showError (Strings.messageString ("FileReadError"));
			}
		}
	}
}
