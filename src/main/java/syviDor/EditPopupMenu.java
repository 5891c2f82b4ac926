/*
 * Builds a context menu for a text component offering undo, redo, cut, copy, paste, delete and
 * select all. Undo and redo come from a TextUndoSupport helper attached to the component at
 * construction, while the other entries reuse actions from the component's own action map.
 * createPopupMenu builds a fresh menu on each call, so enablement reflects the selection and
 * editability at that moment. resetUndoHistory clears the helper's history.
 */
package syviDor;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

  public class EditPopupMenu extends PopupTriggerListener {

    private JTextComponent textComponent;
    private TextUndoSupport undoHelper;

    public EditPopupMenu(JTextComponent textComponent) {
      super();
      this.textComponent = textComponent;
      undoHelper = new TextUndoSupport(textComponent);
    }

    public JPopupMenu createPopupMenu() {
      JPopupMenu menu = new JPopupMenu();
      Action act;
      JMenuItem item;

      act = undoHelper.getUndoAction();
      // Undo and redo keep their action's own enabled state; only the label and icon are
      // overridden.
      item = new JMenuItem(act);
      item.setText(Strings.controlString("Edit+Undo+Name"));
      item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Edit+Undo") : null);
      menu.add(item);

      act = undoHelper.getRedoAction();
      item = new JMenuItem(act);
      item.setText(Strings.controlString("Edit+Redo+Name"));
      item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Edit+Redo") : null);
      menu.add(item);

      menu.addSeparator();

      // Standard text-editing action names, looked up in the component's action map.
      act = textComponent.getActionMap().get("cut-to-clipboard");
      item = new JMenuItem(act);
      item.setText(Strings.controlString("Edit+Cut+Name"));
      item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Edit+Cut") : null);
      // Cut needs an enabled, editable component with a non-empty selection.
      item.setEnabled(textComponent.isEnabled()
        && textComponent.isEditable()
        && (textComponent.getSelectionStart() != textComponent.getSelectionEnd()));
      menu.add(item);

      act = textComponent.getActionMap().get("copy-to-clipboard");
      item = new JMenuItem(act);
      item.setText(Strings.controlString("Edit+Copy+Name"));
      item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Edit+Copy") : null);
      // Copy does not require editability, so it stays available in read-only fields.
      item.setEnabled(textComponent.isEnabled()
        && (textComponent.getSelectionStart() != textComponent.getSelectionEnd()));
      menu.add(item);

      act = textComponent.getActionMap().get("paste-from-clipboard");
      item = new JMenuItem(act);
      item.setText(Strings.controlString("Edit+Paste+Name"));
      item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Edit+Paste") : null);
      // Paste is enabled regardless of selection or clipboard content.
      item.setEnabled(textComponent.isEnabled()
        && textComponent.isEditable());
      menu.add(item);

      act = textComponent.getActionMap().get("delete-next");
      item = new JMenuItem(act);
      item.setText(Strings.controlString("Edit+Delete+Name"));
      item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Edit+Delete") : null);
      // Like cut, delete is offered only for an editable component with a selection.
      item.setEnabled(textComponent.isEnabled()
        && textComponent.isEditable()
        && (textComponent.getSelectionStart() != textComponent.getSelectionEnd()));
      menu.add(item);

      act = textComponent.getActionMap().get("select-all");
      item = new JMenuItem(act);
      item.setText(Strings.controlString("Edit+SelectAll+Name"));
      item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Edit+SelectAll") : null);
      // Select all is disabled on empty text.
      item.setEnabled(textComponent.isEnabled()
        && (textComponent.getText().length() > 0));
      menu.add(item);

      return menu;
    }

    public void resetUndoHistory() {
      undoHelper.reset();
    }
  }
