/*
 * Flips the current Graph's show-paths flag by XOR with true; other views are left unchanged.
 */
package syviDor;

public class ToggleShowPathsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowPaths(graph.isShowPaths() ^ true);
		}

	}
}
