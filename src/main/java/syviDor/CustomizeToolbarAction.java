package syviDor;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * View+CustomizeToolbar: lets the user pick the tools of this window type's toolbars, saves the
 * choice and rebuilds the toolbars of every open window.
 */
public class CustomizeToolbarAction extends StateAction {
	public void perform(AppState state) {
		ToolbarSelectionPanel panel = new ToolbarSelectionPanel(state);
		JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		pane.createDialog(state, Strings.controlString("View+CustomizeToolbar+Name")).setVisible(true);
		Object result = pane.getValue();
		// Cancel, or closing the dialog, saves nothing.
		if (result instanceof Integer && ((Integer)result).intValue() == JOptionPane.OK_OPTION) {
			panel.saveSelection();
			Frame[] frames = Frame.getFrames();
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof AppState) {
					((AppState)frames[i]).refreshPopupMenu();
				}
			}
		}
	}
}
