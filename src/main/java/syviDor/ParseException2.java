package syviDor;

/**
 * Thrown by SimulationReader when a unit name of the file is not a unit of its column.
 */
public class ParseException2 extends Exception
{
	public ParseException2 (String message)
	{
		super (message);
	}
}
