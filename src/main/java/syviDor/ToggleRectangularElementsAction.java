/*
 * Flips the current TableView's rectangular-elements flag by XOR with true; views of other types
 * are left unchanged.
 */
package syviDor;

public class ToggleRectangularElementsAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setRectangularElements(table.isRectangularElements() ^ true);
		}

	}
}
