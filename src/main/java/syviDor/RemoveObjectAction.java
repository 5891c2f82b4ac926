package syviDor;

public class RemoveObjectAction extends StateAction {
	/**
	 * Perform the removal.
	 */
	public void perform(AppState state) {
		// Get the object to remove
		SimulationModel model = state.getModel();
		// Requires a selection naming an existing body. The menu enables removal only in that
		// case.
		Body2 object = model.getBodyById(state.getSelection().getValue());

		// Remove the object
		SnapshotEdit edit = new SnapshotEdit(model, "removal of '" + object.getMaterial().getName() + "'");
		model.removeBody(object);

		// Add the command to the undo history
		state.getUndoManager().addEdit(edit);
	}
}
