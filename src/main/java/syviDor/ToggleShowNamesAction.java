/*
 * Flips the current Graph's show-names flag by XOR with true; other views are left unchanged.
 */
package syviDor;

public class ToggleShowNamesAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowNames(graph.isShowNames() ^ true);
		}

	}
}
