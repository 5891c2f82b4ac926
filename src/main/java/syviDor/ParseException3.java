package syviDor;

/**
 * Thrown by SimulationReader when a body line has the wrong number of fields, a bad colour or a bad number.
 */
public class ParseException3 extends Exception
{
	public ParseException3 (String message)
	{
		super (message);
	}
}
