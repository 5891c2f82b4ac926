/*
 * Redoes the last undone edit through the state's undo manager, or beeps when nothing can be
 * redone.
 */
package syviDor;

import java.awt.Toolkit;

import javax.swing.undo.UndoManager;

public class RedoAction extends StateAction {
	/**
	 * Execute the redo operation if possible.
	 */
	public void perform(AppState state) {
		UndoManager undoer = state.getUndoManager();
		if (undoer.canRedo())
			undoer.redo();
		else
			Toolkit.getDefaultToolkit().beep();
	}
}
