/*
 * Flips the current Graph's show-orbits flag by XOR with true; other views are left unchanged.
 */
package syviDor;

public class ToggleShowOrbitsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof Graph) {
			Graph graph = (Graph) view;
			graph.setShowOrbits(graph.isShowOrbits() ^ true);
		}

	}
}
