package syviDor;

public class ToggleOtherElementsAction extends ContextAction {
	/**
	 * Flips other elements; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setOtherElements(table.isOtherElements() ^ true);
		}

	}
}
