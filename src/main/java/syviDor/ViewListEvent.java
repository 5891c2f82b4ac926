package syviDor;

import java.util.EventObject;

/**
 * Tells a ViewListListener that a WindowRegistry changed; the type is 0 when a window was added,
 * 1 when one was closed and 2 when one was brought to the front.
 */
public class ViewListEvent extends EventObject {
    private int type;

    public ViewListEvent(WindowRegistry source, int type) {
        super(source);
        this.type = type;
    }

    public WindowRegistry getList() {
        return source instanceof WindowRegistry ? (WindowRegistry)source : null;
    }

    public int getType() {
        return type;
    }
}
