package syviDor;

/**
 * Thrown by SimulationReader when the text is not an exported simulation: its time line or header is missing.
 */
public class HeaderParseException extends Exception
{
	public HeaderParseException (String message)
	{
		super (message);
	}
}
