package syviDor;

public class WindowMenu$2
	extends HelpOpener
{
	public void perform (ActionSource source)
	{
		// Adds a window built with 3 to the source's simulation.
		SimulationDocument simulation = source.getDocument ();
		Document h = Application.documents.find (simulation);
		h.addFrame (new ActionSource (3, h));
	}
}
