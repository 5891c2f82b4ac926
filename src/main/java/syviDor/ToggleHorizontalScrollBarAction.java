package syviDor;

public class ToggleHorizontalScrollBarAction extends ContextAction {
	/**
	 * Flips the horizontal scroll bar; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setHorizontalScrollBar(table.isHorizontalScrollBar() ^ true);
		}

	}
}
