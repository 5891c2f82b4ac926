package syviDor;

import java.util.EventObject;

/**
 * Tells a ViewStateListener what changed in a SettingsModel: 0 scale, 1 step count, 2 offset,
 * 3 limit, 4 modified flag.
 */
public class StateEvent extends EventObject {
    private int kind;

    public StateEvent(SettingsModel source, int kind) {
        super(source);
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
}
