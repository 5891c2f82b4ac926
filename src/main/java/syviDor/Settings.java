/*
 * Holds one Unit for each of 31 quantity indexes plus a modified flag, and notifies registered
 * EvolveListeners through fireChange: code 0 when an element changes, code 1 when the flag
 * changes. readFrom and copyFrom both go through setElement, so only real changes notify listeners
 * and mark the settings modified. readFrom and writeTo share one format: a version byte 4, the 31
 * units in index order, then the flag.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

public class Settings implements Cloneable, Persistable {
    // one unit per quantity index
    private Unit[] elements = new Unit[31];
    private boolean modified = false;
    public EventListenerList listeners = new EventListenerList();

    public Settings() {
        elements[0] = Unit.METER;
        elements[1] = Unit.WATT;
        elements[2] = Unit.KILOGRAM;
        elements[3] = Unit.METER;
        elements[4] = Unit.METER;
        elements[5] = Unit.METER;
        elements[6] = Unit.METER_PER_SECOND;
        elements[7] = Unit.METER_PER_SECOND;
        elements[8] = Unit.METER_PER_SECOND;
        elements[9] = Unit.METER;
        elements[10] = Unit.METER_PER_SECOND;
        elements[11] = Unit.SECOND;
        elements[12] = Unit.METER;
        elements[13] = Unit.METER;
        elements[14] = Unit.METER;
        elements[15] = Unit.METER_PER_SECOND;
        elements[16] = Unit.METER_PER_SECOND;
        elements[17] = Unit.METER_PER_SECOND;
        elements[18] = Unit.METER;
        elements[19] = Unit.RADIAN;
        elements[20] = Unit.RADIAN;
        elements[21] = Unit.RADIAN;
        elements[22] = Unit.RADIAN;
        elements[23] = Unit.RADIAN;
        elements[24] = Unit.RADIAN;
        elements[25] = Unit.RADIAN;
        elements[26] = Unit.RADIAN;
        elements[27] = Unit.RADIAN;
        elements[28] = Unit.RADIAN;
        elements[29] = Unit.SECOND;
        elements[30] = Unit.SECOND;
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public String toString() {
        return getClass().getName();
    }

    public Object clone()
    {
        try
        {
            Settings twin = (Settings) super.clone();
            // Copies the array so that setElement on the twin leaves this instance unchanged; the
            // Unit objects themselves are shared. The twin gets an empty listener list, so its
            // events reach none of this object's listeners.
            twin.elements = (Unit[]) twin.elements.clone();
            twin.listeners = new EventListenerList();
            return twin;
        }
        catch (CloneNotSupportedException exn)
        {
            throw new InternalError();
        }
    }

    public void readFrom(DataInput in) throws IOException {
        byte xValuesVersion = in.readByte();
        // Any other version byte is rejected before the units are read.
        if (xValuesVersion != 4) throw new FormatException();
        for (int i = 0; i < elements.length; ++i) {
            setElement(i, new Unit(in));
        }
        // Read last, so the stored flag overrides the modified mark that the element changes above
        // may have set. If reading fails partway, the elements already read stay replaced.
        setModified(in.readBoolean());
    }

    public void writeTo(DataOutput out) throws IOException {
        out.writeByte(4);
        for (int i = 0; i < elements.length; ++i) {
            elements[i].writeTo(out);
        }
        out.writeBoolean(modified);
    }
    public Unit getElement(int valid) {
        return elements[valid];
    }

    /**
     * The unit of element i, under the name the Add Family form uses.
     */
    public Unit getParameter(int i) {
        return getElement(i);
    }

    public boolean isModified() {
        return modified;
    }

    public void setElement(int valid, Unit unit) {
        if (! elements[valid].equals(unit)) {
            elements[valid] = unit;
            // Listeners see the element change before the flag is set, so during code 0 isModified
            // may still be false.
            fireChange(0);
            setModified(true);
        }
    }

    public void setModified(boolean newValue)
    {
        if (modified != newValue)
        {
            modified = newValue;
            fireChange(1);
        }
    }

    public Settings copyFrom(Settings other) {
        for (int i = 0; i < elements.length; ++i) {
            setElement(i, other.getElement(i));
        }
        return this;
    }

    public void addChangeListener(EvolveListener l) {
        listeners.add(EvolveListener.class, l);
    }


    public void removeChangeListener(EvolveListener l) {
        listeners.remove(EvolveListener.class, l);
    }


    public void fireChange(int index)
    {
        Object[] list = listeners.getListenerList();
        PanelEvent event = null;
        // EventListenerList stores class and listener in pairs, so the loop steps by two from the
        // end, notifying the last added listener first. One event is created lazily and shared by
        // all listeners.
        for (int i = list.length - 2; i >= 0; i -= 2)
        {
            if (list[i] == EvolveListener.class)
            {
                if (event == null) {
                    event = new PanelEvent(this, index);
                }
                ((EvolveListener)list[i + 1]).handleEvent(event);
            }
        }
    }
}
