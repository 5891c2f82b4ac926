package syviDor;

/**
 * Command to edit the unit system.
 */
public class EditUnitsAction extends StateAction {
	/**
	 * Execute the edit command.
	 */
	public void perform(AppState state) {
		// Create a clone of the settings
		Settings settings = state.getSettings();
		// The dialog edits a clone, so cancelling leaves the live settings untouched.
		Settings unitedSettings = (Settings)settings.clone();

		// Get the unit parameters
		OptionDialog dialog =
				OptionDialog.showUnits(state, unitedSettings);

		// Apply the new settings
		if (dialog.getConfirmed()) {
			// Add the command to the undo history
			state.getUndoManager().addEdit(new SnapshotEdit(settings, "units edit"));
			// The snapshot was added before copyFrom, so undo restores the old units.
			settings.copyFrom(unitedSettings);
		}
	}
}
