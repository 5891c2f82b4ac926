package syviDor;

import java.awt.Dimension;

/**
 * Command to edit the document notes.
 */
public class EditNotesAction extends StateAction {
	/**
	 * Execute the notes command.
	 */
	public void perform(AppState state) {
		// Get the current notes
		SimulationDocument document = state.getSimulationDocument();

		// Get the new notes
		TextAreaPanel panel =
				new TextAreaPanel(document.getHistory());
		OptionDialog dialog =
				new OptionDialog(state, document.getFileName() + ": Notes", panel);
		dialog.setSize(new Dimension(450, 400));
		dialog.setVisible(true);

		// Update the document state
		if (dialog.getConfirmed()) {
			// The snapshot precedes setText, so undo restores the old notes.
			state.getUndoManager().addEdit(
					new SnapshotEdit(document.getHistory(), "notes edit"));
			document.getHistory().setText(panel.getText());
		}
		// Runs whether the dialog was confirmed or cancelled.
		panel.commit();
	}
}
