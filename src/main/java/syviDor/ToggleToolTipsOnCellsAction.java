package syviDor;

public class ToggleToolTipsOnCellsAction extends ContextAction {
	/**
	 * Flips cell tooltips; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setToolTipsOnCells(table.isToolTipsOnCells() ^ true);
		}

	}
}
