/*
 * Flips the current TableView's tooltips-on-cells flag by XOR with true; views of other types are
 * left unchanged.
 */
package syviDor;

public class ToggleToolTipsOnCellsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setToolTipsOnCells(table.isToolTipsOnCells() ^ true);
		}

	}
}
