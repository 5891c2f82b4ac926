package syviDor;

/**
 * Thrown by SimulationReader when a body line has the wrong number of fields, a bad colour or a bad number.
 */
public class BodyLineParseException extends Exception
{
	public BodyLineParseException (String message)
	{
		super (message);
	}
}
