/*
 * Flips the current Graph's show-vectors flag by XOR with true; other views are left unchanged.
 */
package syviDor;

public class ToggleShowVectorsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowVectors(graph.isShowVectors() ^ true);
		}

	}
}
