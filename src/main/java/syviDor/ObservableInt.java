package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * An integer value which can be read and written by the {@link #getValue()} and {@link #setValue(int)} methods and with which listeners
 * may be registered for notification when the value changes.
 * 
 * <p>Properties:
 * <ul>
 *    <li>Active listeners which are registered and unregistered using {@link #addChangeListener(SelectionChangeListener)} and
 *    {@link #removeChangeListener(SelectionChangeListener)}.
 * </ul>
 */
public class ObservableInt implements BinaryState {
    /**
     * The value of this state as an integer. If {@code value} equals {@code -1}, this state is considered to be
     * {@linkplain #isUnset() unset}.
     */
    private int value = -1;

    /**
     * A list of registered listeners which are notified whenever the value changes.
     */
    public EventListenerList listenerList = new EventListenerList();
    /**
     * The listener class is loaded by name on first use, then cached. The field is static, so all
     * instances share it.
     */
    public static Class listenerClass;

    /**
     * Destroy this observable int.
     * 
     * @throws Throwable any exceptions which occur during execution
     */
    @Override
    public void finalize()
        throws Throwable {
        super.finalize();
    }

    /**
     * Display a string representation of this observable int.
     * 
     * <p>This implementation returns the string representation of {@code value}.
     * 
     * @return a string representation of this observable int
     */
    public String toString() {
        return value + "";
    }

    /**
     * Set this observable int's state to a value read from the specified input.
     * 
     * @param input a data input stream
     * @exception IOException if the read operation fails or the input contains an unknown version
     */
    public void readState(DataInput input)
        throws IOException {
        int version;
        // Stream layout: one version byte, of which only 1 is accepted, then a 4-byte int,
        // matching writeState. The value goes through setValue, so listeners hear the change.
        version = input.readByte();
        // If the version stored in the stream matches this implementation's storage type:
        if (version == 1)
            setValue(input.readInt());
        else
            throw new FormatException();
    }

    /**
     * Write this observable int's state to the specified output.
     * 
     * @param output a data output stream
     * @exception IOException if the write operation fails
     */
    public void writeState(DataOutput output)
        throws IOException {
        // The version byte must stay 1 for readState to accept the data.
        output.writeByte(1);
        output.writeInt(value);
    }

    /**
     * Indicate whether this observable int is unset.
     * 
     * @return {@code true} if the {@linkplain #getValue() value} is {@code -1} and {@code false} otherwise
     */
    public boolean isUnset() {
        // -1 is the unset marker. setValue(-1) also leaves the int unset but notifies with change
        // type 1 rather than the 0 used by reset.
        return value == -1;
    }

    /**
     * Return this observable int's value. See {@link #setValue}.
     * 
     * @return the value of the observable integer.
     */
    public int getValue() {
        return value;
    }

    /**
     * Clear this object's state to the unset state, notifying listeners if it was set.
     */
    public void reset() {
        if (value != -1) {
            value = -1;
            fireValueChanged(0);
        }
    }

    /**
     * Set this observable int's value.
     * 
     * <p>Listeners are notified whenever the value is changed.
     * 
     * @param data the new value of this observable int
     */
    public void setValue(int data) {
        if (value != data) {
            value = data;
            fireValueChanged(1);
        }
    }

    /**
     * Add a listener which will be notified when the value changes.
     * 
     * @param selectionListener the listener which will be notified when the value changes
     */
    public void addChangeListener(SelectionChangeListener selectionListener) {
        // The class key here must match the one used in fireValueChanged, or listeners are stored
        // but never notified.
        listenerList.add(listenerClass == null ? (listenerClass = classForName("syviDor.SelectionChangeListener")) : listenerClass, selectionListener);
    }

    /**
     * Remove the specified listener so that it is no longer notified when the value changes.
     * 
     * @param selectionListener the listener which will no longer be notified when the value changes
     */
    public void removeChangeListener(SelectionChangeListener selectionListener) {
        listenerList.remove(listenerClass == null ? (listenerClass = classForName("syviDor.SelectionChangeListener")) : listenerClass, selectionListener);
    }

    /**
     * Notify all change listeners that the value has changed.
     * 
     * @param change {@code 0} if the value was reset, {@code 1} if it was set
     */
    public void fireValueChanged(int change) {
        Object listeners[];
        SelectionChangeEvent event;
        event = null;
        // EventListenerList returns alternating class and listener entries, so the loop steps by 2
        // with the class at i and the listener at i + 1.
        listeners = listenerList.getListenerList();

        // Notify the registered listeners from last to first, creating the event the first time it is needed:
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("syviDor.SelectionChangeListener")) : listenerClass)) {
                // One event object is shared by all matching listeners and is created only if at
                // least one listener matches.
                if (event == null)
                    event = new SelectionChangeEvent(this, change);
                ((SelectionChangeListener) listeners[i + 1]).onSelectionChanged(event);
            }
        }
    }

    // Load a class by name, reporting a missing class as a NoClassDefFoundError.
    public static Class classForName(String className) {
        try {
            try {
                // A missing class becomes a NoClassDefFoundError with the original exception as
                // cause, so callers need not catch a checked exception.
                return Class.forName(className);
            }
            // Map the checked exception to an error:
            catch (ClassNotFoundException cause) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cause);
            }
        }
        // Rethrow anything else unchanged:
        catch (RuntimeException x) {
            throw x;
        }
        catch (Error x) {
            throw x;
        }
        catch (Throwable x) {
            // Any other throwable is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(x);
        }
    }

    // Always throws the given throwable checked or unchecked.
    //
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
        throws T {
        // The cast to T is unchecked and erased, so a checked throwable escapes without being
        // declared. The RuntimeException return type only lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
