package syviDor;

public class ToggleShowMassesAction extends ContextAction {
	/**
	 * Flips showMasses; does nothing unless the current view is a graph.
	 */
	public void perform(AppState state) {
		ViewContent view = state.getCurrentView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowMasses(graph.isShowMasses() ^ true);
		}

	}
}
