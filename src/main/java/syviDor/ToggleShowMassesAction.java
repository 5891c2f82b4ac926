/*
 * Flips the current Graph's show-masses flag by XOR with true; other views are left unchanged.
 */
package syviDor;

public class ToggleShowMassesAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowMasses(graph.isShowMasses() ^ true);
		}

	}
}
