package syviDor;

import java.util.EventObject;

/**
 * Tells a ViewChangeListener that the EditUndoManager changed (4 an edit was added, 5 edits ended, ...).
 */
public class ViewChangeEvent extends EventObject {
    private int kind;

    public ViewChangeEvent(Object source, int kind) {
        super(source);
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
}
