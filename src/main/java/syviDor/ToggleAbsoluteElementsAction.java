package syviDor;

public class ToggleAbsoluteElementsAction extends ContextAction {
	/**
	 * Flips absolute elements; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setAbsoluteElements(table.isAbsoluteElements() ^ true);
		}

	}
}
