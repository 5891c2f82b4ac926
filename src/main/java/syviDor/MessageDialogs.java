package syviDor;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
	Static helpers that show the program's modal message and confirmation boxes.
*/
public final class MessageDialogs {
	private MessageDialogs() {
	}

	public static void showError(String message) {
		showError(null, message);
	}

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "SyviDor", JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarning(String message) {
		showWarning(null, message);
	}

	public static void showWarning(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "SyviDor", JOptionPane.WARNING_MESSAGE);
	}

	public static void showInfo(String message) {
		JOptionPane.showMessageDialog(null, message, "SyviDor", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
		Shows the message wrapped at word boundaries to the given width in pixels.
	*/
	public static void showInfo(String message, float width) {
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setOpaque(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setFont(UIManager.getFont("Label.font"));
		text.setSize((int)width, Short.MAX_VALUE);
		JOptionPane.showMessageDialog(null, text, "SyviDor", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
		Asks a yes/no question; returns true on Yes.
	*/
	public static boolean confirm(Component parent, String message) {
		return JOptionPane.showConfirmDialog(parent, message, "SyviDor",
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
	}

	/**
		Shows a warning with OK and Cancel; returns true on OK.
	*/
	public static boolean confirmWarning(String message) {
		return JOptionPane.showConfirmDialog(null, message, "SyviDor",
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
	}
}
