package syviDor;

/**
 * Thrown by SimulationReader when a unit name of the file is not a unit of its column.
 */
public class UnitParseException extends Exception
{
	public UnitParseException (String message)
	{
		super (message);
	}
}
