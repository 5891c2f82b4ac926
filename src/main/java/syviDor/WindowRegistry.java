/*
 * Keeps an ordered list of frames and notifies ViewListListener objects when it changes. addWindow
 * puts a new frame at the end or the front depending on mode and attaches one shared
 * WindowAdapter. When a frame closes, that adapter removes it and detaches itself; in mode 1 it
 * also moves an activated frame to index 0. Every change is reported through fireChange with a
 * numeric id, and the listener class is loaded by name on first use and cached in a static field.
 */
package syviDor;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * Keeps an ordered list of open frames and notifies listeners when it changes.
 */
public class WindowRegistry {

    // 0 appends new windows, any other value puts them in front; 1 also moves activated windows to the front
    private int mode;
    private List windows = new ArrayList();
    private WindowListener windowListener = new WindowAdapter() {
        public void windowActivated(WindowEvent e) {
            Window window = e.getWindow();

            // A window already at the front is not moved, so activating it fires no event.
            if (mode == 1 && getWindow(0) != window) {
                windows.remove(window);
                windows.add(0, window);
                fireChange(2);
            }
        }

        public void windowClosed(WindowEvent e) {
            Window window = e.getWindow();

            WindowRegistry.this.windows.remove(window);
            // The shared adapter is detached so that the closed frame no longer calls back into
            // this registry.
            window.removeWindowListener(this);
            fireChange(1);
        }
    };
    public EventListenerList listeners;
    /**
     * Cached class of ViewListListener, used as the key type in listeners; it is filled lazily by
     * addListener or fireChange.
     */
    public static Class listenerType;


    public WindowRegistry() {
        this(0);
    }


    public WindowRegistry(int mode) {
        this.mode = mode;
        listeners = new EventListenerList();
    }


    public void finalize() throws Throwable {
        super.finalize();
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < size(); i ++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append("'").append(getWindow(i).getTitle()).append("'");
        }
        return sb.toString();
    }


    public int size() {
        return windows.size();
    }


    public boolean isEmpty() {
        return size() == 0;
    }


    public Frame getWindow(int i) {
        return (Frame)windows.get(i);
    }


    public boolean contains(Frame f) {
        return windows.contains(f);
    }


    public int indexOf(Frame f) {
        return windows.indexOf(f);
    }


    public boolean addWindow(Frame f) {
        // For a frame already held, this returns false and changes nothing, so the shared adapter
        // is never attached twice.
        boolean shouldAdd = ! contains(f);

        if (shouldAdd) {
            if (mode == 0) {
                windows.add(f);
            } else {
                windows.add(0, f);
            }
            f.addWindowListener(windowListener);
            fireChange(0);
        }
        return shouldAdd;
    }


    public void bringAllToFront() {
        // Walks from the back so that the frame at index 0 is raised last and ends up on top.
        for (int i = size() - 1; i >= 0; i --) {
            getWindow(i).toFront();
        }
    }


    public void addListener(ViewListListener listener) {
        listeners.add(WindowRegistry.listenerType == null ? WindowRegistry.listenerType =
            WindowRegistry.loadClass("syviDor.ViewListListener") : WindowRegistry.listenerType, listener);
    }


    /**
     * Notifies the listeners; changeId is 0 when a window was added, 1 when one
     * was closed and 2 when one was brought to the front.
     */
    public void fireChange(final int changeId) {
        Object[] listeners = this.listeners.getListenerList();
        ViewListEvent e = null;

        // EventListenerList stores type/listener pairs, so stepping by two from the end notifies
        // the latest listener first; a single event object is built lazily and shared by all
        // listeners.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (WindowRegistry.listenerType == null ? WindowRegistry.listenerType =
                WindowRegistry.loadClass("syviDor.ViewListListener") : WindowRegistry.listenerType)) {
                if (e == null) {
                    e = new ViewListEvent(WindowRegistry.this, changeId);
                }
                ((ViewListListener)listeners[i + 1]).onChanged(e);
            }
        }
    }


    public static int getMode(WindowRegistry x0) {
        return x0.mode;
    }


    public static List getWindows(WindowRegistry x0) {
        // Returns the internal list itself, so changes made through it bypass fireChange.
        return x0.windows;
    }


    /**
     * A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException kept as
     * its cause.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            
            error.initCause(e);
            throw error;
        }
    }
}
