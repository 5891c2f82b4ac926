package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A pair of a matrix and a vector that can be cloned, read and written.
 *
 */
public class StatePair implements Cloneable, Persistable {

    /**
     * The first element.
     */
    private Matrix3x3 first;

    /**
     * The second element.
     */
    private Vector3D second;

    /**
     * Creates a state instance.
     */
    public StatePair() {
        // The no-argument form owns fresh objects. The other constructor shares the caller's.
        first = new Matrix3x3();
        second = new Vector3D();
    }

    /**
     * Creates a state instance.
     */
    public StatePair(Matrix3x3 fa, Vector3D v) {
        // The arguments are stored as they are. Later rotate()/translate() calls change the
        // caller's objects too.
        this.first = fa;
        this.second = v;
    }

    /**
     * Triggers any necessary clean up.
     */
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns <i>true</i> if this state is equal to the specified object.
     */
    public final boolean equals(Object o) {
        // A null argument fails the instanceof test and yields false.
        if (o instanceof StatePair) {
            StatePair ps = (StatePair) o;

            // Check if we have the same values
            return first.equals(ps.first) && second.equals(ps.second);
        }

        // If not equal...
        return false;
    }

    public final int hashCode() { return 31 * first.hashCode() + second.hashCode(); }

    /**
     * Returns a textual description of this state.
     */
    public String toString() {
        return first + ", " + second;
    }

    /**
     * Creates an copy of this state pair.
     */
    public Object clone() {
        try {
            // Both members are cloned so the copy can be changed without touching this pair.
            StatePair c = (StatePair) super.clone();

            // Copy matrix and vector as well.
            c.first = (Matrix3x3) c.first.clone();
            c.second = (Vector3D) c.second.clone();
            return c;
        } catch (CloneNotSupportedException ce) {
            // Unreachable while this class implements Cloneable.
            throw new InternalError();
        }
    }

    /**
     * Reads in the state object pairs.
     */
    public void readFrom(DataInput input)
            throws IOException {
        // Read slots
        first.readFrom(input);
        // The read order must match writeTo(): matrix first, then vector.
        second.readFrom(input);
    }

    /**
     * Writes out the state object pairs.
     */
    public void writeTo(DataOutput output)
            throws IOException {
        // Write slots
        first.writeTo(output);
        second.writeTo(output);
    }

    /**
     * Returns the first element of the state.
     */
    public Matrix3x3 getFirst() {
        return first;
    }

    /**
     * Returns the second element of the state.
     */
    public Vector3D getSecond() {
        return second;
    }

    /**
     * Rotates the state by the given matrix.  Returns a handle to this
     * object.
     */
    public StatePair rotate(Matrix3x3 fa) {
        // This composes fa after the existing matrix (first becomes fa times first) and also
        // transforms the vector, so p'' = fa(Mp + t).
        first.multiply(fa);
        // Apply the matrix to the second element as well
        second.transform(fa);
        return this;
    }

    /**
     * Adds the specified vector to the second element of the state.
     */
    public StatePair translate(Vector3D w) {
        second.add(w);
        return this;
    }
}
