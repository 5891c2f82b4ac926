package syviDor;

public class ToggleShowVectorsAction extends ContextAction {
	/**
	 * Flips showVectors; does nothing unless the current view is a graph.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowVectors(graph.isShowVectors() ^ true);
		}

	}
}
