package syviDor;

import java.awt.Frame;

public class WindowMenu$11
	extends HelpOpener
{
	public void perform (ActionSource source)
	{
		// Iconifies the source window regardless of its current state.
		source.setExtendedState (Frame.ICONIFIED);
	}
}
