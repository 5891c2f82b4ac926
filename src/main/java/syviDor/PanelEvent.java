package syviDor;

import java.util.EventObject;

/**
 * Tells an EvolveListener that the units Settings changed: kind 0 a unit, 1 the modified flag.
 */
public class PanelEvent extends EventObject {
    private int kind;

    public PanelEvent(Settings source, int kind) {
        super(source);
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public int getType() {
        return kind;
    }
}
