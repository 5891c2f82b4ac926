/*
 * Callback interface for SimulationSettings change notifications.
 */
package syviDor;

import java.util.EventListener;

public interface SettingsListener extends EventListener {
  void onSettingsChanged(SettingsEvent event);
}
