/*
 * Rename command: shows an input dialog filled with the current window name and applies the answer
 * only when it differs.
 */
package syviDor;

import javax.swing.JOptionPane;

public class WindowMenu$5
	extends StateAction
{
	public void perform (AppState source)
	{
		String s = source.getName ();
		String n =
			(String)JOptionPane.showInputDialog
				(
					source,
					"Rename the window to:",
					"Rename",
					JOptionPane.QUESTION_MESSAGE,
					null,
					null,
					s
				);
		// Cancel returns null; an unchanged name also skips setName.
		if (n == null)
			return;
		else if (s.equals (n))
			return;
		source.setName (n);
	}
}
