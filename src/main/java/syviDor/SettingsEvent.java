package syviDor;

import java.util.EventObject;

/**
 * Tells a SettingsListener what changed in SimulationSettings: 0 time step, 1 view scale,
 * 2 substeps, 3 integrator, 4 model, 5 modified flag. The firing site supplies getType.
 */
public abstract class SettingsEvent extends EventObject {
    public SettingsEvent(Object source) {
        super(source);
    }

    public abstract int getType();
}
