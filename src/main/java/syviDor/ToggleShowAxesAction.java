package syviDor;

public class ToggleShowAxesAction extends ContextAction {
	/**
	 * Flips showAxes; does nothing unless the current view is a graph.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowAxes(graph.isShowAxes() ^ true);
		}

	}
}
