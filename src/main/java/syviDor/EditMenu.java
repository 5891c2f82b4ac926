/*
 * Builds the Edit command group, with one ToolAction per command added in a fixed order with
 * separators, and keeps each item's enabled state in step with the application state.
 * updateMenuState recomputes enablement from the undo manager, the model's lock flag and whether
 * the selection names a body the model holds. It runs on construction and on each document or
 * selection change. A listener on the undo manager refreshes the undo and redo tooltips and
 * enablement whenever the undo stack changes. Action classes are looked up by name once and cached
 * in static fields shared by every instance.
 */
package syviDor;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.undo.UndoManager;

/**
 * The Edit command group.
 */
public class EditMenu extends CommandGroup implements DocumentChangeListener, SelectionChangeListener {
	private ToolAction undoItem;
	private ToolAction redoItem;
	private ToolAction cutItem;
	private ToolAction copyItem;
	private ToolAction pasteItem;
	private ToolAction deleteItem;
	private ToolAction selectAllItem;
	private ToolAction findItem;

	private ToolAction editObjectItem;
	private ToolAction addObjectItem;
	private ToolAction addFamilyItem;
	private ToolAction removeObjectItem;
	private ToolAction mergeObjectItem;

	private ToolAction timeDateItem;
	private ToolAction unitsItem;
	private ToolAction notesItem;
	private ToolAction preferencesItem;

	/** Listener for changes to the undo/redo stack */
	private ViewChangeListener viewChangeListener = new ViewChangeListener() {
		public void onViewChanged(ViewChangeEvent e) {
			// Undo-stack changes refresh only the undo and redo items, going through the static
			// helper to reach the private update of the enclosing menu.
			refreshUndoRedo(EditMenu.this);
		}
	};

	/**
	 * Construct an Edit menu with no application state.
	 */
	public EditMenu() {
		// Without a state, updateMenuState takes its no-context branch and leaves every created
		// command inactive.
		this(null);
	}

	/**
	 * Construct an Edit menu for a given application state.
	 *
	 * @param initial the initial application state, or null
	 */
	public EditMenu(AppState initial) {
		super("Edit", initial);

		// Commands
		this.undoItem = new ToolAction("Edit+Undo", initial, (undoIconClass == null) ? (undoIconClass = loadClass("syviDor.UndoAction")) : undoIconClass);
		// Each item gets its command key, the state and an action class; the conditional loads the
		// class on first use and stores it in the shared static field, so later menus reuse it
		// without another lookup.
		this.redoItem = new ToolAction("Edit+Redo", initial, (redoIconClass == null) ? (redoIconClass = loadClass("syviDor.RedoAction")) : redoIconClass);
		this.cutItem = new ToolAction("Edit+Cut", initial, (cutIconClass == null) ? (cutIconClass = loadClass("syviDor.CutAction")) : cutIconClass);
		this.copyItem = new ToolAction("Edit+Copy", initial, (copyIconClass == null) ? (copyIconClass = loadClass("syviDor.CopyAction")) : copyIconClass);
		this.pasteItem = new ToolAction("Edit+Paste", initial, (pasteIconClass == null) ? (pasteIconClass = loadClass("syviDor.PasteAction")) : pasteIconClass);
		this.deleteItem = new ToolAction("Edit+Delete", initial, (deleteIconClass == null) ? (deleteIconClass = loadClass("syviDor.DeleteAction")) : deleteIconClass);
		this.selectAllItem = new ToolAction("Edit+SelectAll", initial, (selectAllIconClass == null) ? (selectAllIconClass = loadClass("syviDor.SelectAllAction")) : selectAllIconClass);
		this.findItem = new ToolAction("Edit+Find", initial, (findIconClass == null) ? (findIconClass = loadClass("syviDor.FindObjectAction")) : findIconClass);

		this.editObjectItem = new ToolAction("Edit+EditObject", initial, (editObjectIconClass == null) ? (editObjectIconClass = loadClass("syviDor.EditObjectAction")) : editObjectIconClass);
		this.addObjectItem = new ToolAction("Edit+AddObject", initial, (addObjectIconClass == null) ? (addObjectIconClass = loadClass("syviDor.AddObjectAction")) : addObjectIconClass);
		this.addFamilyItem = new ToolAction("Edit+AddFamily", initial, (addFamilyIconClass == null) ? (addFamilyIconClass = loadClass("syviDor.AddFamilyAction")) : addFamilyIconClass);
		this.removeObjectItem = new ToolAction("Edit+RemoveObject", initial, (removeObjectIconClass == null) ? (removeObjectIconClass = loadClass("syviDor.RemoveObjectAction")) : removeObjectIconClass);
		this.mergeObjectItem = new ToolAction("Edit+MergeObject", initial, (mergeObjectIconClass == null) ? (mergeObjectIconClass = loadClass("syviDor.MergeObjectAction")) : mergeObjectIconClass);

		this.timeDateItem = new ToolAction("Edit+TimeDate", initial, (timeDateIconClass == null) ? (timeDateIconClass = loadClass("syviDor.EditDateTimeAction")) : timeDateIconClass);
		this.unitsItem = new ToolAction("Edit+Units", initial, (unitsIconClass == null) ? (unitsIconClass = loadClass("syviDor.EditUnitsAction")) : unitsIconClass);
		this.notesItem = new ToolAction("Edit+Notes", initial, (notesIconClass == null) ? (notesIconClass = loadClass("syviDor.EditNotesAction")) : notesIconClass);
		// On a Mac screen menu bar the preferences item is never created and stays null, so the
		// same check guards its list.add below and no null entry is added.
		if (!DialogHelper.isMacScreenMenuBar())
			this.preferencesItem = new ToolAction("Edit+Preferences", initial, (preferencesIconClass == null) ? (preferencesIconClass = loadClass("syviDor.PreferencesAction")) : preferencesIconClass);

		// Customise the accelerator for redo 
		if (DialogHelper.isSystemLookAndFeel())
			this.redoItem.setAccelerator(
					DialogHelper.menuShortcut(KeyEvent.VK_Z, InputEvent.SHIFT_MASK));

		// Populate the menu
		List list = getItems();
		// The list order is the order the items appear, with SEPARATOR entries dividing the undo,
		// clipboard, find, object and settings groups.
		list.add(this.undoItem);
		list.add(this.redoItem);
		list.add(SEPARATOR);
		list.add(this.cutItem);
		list.add(this.copyItem);
		list.add(this.pasteItem);
		list.add(this.deleteItem);
		list.add(this.selectAllItem);
		list.add(SEPARATOR);
		list.add(this.findItem);

		list.add(SEPARATOR);
		list.add(this.editObjectItem);
		list.add(this.addObjectItem);
		list.add(this.addFamilyItem);
		list.add(this.removeObjectItem);
		list.add(this.mergeObjectItem);

		list.add(SEPARATOR);
		list.add(this.timeDateItem);
		list.add(this.unitsItem);
		list.add(this.notesItem);
		if (!DialogHelper.isMacScreenMenuBar())
			list.add(this.preferencesItem);

		// Register listeners
		if (initial != null) {
			// The undo listener is attached only when a state exists, and hasEnabledItem detaches
			// it again; updateUndoRedoText reads the context, so it is skipped without one as
			// well.
			initial.getUndoManager().addUndoListener(this.viewChangeListener);
			updateUndoRedoText();
		}
		// Runs last because it sets every item field, which must all be assigned by now;
		// preferencesItem is the one item it never touches.
		updateMenuState();
	}

	/**
	 * Document and selection changes both recompute every item's enabled state from scratch.
	 */
	public void onDocumentChanged(DocumentChangeEvent e) {
		updateMenuState();
	}

	public void onSelectionChanged(SelectionChangeEvent e) {
		updateMenuState();
	}

	/**
	 * Detach the undo listener from the application state.
	 */
	public void hasEnabledItem() {
		// Remove the undo listener
		AppState prev = getContext();
		// Reverses the registration made in the constructor, after which undo-stack changes no
		// longer refresh this menu's undo and redo items.
		prev.getUndoManager().removeUndoListener(this.viewChangeListener);
	}

	/**
	 * Update the enabled properties on each menu item.
	 */
	private void updateMenuState() {
		// Handle the case of no AppState context
		if (getContext() == null) {
			// With no context, every item except preferences is made inactive and the method
			// returns before any model is read.
			this.undoItem.setActive(false);
			this.redoItem.setActive(false);
			this.cutItem.setActive(false);
			this.copyItem.setActive(false);
			this.pasteItem.setActive(false);
			this.deleteItem.setActive(false);
			this.selectAllItem.setActive(false);
			this.findItem.setActive(false);

			this.editObjectItem.setActive(false);
			this.addObjectItem.setActive(false);
			this.addFamilyItem.setActive(false);
			this.removeObjectItem.setActive(false);
			this.mergeObjectItem.setActive(false);

			this.timeDateItem.setActive(false);
			this.unitsItem.setActive(false);
			this.notesItem.setActive(false);
			return;
		}

		// Get application state
		SimulationModel model = getContext().getModel();
		// A locked model disables undo, redo, time/date and all object commands, while find, units
		// and notes stay active.
		boolean isLocked = model.isLocked();
		ObservableInt selection = getContext().getSelection();
		// The selection counts only if it is set and its value is an id the model still holds; the
		// && chains below rely on this to call getBodyById only for such ids.
		boolean isValidSelection =
				!selection.isUnset() && model.containsId(selection.getValue());

		// Set up the undo/redo items.
		UndoManager undoer = getContext().getUndoManager();
		// Undo and redo each need a pending step in that direction and an unlocked model.
		this.undoItem.setActive(undoer.canUndo() && !isLocked);
		this.redoItem.setActive(undoer.canRedo() && !isLocked);

		// Set up cut/copy/paste items.
		this.cutItem.setActive(false);
		this.copyItem.setActive(false);
		this.pasteItem.setActive(false);
		this.deleteItem.setActive(false);
		this.selectAllItem.setActive(false);
		// Cut, copy, paste, delete and select-all are inactive in every case; find is always
		// active once a context exists.
		this.findItem.setActive(true);

		// Set up object items
		this.editObjectItem.setActive(isValidSelection && !isLocked);
		// Adding needs no selection, because AddObjectAction adds a primary object when the
		// selection is invalid or massless and a dependent object otherwise.
		this.addObjectItem.setActive(!isLocked);
		// AddFamilyAction uses the selected body as the parent of the family, so this needs a
		// valid selection whose material has positive mass.
		this.addFamilyItem.setActive(isValidSelection && !isLocked
				&& model.getBodyById(selection.getValue()).getMaterial().getMass() > 0);
		this.removeObjectItem.setActive(isValidSelection && !isLocked);
		// MergeObjectAction merges the body into its parent, so a body without a parent cannot be
		// merged.
		this.mergeObjectItem.setActive(isValidSelection && !isLocked
				&& model.getBodyById(selection.getValue()).getParent() != null);

		// Set up other items.
		this.timeDateItem.setActive(!isLocked);
		// Units and notes stay active even when the model is locked.
		this.unitsItem.setActive(true);
		this.notesItem.setActive(true);
	}

	/**
	 * Update the undo/redo menu item names.
	 */
	private void updateUndoRedoText() {
		// Tooltips show the undo manager's presentation name for the next undo or redo, or a fixed
		// control string when there is none; enablement repeats the rule in updateMenuState so
		// that undo-stack changes alone keep it current.
		UndoManager undoer = getContext().getUndoManager();
		boolean isLocked = getContext().getModel().isLocked();

		this.undoItem.setToolTip(undoer.canUndo() ? (undoer.getUndoPresentationName()) : Strings.controlString("Edit+Undo+ToolTip"));
		this.undoItem.setActive(undoer.canUndo() && !isLocked);
		this.redoItem.setToolTip(undoer.canRedo() ? (undoer.getRedoPresentationName()) : Strings.controlString("Edit+Redo+ToolTip"));
		this.redoItem.setActive(undoer.canRedo() && !isLocked);
	}

	/** Refresh the undo/redo item names of the given menu. */
	public static void refreshUndoRedo(EditMenu cmd) {
		// Static entry point used by the anonymous undo listener to refresh a given menu.
		cmd.updateUndoRedoText();
	}

	/**
	 * Icon classes, loaded lazily by name.
	 */
	public static Class undoIconClass,
	redoIconClass,
	cutIconClass,
	copyIconClass,
	pasteIconClass,
	deleteIconClass,
	selectAllIconClass,
	findIconClass,
	editObjectIconClass,
	addObjectIconClass,
	addFamilyIconClass,
	removeObjectIconClass,
	mergeObjectIconClass,
	timeDateIconClass,
	unitsIconClass,
	notesIconClass,
	preferencesIconClass;

	/**
	 * Load a class by name, failing with a NoClassDefFoundError if it is missing.
	 */
	public static Class loadClass(String s) {
		try {
			// Class.forName resolves the class through the caller's class loader and initialises
			// it.
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError
			// carrying it as the cause, so the constructor can call this inline with no try block.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
