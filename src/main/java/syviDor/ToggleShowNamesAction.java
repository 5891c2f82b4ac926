package syviDor;

public class ToggleShowNamesAction extends ContextAction {
	/**
	 * Flips showNames; does nothing unless the current view is a graph.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowNames(graph.isShowNames() ^ true);
		}

	}
}
