/*
 * Flips the current Graph's show-bodies flag by XOR with true; other views are left unchanged.
 */
package syviDor;

public class ToggleShowBodiesAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowBodies(graph.isShowBodies() ^ true);
		}

	}
}
