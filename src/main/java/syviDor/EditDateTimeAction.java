package syviDor;

/**
 * Command to edit the current simulation date and time.
 */
public class EditDateTimeAction extends StateAction {
	/**
	 * Execute the date/time command.
	 */
	public void perform(AppState state) {
		// Get the current date and time
		SimulationModel model = state.getModel();
		double time = model.getTime();
		boolean useDateFormat = state.isRunning();

		// Get a new date and time
		String title = "Enter the new " + (useDateFormat ? "date" : "time") + ":";
		// In date mode the value is prompted as a date. Otherwise it is a quantity in the units of
		// the current settings.
		Double response =
				(useDateFormat ? DialogHelper.promptDate(state, title, time) : DialogHelper.promptQuantity(state, title, time, state.getSettings()));

		// Update if edited
		if (response != null) {
			// The snapshot is taken before setTime so that undo restores the old time. A null
			// response changes nothing.
			state.getUndoManager().addEdit(new SnapshotEdit(model, (useDateFormat ? "date" : "time") + " edit"));
			model.setTime(response.doubleValue());
		}
	}
}
