package syviDor;

import javax.swing.JOptionPane;

/**
 * Command to search for a particular object.
 */
public class FindObjectAction extends StateAction {
	/**
	 * Execute the search command.
	 */
	public void perform(AppState state) {
		// Prompt for the name
		SimulationModel model = state.getModel();
		Body2 object = model.getBodyById(state.getSelection().getValue());
		// If the selection names no body, falls back to the current body so the prompt can be
		// pre-filled. With neither, the field starts empty.
		if (object == null) object = model.getCurrentBody();
		// showInputDialog returns null on cancel, which ends the command before any search.
		String name =
				(String)JOptionPane.showInputDialog(
						state,
						"Find the object named:",
						"Find",
						JOptionPane.QUESTION_MESSAGE,
						null,
						null,
						object == null ? "" : object.getMaterial().getName());

		// Search for it
		if (name == null) return;
		object = DialogHelper.findObjectByName(model, name, state);
		// A name that is not found leaves the selection unchanged. A found body is selected by its
		// number.
		if (object != null) {
			// Select it
			state.getSelection().setValue(object.getMaterial().getNumber());
			state.refreshView();
		}
	}
}
