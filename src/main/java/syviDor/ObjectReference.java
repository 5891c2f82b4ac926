/*
 * Names a body (type 1), a family (type 2) or nothing (type 0, the default, with index -1).
 * Equality and the hash use both fields. The binary form is a version byte 1 followed by type and
 * index as ints; readState throws FormatException for any other version.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

// Description: particle or family reference
public class ObjectReference implements BinaryState {
	// Members

	private int type;
	private int refIndex;

	// Constructors

	public ObjectReference() {
		this(0, -1);
	}

	public ObjectReference(int type, int refIndex) {
		this.type = type;
		this.refIndex = refIndex;
	}

	// Methods

	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Requires the exact same class, so a subclass instance is never equal to a plain one.
	 */
	public boolean equals(Object obj) {
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		ObjectReference o1 = (ObjectReference) obj;

		return type == o1.type && refIndex == o1.refIndex;
	}

	public int hashCode() {
		return 31 * type + refIndex;
	}

	/**
	 * Types outside 0 to 2 print as their number.
	 */
	public String toString() {
		String s;

		switch (type) {
			case 0:
				s = "blank";

				break;
			case 1:
				s = "particle";

				break;
			case 2:
				s = "family";

				break;
			default:
				s = Integer.toString(type);
		}

		return "type=" + s + ", particleRefNo=" + refIndex;
	}

	public void readState(DataInput input) throws IOException {
		byte ver_major = input.readByte();

		if (ver_major == 1) {
			type = input.readInt();
			refIndex = input.readInt();

			return;
		}

		throw new FormatException();
	}

	public void writeState(DataOutput output) throws IOException {
		output.writeByte(1);
		output.writeInt(type);
		output.writeInt(refIndex);
	}

	// Accessors

	public int getType() {
		return type;
	}

	public int getRefIndex() {
		return refIndex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRefIndex(int refIndex) {
		this.refIndex = refIndex;
	}
}
