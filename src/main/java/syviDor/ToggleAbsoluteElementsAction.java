/*
 * Flips the current TableView's absolute-elements flag by XOR with true; views of other types are
 * left unchanged.
 */
package syviDor;

public class ToggleAbsoluteElementsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setAbsoluteElements(table.isAbsoluteElements() ^ true);
		}

	}
}
