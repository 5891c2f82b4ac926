/*
 * Command bound to Window+NewTree: adds an AppState built with 3 to the SimDocument that
 * an.INSTANCE finds for the source's simulation.
 */
package syviDor;

public class WindowMenu$2
	extends StateAction
{
	public void perform (AppState source)
	{
		SimulationDocument simulation = source.getSimulationDocument ();
		SimDocument h = an.INSTANCE.findDocument (simulation);
		h.addFrame (new AppState (3, h));
	}
}
