/*
 * Command bound to Window+NewDetail: opens an AppState built with 0 for the source's document. It
 * copies the source's selection value into the new window when the source's model contains that
 * id.
 */
package syviDor;

public class WindowMenu$6
	extends StateAction
{
	public void perform (AppState source)
	{
		SimulationDocument simulation = source.getSimulationDocument ();
		SimDocument h = an.INSTANCE.findDocument (simulation);
		AppState w = new AppState (0, h);
		int s = source.getSelection ().getValue ();
		if (source.getModel ().containsId (s))
			{
				w.getSelection ().setValue (s);
			}
		h.addFrame (w);
	}
}
