package syviDor;

/**
 * Edits one body of a window's simulation in the object editor, with undo (Edit+EditObject and
 * double-click in the views).
 */
public class EditActions {
	/**
	 * Shows the object editor on the body with the given id. The editor changes the body as the
	 * fields are confirmed; OK keeps the changes as one undoable edit, Cancel puts the body back.
	 * Nothing happens while the model is locked or when no body has the id.
	 */
	public static void editObject(AppState state, int id) {
		SimulationModel model = state.getModel();
		if (model.isLocked()) return;
		Body2 object = model.getBodyById(id);
		if (object == null) return;

		// The snapshot is taken before the editor changes anything, so undo restores the body.
		SnapshotEdit edit =
				new SnapshotEdit(model, "edit" + " of '" + object.getMaterial().getName() + "'");
		OptionDialog dialog =
				OptionDialog.showObjectEditor(state, object, state.getSettings());
		if (dialog.getConfirmed()) {
			state.getUndoManager().addEdit(edit);
			// As after Add Object, the tree is rebuilt: the parent, the siblings and the lineage
			// follow the edited body.
			model.refreshIndex();
		} else {
			edit.undo();
		}
	}
}
