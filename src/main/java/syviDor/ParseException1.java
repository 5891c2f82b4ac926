package syviDor;

/**
 * Thrown by SimulationReader when the text is not an exported simulation: its time line or header is missing.
 */
public class ParseException1 extends Exception
{
	public ParseException1 (String message)
	{
		super (message);
	}
}
