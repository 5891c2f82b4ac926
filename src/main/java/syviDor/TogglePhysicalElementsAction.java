/*
 * Flips the current TableView's physical-elements flag by XOR with true; views of other types are
 * left unchanged.
 */
package syviDor;

public class TogglePhysicalElementsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setPhysicalElements(table.isPhysicalElements() ^ true);
		}

	}
}
