/*
 * Flips the current TableView's horizontal-scroll-bar flag by XOR with true; views of other types
 * are left unchanged.
 */
package syviDor;

public class ToggleHorizontalScrollBarAction extends StateAction {
	public void perform(AppState state) {
		AbstractPanel view = state.getView();
		if (view instanceof TableView) {
			TableView table = (TableView) view;
			table.setHorizontalScrollBar(table.isHorizontalScrollBar() ^ true);
		}

	}
}
