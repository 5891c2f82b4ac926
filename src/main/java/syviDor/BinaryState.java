/*
 * Contract for saving state to binary data streams and restoring it, read back in the order it was
 * written.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface BinaryState {
    public abstract void readState(DataInput paramDataInput)
            throws IOException;

    public abstract void writeState(DataOutput paramDataOutput)
            throws IOException;
}
