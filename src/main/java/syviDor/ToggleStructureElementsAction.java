/*
 * Flips the current TableView's structure-elements flag by XOR with true; views of other types are
 * left unchanged.
 */
package syviDor;

public class ToggleStructureElementsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setStructureElements(table.isStructureElements() ^ true);
		}

	}
}
