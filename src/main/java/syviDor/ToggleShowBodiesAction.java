package syviDor;

public class ToggleShowBodiesAction extends ContextAction {
	/**
	 * Flips showBodies; does nothing unless the current view is a graph.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowBodies(graph.isShowBodies() ^ true);
		}

	}
}
