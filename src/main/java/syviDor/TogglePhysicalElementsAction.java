package syviDor;

public class TogglePhysicalElementsAction extends ContextAction {
	/**
	 * Flips physical elements; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setPhysicalElements(table.isPhysicalElements() ^ true);
		}

	}
}
