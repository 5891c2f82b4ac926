/*
 * Keeps an ordered list of distinct files capped at maxSize (10 by default) and notifies listeners
 * after each change with a type code: 0 limit changed, 1 cleared, 2 inserted, 3 removed, 4 missing
 * files swept. The stream form is a format byte 1, the limit, the count and each path as UTF.
 * Listeners are filed in an EventListenerList under the RecentFilesListener class object, which is
 * loaded by name on first use and cached in listenerClass.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.event.EventListenerList;

public class RecentFiles implements Persistable {
    private int maxSize;
    private List files = new ArrayList();
    public EventListenerList listeners = new EventListenerList();
    public static Class listenerClass;
    
    public RecentFiles() {
        this(10);
    }
    
    public RecentFiles(int maxSize) {
        this.maxSize = maxSize;
    }
    
    public void finalize() throws Throwable {
        super.finalize();
    }
    
    public String toString() {
        return this.getClass().getName();
    }
    
    public void readFrom(DataInput in) throws IOException {
        // The limit is applied before the list is cleared and refilled, so paths beyond it are
        // trimmed away as they are added; each of these steps can fire its own event.
        if (in.readByte() == 1) {
            setMaxSize(in.readInt());            
            clear();
            
            int n = in.readInt();
            
            for (int i = 0;i < n;i++) {
                addFile(new File(in.readUTF()));
            }
        } else {
            // Any format byte other than 1 fails before the list is touched.
            throw new FormatException();
        }
    }
    
    public void writeTo(DataOutput out) throws IOException {
        out.writeByte(1);
        out.writeInt(this.maxSize);        
        out.writeInt(this.size());
        
        for (int i = 0;i < this.size();i++) {        
            out.writeUTF(this.getFile(i).getPath());
        }
    }
    
    public int getMaxSize() {
        return this.maxSize;
    }
    
    public int size() {
        return this.files.size();
    }
    
    public File getFile(int index) {
        return(File)this.files.get(index);
    }
    
    public boolean containsFile(File file) {
        return this.files.contains(file);
    }
    
    public int indexOfFile(File file) {
        return this.files.indexOf(file);
    }
    
    public void setMaxSize(int maxSize) {
        // Shrinking the limit drops files from the end: five files with limit 3 lose indices 4 and
        // 3, and a limit of zero or less empties the list.
        if (this.maxSize != maxSize) {
            this.maxSize = maxSize;
            trimToMaxSize();
            fireChanged(0);
        }
    }
    
    public void clear() {
        if (this.size() > 0) {
            this.files.clear();
            fireChanged(1);
        }
    }
    
    public boolean addFile(File file) {
        return insertFile(files.size(),file);
    }
    
    public boolean insertFile(int index, File file) {
        // Duplicates are judged by File.equals; a file already present is neither moved nor
        // announced, and the call returns false.
        boolean added = !containsFile(file);
        
        if (added) {
            this.files.add(index,file);
            // Trimming removes from the tail, so inserting at index 0 pushes the oldest entries
            // out, and a file appended to a full list is removed again at once.
            trimToMaxSize();
            fireChanged(2);
        }
        
        return added;
    }
    
    public boolean removeFile(File file) {
        boolean removed = containsFile(file);
        
        if (removed) {
            this.files.remove(indexOfFile(file));
            fireChanged(3);
        }
        
        return removed;
    }
    
    public void removeMissing() {
        // Walks backwards so each removal leaves unchecked indices in place; the event fires even
        // when nothing was removed.
        for (int i = files.size() - 1;i >= 0;i--) {
            if (!getFile(i).exists()) {  // file deleted?
                files.remove(i);
            }
        }
        
        fireChanged(4);
    }
    
    private void trimToMaxSize() {
        for (int i = files.size() - 1;i >= maxSize;i--) {
            files.remove(i);
        }
    }
    
    public void addListener(RecentFilesListener listener) {
        listeners.add(listenerClass == null
                ? (listenerClass = loadClass("syviDor.RecentFilesListener"))
                : listenerClass,
                listener);
    }
    
    public void fireChanged(final int eventType) {
        Object[] listenerList = listeners.getListenerList();
        RecentFilesEvent event = null;
        
        // EventListenerList keeps class and listener pairs in one array, so stepping by two from
        // the end notifies the most recently added listener first; one event is created lazily and
        // shared by all listeners.
        for (int i = listenerList.length - 2;i >= 0;i -= 2) {
            if (listenerList[i] == (listenerClass == null
                    ? (listenerClass = loadClass("syviDor.RecentFilesListener"))
                    : listenerClass)) {
                if (event == null) {
                    event = new RecentFilesEvent(this, eventType);
                }

                ((RecentFilesListener)listenerList[i + 1]).onChanged(event);
            }
        }
    }
    
    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            throw(NoClassDefFoundError)new NoClassDefFoundError().initCause(exc);
        }
    }

    // change notification; carries the kind of change
    static class RecentFilesEvent extends EventObject {
        private int type;

        RecentFilesEvent(Object source, int type) {
            super(source);
            this.type = type;
        }

        public void finalize() throws Throwable {
            super.finalize();
        }
    }
    
}
