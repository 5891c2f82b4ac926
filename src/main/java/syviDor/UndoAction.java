/*
 * Undoes the most recent edit through the state's undo manager, or beeps when nothing can be
 * undone.
 */
package syviDor;

import java.awt.Toolkit;

import javax.swing.undo.UndoManager;

public class UndoAction extends StateAction {
	/**
	 * Execute the undo operation if possible.
	 */
	public void perform(AppState state) {
		UndoManager undoer = state.getUndoManager();
		if (undoer.canUndo())
			undoer.undo();
		else
			Toolkit.getDefaultToolkit().beep();
	}
}
