/*
 * Minimize command: iconifies the source window by setting its extended state to Frame.ICONIFIED.
 */
package syviDor;

import java.awt.Frame;

public class WindowMenu$11
	extends StateAction
{
	public void perform (AppState source)
	{
		source.setExtendedState (Frame.ICONIFIED);
	}
}
