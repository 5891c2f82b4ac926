/*
 * Command bound to Window+NewTable: adds an AppState built with 2 to the SimDocument that
 * an.INSTANCE finds for the source's simulation.
 */
package syviDor;

public class WindowMenu$7
	extends StateAction
{
	public void perform (AppState source)
	{
		SimulationDocument simulation = source.getSimulationDocument ();
		SimDocument h = an.INSTANCE.findDocument (simulation);
		h.addFrame (new AppState (2, h));
	}
}
