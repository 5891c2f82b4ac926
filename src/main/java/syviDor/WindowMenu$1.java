package syviDor;

public class WindowMenu$1
	extends HelpOpener
{
	/**
	 * Acts on all open simulations and does not use source.
	 */
	public void perform (ActionSource source)
	{
		Application.documents.bringAllToFront ();
	}
}
