package syviDor;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Action which shows the preferences panel, saves it on OK and applies it to every open window
 * (Edit+Preferences, and the Preferences item of the Mac menu).
 */

public class PreferencesAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform(AppState appState) {
		PreferencesPanel p = new PreferencesPanel(true);
		JOptionPane op = new JOptionPane(p, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		op.createDialog(null, "SyviDor Preferences").setVisible(true);
		Object result = op.getValue();
		// With OK_CANCEL_OPTION, OK reports YES_OPTION (both are 0). Cancel, or
		// closing the dialog, saves nothing.
		if (result != null && result instanceof Integer && ((Integer)result).intValue() == JOptionPane.YES_OPTION) {
			p.saveSettings();
			// Pushes the saved settings to every open frame. Document windows take
			// status bar and toolbar visibility for their layout key, tick their View menu
			// to match and are laid out again, and the main frame rebuilds its menus.
			Frame[] frames = Frame.getFrames();
			for (int i = 0; i < frames.length; i++) {
				Frame f = frames[i];
				if (f instanceof AppState) {
					AppState a = (AppState)f;
					a.setStatusBarVisible(DisplaySettings.instance.isShowStatusBar(a.getTypeName()));
					a.setToolBarVisible(DisplaySettings.instance.isShowToolbar(a.getTypeName()));
					a.resetViewMenu();
					a.refreshPopupMenu();
					a.updateMenuBar();
					a.repaint();
				}
				else if (f instanceof MainFrame) {
					((MainFrame)f).updateMenus();
				}
			}
		}
	}
}
