/*
 * Duplicate command: adds source.duplicate() as a frame of the SimDocument that an.INSTANCE finds
 * for the source's simulation.
 */
package syviDor;

public class WindowMenu$10
	extends StateAction
{
	public void perform (AppState source)
	{
		SimulationDocument simulation = source.getSimulationDocument ();
		an.INSTANCE.findDocument (simulation).addFrame (source.duplicate ());
	}
}
