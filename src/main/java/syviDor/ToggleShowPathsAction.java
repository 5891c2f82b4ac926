package syviDor;

public class ToggleShowPathsAction extends ContextAction {
	/**
	 * Flips showPaths; does nothing unless the current view is a graph.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowPaths(graph.isShowPaths() ^ true);
		}

	}
}
