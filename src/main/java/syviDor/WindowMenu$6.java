package syviDor;

public class WindowMenu$6
	extends HelpOpener
{
	public void perform (ActionSource source)
	{
		SimulationDocument simulation = source.getDocument ();
		Document h = Application.documents.find (simulation);
		ActionSource w = new ActionSource (0, h);
		int s = source.getPlacement ().getIndex ();
		// The source's placement index carries over only when getFlags contains it. Otherwise the
		// new window keeps its own index.
		if (source.getFlags ().contains (s))
			{
				w.getPlacement ().setIndex (s);
			}
		h.addFrame (w);
	}
}
