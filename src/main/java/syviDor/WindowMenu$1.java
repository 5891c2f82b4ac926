/*
 * Window-menu command that calls bringAllToFront on an.INSTANCE and ignores the source window.
 */
package syviDor;

public class WindowMenu$1
	extends StateAction
{
	public void perform (AppState source)
	{
		an.INSTANCE.bringAllToFront ();
	}
}
