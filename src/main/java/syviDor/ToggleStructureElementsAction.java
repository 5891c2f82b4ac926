package syviDor;

public class ToggleStructureElementsAction extends ContextAction {
	/**
	 * Flips structure elements; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setStructureElements(table.isStructureElements() ^ true);
		}

	}
}
