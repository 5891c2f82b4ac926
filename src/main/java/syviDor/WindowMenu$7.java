package syviDor;

public class WindowMenu$7
	extends HelpOpener
{
	public void perform (ActionSource source)
	{
		// Adds a window built with 2 to the source's simulation.
		SimulationDocument simulation = source.getDocument ();
		Document h = Application.documents.find (simulation);
		h.addFrame (new ActionSource (2, h));
	}
}
