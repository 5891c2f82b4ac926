package syviDor;

public class WindowMenu$10
	extends HelpOpener
{
	public void perform (ActionSource source)
	{
		// Adds the source's duplicate as another window of its simulation.
		SimulationDocument simulation = source.getDocument ();
		Application.documents.find (simulation).addFrame (source.duplicate ());
	}
}
