package syviDor;

public class ToggleRectangularElementsAction extends ContextAction {
	/**
	 * Flips rectangular elements; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setRectangularElements(table.isRectangularElements() ^ true);
		}

	}
}
