package syviDor;

public class ToggleShowOrbitsAction extends ContextAction {
	/**
	 * Flips showOrbits; does nothing unless the current view is a graph.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowOrbits(graph.isShowOrbits() ^ true);
		}

	}
}
