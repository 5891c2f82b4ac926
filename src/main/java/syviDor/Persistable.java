package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * An object whose state can be written to and read from data streams.
 */

public interface Persistable {

	/**
	 * Writes this object to the given data output stream.
	 */
	public void writeTo (DataOutput out) throws IOException;


	/**
	 * Reads in the state of this object from the given data input stream.
	 */
	public void readFrom (DataInput in) throws IOException;
}
