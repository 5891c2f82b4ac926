package syviDor;

import java.util.EventObject;

/**
 * Tells a DocumentChangeListener what changed in a SimulationModel: 0 bodies, 1 time, 2 id counter,
 * 3 locked (evolving), 4 dirty flag.
 */
public class DocumentChangeEvent extends EventObject {
    private int kind;

    public DocumentChangeEvent(SimulationModel source, int kind) {
        super(source);
        this.kind = kind;
    }

    public SimulationModel getModel() {
        return (SimulationModel) source;
    }

    public int getKind() {
        return kind;
    }

    public int getType() {
        return kind;
    }

    public int getChangeType() {
        return kind;
    }
}
