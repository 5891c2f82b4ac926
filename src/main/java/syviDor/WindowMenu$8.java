/*
 * Zoom command: where the toolkit supports MAXIMIZED_BOTH, it switches the source window between
 * maximized and its earlier state; otherwise it shows a message.
 */
package syviDor;

import java.awt.Frame;
import java.awt.Toolkit;

public class WindowMenu$8
	extends StateAction
{
	public void perform (AppState source)
	{
		if (Toolkit.getDefaultToolkit ().isFrameStateSupported (Frame.MAXIMIZED_BOTH))
			{
				// XOR flips both maximize bits and keeps the others, such as ICONIFIED. Example:
				// NORMAL (0) becomes 6, and 6 goes back to 0.
				source.setExtendedState (source.getExtendedState () ^ Frame.MAXIMIZED_BOTH);
			}
		else
			{
				MessageDialogs.showInfo ("Sorry, but this command does not work on your computer.\n\nPlease use the window's zoom button instead.");
			}
	}
}
