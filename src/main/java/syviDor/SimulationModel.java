/*
 * Keeps a list of Body2 families with a ClusterBuilder that is rebuilt after each change to the
 * list, plus the simulation time, an id counter and locked and dirty flags. Each of the four
 * setters acts only on a real change and fires a code: 0 for body changes, 1 for time, 2 for the
 * id counter, 3 for locked and 4 for dirty. All setters except setDirty also mark the model dirty,
 * so one edit can reach listeners as two events. The transforms, setIdCounter, adding, removing
 * and refreshIndex throw AppRuntimeException while locked, while setTime, restore and the flag
 * setters do not. readFrom and writeTo share one binary layout, and snapshots copy each body's
 * fields to and from a ParticleList.
 */
package syviDor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

// A simulation model: a list of body families together with the simulation time,
// the id counter and the locked and dirty flags. Changes are reported to listeners.
public final class SimulationModel extends AbstractCopyable implements Persistable
    {
    /**
     * Raw list holding the Body2 families in model order; the indices returned by the indexOf
     * methods refer to it.
     */
    private ArrayList bodies;
    /**
     * Built with this model and rebuilt after every change to the body list; its root is the
     * current body.
     */
    private ClusterBuilder system;

    // Extra model state
    private double time;
    /**
     * Starts at -1 so that the first nextId returns 0.
     */
    private int idCounter;
    private boolean locked;
    private boolean dirty;

    // Event notification
    public EventListenerList listeners = new EventListenerList();
    /**
     * Cached Class of DocumentChangeListener, looked up by name on first use and shared by all
     * instances.
     */
    public static Class listenerType;

    public SimulationModel()
        {
        this(10);
        }

    public SimulationModel(int capacity)
        {
        bodies = new ArrayList(capacity);
        system = new ClusterBuilder(this);
        time = 0;
        idCounter = -1;
        locked = false;
        dirty = false;
        }

    /**
     * refreshIndex inside readFrom checks the lock, which is still false here, and the stream's
     * locked flag is applied only after the families are in place.
     */
    public SimulationModel(DataInput in) throws IOException
        {
        bodies = new ArrayList(10);
        system = new ClusterBuilder(this);

        readFrom(in);
        }

    public void finalize() throws Throwable
        {
        super.finalize();
        }

    public String toString()
        {
        StringBuffer buffer = new StringBuffer();
        int n = bodies.size();

        // Produces text such as "2 families: a, b".
        buffer.append(n);
        buffer.append(" families: ");

        for (int i = 0; i < n; ++i)
            {
            if (i != 0)
                buffer.append(", ");
            buffer.append(getBody(i).getName());
            }

        return buffer.toString();
        }

    /**
     * This copies by writing to memory and reading back, so the copy gets new Body2 objects and
     * keeps the time, counter and flags. The in-memory IOException is rethrown unchecked.
     */
    public Object clone()
        {
        logOperation("clone");

        SimulationModel instance;

        try
            {
            // Write to an in-memory buffer.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            writeTo(new DataOutputStream(buffer));

            // Read it back into a new instance.
            ByteArrayInputStream in1 = new ByteArrayInputStream(buffer.toByteArray());
            DataInputStream in2 = new DataInputStream(in1);
            instance = new SimulationModel(in2);
            }
        catch (IOException ex)
            {
            throw new RuntimeException("'IOException' while cloning!");
            }

        // Reset listeners
        instance.listeners = new EventListenerList();

        instance.logOperation("clone");

        return instance;
        }

    public void onModelChanged(Matrix3x3 transform)
        {
        // The lock check runs before any family is touched, so a locked model stays unchanged.
        if (locked)
            throw new AppRuntimeException();

        logOperation("transform(spaceRotation) start");

        int n = bodies.size();
        for (int i = 0; i < n; ++i)
            {
            Body2 family = getBody(i);

            // Only root families are transformed.
            if (family.isRoot())
                family.onModelChanged(transform);
            }

        logOperation("transform(spaceRotation) end");

        // Code 0 signals a body change; setDirty may then fire a second event with code 4.
        fireChange(0);
        setDirty(true);
        }

    public void onSelect(Vector3D translation)
        {
        if (locked)
            throw new AppRuntimeException();

        logOperation("transform(spaceTranslation) start");

        int n = bodies.size();
        for (int i = 0; i < n; ++i)
            {
            Body2 family = getBody(i);

            // Only root families are transformed.
            if (family.isRoot())
                family.onSelect(translation);
            }

        logOperation("transform(spaceTranslation) end");

        fireChange(0);
        setDirty(true);
        }

    // Persistable
    public void readFrom(DataInput in) throws IOException
        {
        // File storage version
        if (in.readByte() != 0x06)
            throw new FormatException(); // Unknown format revision

        // Data
        bodies.clear();
        // Families are read one after another from the same stream, each Body2 consuming its own
        // bytes, so the count must match what writeTo wrote.
        int count = in.readInt();
        for (int i = 0; i < count; ++i)
            {
            Body2 family = new Body2(in);
            bodies.add(family);
            }
        // refreshIndex throws if the model is currently locked, so readFrom needs an unlocked
        // model; it rebuilds the clusters and fires code 0.
        refreshIndex();

        setTime(in.readDouble());
        // The id counter is read before the locked flag because setIdCounter throws while the
        // model is locked.
        setIdCounter(in.readInt());
        setLocked(in.readBoolean());
        // The earlier setters have already marked the model dirty, and this final call restores
        // the saved flag.
        setDirty(in.readBoolean());
        }

    public void writeTo(DataOutput out) throws IOException
        {
        // File storage version
        out.writeByte(0x06);

        // Data
        int count = getBodyCount();
        // The layout is a version byte 6, the family count, each family, then time, id counter,
        // locked and dirty, in the order readFrom expects.
        out.writeInt(count);
        for (int i = 0; i < count; ++i)
            getBody(i).writeTo(out);

        out.writeDouble(time);
        out.writeInt(idCounter);
        out.writeBoolean(locked);
        out.writeBoolean(dirty);
        }

    public ParticleList toSnapshot()
        {
        ParticleList snapshot = new ParticleList(getBodyCount());

        int n = getBodyCount();
        // One entry per family, taken from getMaterial, in model order.
        for (int i = 0; i < n; ++i)
            snapshot.add(getBody(i).getMaterial());

        return snapshot;
        }

    public int getBodyCount()
        {
        return bodies.size();
        }

    public boolean isEmpty()
        {
        return bodies.isEmpty();
        }

    public Body2 getBody(int index)
        {
        return (Body2) bodies.get(index);
        }

    public Body2 getCurrentBody()
        {
        // The current body is the ClusterBuilder's root, not a list element chosen by index.
        return system.getRoot();
        }

    public double getTime()
        {
        return time;
        }

    public boolean isLocked()
        {
        return locked;
        }

    public boolean isDirty()
        {
        return dirty;
        }

    // Queries
    public int indexOfId(int id)
        {
        // Linear scan that returns the first family whose material number matches, or -1; when
        // numbers repeat, later families are never found.
        for (int i = 0, n = getBodyCount(); i < n; ++i)
            {
            if (getBody(i).getMaterial().getNumber() == id)
                return i;
            }

        return -1;
        }

    public int indexOfName(String name)
        {
        for (int i = 0, n = getBodyCount(); i < n; ++i)
            {
            if (getBody(i).getMaterial().getName().equals(name))
                return i;
            }

        return -1;
        }

    public int indexOfNameIgnoreCase(String name)
        {
        for (int i = 0, n = getBodyCount(); i < n; ++i)
            {
            // Same scan as indexOfName but without regard to case, so "ABC" and "abc" match the
            // same entry.
            if (getBody(i).getMaterial().getName().equalsIgnoreCase(name))
                return i;
            }

        return -1;
        }

    public boolean containsId(int id)
        {
        return indexOfId(id) >= 0;
        }

    public Body2 getBodyById(int id)
        {
        int index;

        // Null when no family has the id.
        return (index = indexOfId(id)) >= 0 ? getBody(index) : null;
        }

    public Body2 getBodyByName(String name)
        {
        int index;

        return (index = indexOfName(name)) >= 0 ? getBody(index) : null;
        }

    public Body2 getBodyByNameIgnoreCase(String name)
        {
        int index;

        return (index = indexOfNameIgnoreCase(name)) >= 0 ? getBody(index) : null;
        }

    public void setTime(double time)
        {
        // Exact double comparison, so setting the same time fires nothing and leaves the dirty
        // flag unchanged.
        if (this.time != time)
            {
            this.time = time;

            fireChange(1);
            setDirty(true);
            }
        }

    public void setIdCounter(int idCounter)
        {
        if (locked)
            throw new AppRuntimeException();

        if (this.idCounter != idCounter)
            {
            this.idCounter = idCounter;

            fireChange(2);
            setDirty(true);
            }
        }

    /**
     * Not guarded by the lock, so a locked model can always be unlocked; the change itself marks
     * the model dirty.
     */
    public void setLocked(boolean locked)
        {
        if (this.locked != locked)
            {
            this.locked = locked;

            fireChange(3);
            setDirty(true);
            }
        }

    /**
     * The only setter that does not call setDirty; it fires code 4 alone.
     */
    public void setDirty(boolean dirty)
        {
        if (this.dirty != dirty)
            {
            this.dirty = dirty;

            fireChange(4);
            }
        }

    public int nextId()
        {
        // Pre-increment, so the counter always holds the last id handed out; this fires no event,
        // does not mark the model dirty and is not blocked by the lock.
        return ++idCounter;
        }

    // Operations
    public void addBody(Body2 newBody)
        {
        addBodies(new Body2[]{newBody});
        }

    /**
     * All bodies are appended before a single rebuild and one event, however many are added;
     * nothing stops the same body from being added twice.
     */
    public void addBodies(Body2[] newBodies)
        {
        if (locked)
            throw new AppRuntimeException();

        for (int i = 0; i < newBodies.length; ++i)
            {
            Body2 newBody = newBodies[i];
            bodies.add(newBody);
            }

        system.build();
        fireChange(0);
        setDirty(true);
        }

    public void removeBody(Body2 oldBody)
        {
        removeBodies(new Body2[]{oldBody});
        }

    public void removeBodies(Body2[] oldBodies)
        {
        if (locked)
            throw new AppRuntimeException();

        for (int i = 0; i < oldBodies.length; ++i)
            {
            Body2 oldBody = oldBodies[i];

            // Children are cleared before removal; ArrayList.remove drops only the first equal
            // entry and does nothing when the body is absent, though clearChildren has still run.
            oldBody.clearChildren();

            bodies.remove(oldBody);
            }

        system.build();
        fireChange(0);
        setDirty(true);
        }

    public void restore(ParticleList snapshot)
        {
        // Replaces the model's bodies with the snapshot's data,
        // reusing the existing body objects where possible.

        int count = bodies.size();
        // No lock check here. For example, 5 families and 3 snapshot entries remove indices 4 and
        // 3 and then copy 3 entries, while 2 families get one new Body2 appended first.
        int scanCount = snapshot.getChildCount();

        // Children of every existing family are cleared first, and system.build runs once at the
        // end.
        for (int i = 0; i < count; ++i)
            getBody(i).clearChildren();

        // Truncate or expand.
        for (; count > scanCount; count = bodies.size())
            bodies.remove(count - 1);
        for (int i = count; i < scanCount; ++i)
            {
            bodies.add(new Body2());
            }

        // Copy data from the snapshot.
        for (int i = 0; i < scanCount; ++i)
            {
            CelestialBody dest = getBody(i).getMaterial();
            // The snapshot's children are cast to CelestialBody, so any other type there throws
            // ClassCastException.
            CelestialBody source = (CelestialBody) (snapshot.getChild(i));

            dest.setNumber(source.getNumber());
            dest.setName(source.getName());
            dest.setColor(source.getColor());
            dest.setRadius(source.getRadius());
            dest.setLuminosity(source.getLuminosity());
            dest.setMass(source.getMass());
            dest.getPosition().copyFrom(source.getPosition());
            dest.getVelocity().copyFrom(source.getVelocity());
            }

        system.build();
        fireChange(0);
        setDirty(true);
        }

    public void capture(ParticleList snapshot)
        {
        int scanCount = snapshot.getChildCount();
        int count = bodies.size();

        // The snapshot is sized to the model's count: surplus entries are removed and the count is
        // read again, and a 2-entry snapshot for 4 families gets two new CelestialBody entries.
        // capture fires no event and leaves the dirty flag untouched.
        if (scanCount > count)
            {
            // Remove surplus entries.
            snapshot.removeRange(count, scanCount);
            scanCount = snapshot.getChildCount();
            }
        for (int i = scanCount; i < count; ++i)
            {
            snapshot.add(new CelestialBody());
            }

        // Copy data into the snapshot.
        for (int i = 0; i < count; ++i)
            {
            CelestialBody dest = (CelestialBody) (snapshot.getChild(i));
            CelestialBody source = getBody(i).getMaterial();

            dest.setNumber(source.getNumber());
            dest.setName(source.getName());
            dest.setColor(source.getColor());
            dest.setRadius(source.getRadius());
            dest.setLuminosity(source.getLuminosity());
            dest.setMass(source.getMass());
            dest.getPosition().copyFrom(source.getPosition());
            dest.getVelocity().copyFrom(source.getVelocity());
            }
        }

    public void refreshIndex()
        {
        if (locked)
            throw new AppRuntimeException();

        // Rebuilds the clusters after bodies were changed in place, fires code 0 and marks the
        // model dirty.
        system.build();
        fireChange(0);
        setDirty(true);
        }

    public void logOperation(String operation)
        {
        }

    // Listeners
    public void addModelListener(DocumentChangeListener l)
        {
        // listenerType is resolved lazily through classForName and cached in the static field, and
        // the pair it forms with l is what fireChange matches.
        listeners.add(listenerType == null ? (listenerType = SimulationModel.classForName("syviDor.DocumentChangeListener")) : listenerType, l);
        }

    public void removeModelListener(DocumentChangeListener l)
        {
        listeners.remove(listenerType == null ? (listenerType = SimulationModel.classForName("syviDor.DocumentChangeListener")) : listenerType, l);
        }

    // Internal events
    public void fireChange(int index)
        {
        Object[] listeners = this.listeners.getListenerList();
        DocumentChangeEvent e = null;

        // EventListenerList stores type and listener pairs in one array, so the walk steps by two
        // from the end: the type sits at even indices with its listener right after it, and the
        // last listener added is told first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
            if (listeners[i] == (listenerType == null ? (listenerType = SimulationModel.classForName("syviDor.DocumentChangeListener")) : listenerType))
                {
                // A single event object is made only when some listener matches, and it is shared
                // by all of them.
                if (e == null)
                    e = new DocumentChangeEvent(this, index);
                ((DocumentChangeListener) (listeners[i + 1])).onDocumentChanged(e);
                }
            }
        }

    public static Class classForName(String name)
        {
        try
            {
            return Class.forName(name);
            }
        catch (ClassNotFoundException ex)
            {
            // A missing class becomes an unchecked NoClassDefFoundError with the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
            }
        }
    }
