/*
 * Flips the current Graph's show-axes flag by XOR with true; other views are left unchanged.
 */
package syviDor;

public class ToggleShowAxesAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowAxes(graph.isShowAxes() ^ true);
		}

	}
}
