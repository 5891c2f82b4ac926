package syviDor;

import java.util.EventObject;

/**
 * Tells a SelectionChangeListener that a selection (an ObservableInt holding a body number) was
 * reset (kind 0) or set (kind 1).
 */
public class SelectionChangeEvent extends EventObject {
    private int kind;

    public SelectionChangeEvent(ObservableInt source, int kind) {
        super(source);
        this.kind = kind;
    }

    public ObservableInt getSelection() {
        return (ObservableInt) source;
    }

    public int getKind() {
        return kind;
    }
}
