/*
 * Extends Swing's UndoManager so that, after the superclass has changed the edit history,
 * registered ViewChangeListener objects receive a ViewChangeEvent with a kind: 0 discard, 1 limit,
 * 2 undo, 3 redo, 4 edit added, 5 end. The listener Class that keys the EventListenerList is
 * loaded by name on first use and cached in a static field shared by all instances.
 */
package syviDor;

import java.util.EventObject;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class EditUndoManager extends UndoManager {
	public EventListenerList listeners = new EventListenerList();
	public static Class listenerClass;

	public EditUndoManager() {
		// Calls the superclass setter directly, so construction raises no event; the limit starts
		// at 1000 edits.
		super.setLimit(1000);
	}

	public void finalize() throws Throwable {
		super.finalize();
	}

	public synchronized void discardAllEdits() {
		super.discardAllEdits();
		this.fireEvent(0);
	}

	public synchronized void setLimit(int limit) {
		super.setLimit(limit);
		this.fireEvent(1);
	}

	public synchronized void undoOrRedo() throws CannotRedoException, CannotUndoException {
		// Fires no event of its own, because UndoManager.undoOrRedo calls undo or redo, and those
		// fire kind 2 or 3.
		super.undoOrRedo();
	}

	public synchronized void undo() throws CannotUndoException {
		super.undo();
		this.fireEvent(2);
	}

	public synchronized void redo() throws CannotRedoException {
		super.redo();
		this.fireEvent(3);
	}

	public synchronized boolean addEdit(UndoableEdit edit) {
		boolean added = super.addEdit(edit);
		// Fires kind 4 even when the superclass rejected the edit and added is false.
		this.fireEvent(4);
		return added;
	}

	public synchronized void end() {
		super.end();
		this.fireEvent(5);
	}

	public void undoableEditHappened(UndoableEditEvent event) {
		// Goes to the superclass addEdit rather than this.addEdit, so kind 4 fires once, not
		// twice.
		super.addEdit(event.getEdit());
		this.fireEvent(4);
	}

	public void addUndoListener(ViewChangeListener listener) {
		this.listeners.add((listenerClass == null ? (listenerClass = loadClass("syviDor.ViewChangeListener")) : listenerClass), listener);
	}

	public void removeUndoListener(ViewChangeListener listener) {
		this.listeners.remove((listenerClass == null ? (listenerClass = loadClass("syviDor.ViewChangeListener")) : listenerClass), listener);
	}

	public void fireEvent(int kind) {
		Object[] list = this.listeners.getListenerList();
		ViewChangeEvent event = null;

		// The listener list holds class and listener in pairs, so the loop steps back two at a
		// time from the last pair. One event is made only when a matching listener exists, and
		// that event is shared by all of them.
		for (int i = list.length - 2; i >= 0; i -= 2) {
			if (list[i] == (listenerClass == null ? (listenerClass = loadClass("syviDor.ViewChangeListener")) : listenerClass)) {
				if (event == null) {
					event = new ViewChangeEvent(this, kind);
				}
				((ViewChangeListener)list[i + 1]).onViewChanged(event);
			}
		}
	}

	public static Class loadClass(String className) {
		try {
		Class loaded;
		try {
			loaded = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError().initCause(e);
		}
		return loaded;
		} catch(Throwable thrown) {
		throw rethrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
