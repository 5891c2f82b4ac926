package syviDor;

/**
 * Performing this does nothing: the state, undo history and view stay unchanged.
 */
public class SelectAllAction extends Action2 {
	public void perform(AppState state) {
	}
}
