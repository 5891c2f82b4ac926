package syviDor;

public class ToggleOrbitalElementsAction extends ContextAction {
	/**
	 * Flips orbital elements; does nothing unless the current view is a table.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setOrbitalElements(table.isOrbitalElements() ^ true);
		}

	}
}
