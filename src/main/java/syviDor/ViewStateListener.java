/*
 * Callback for view StateEvents; AppState refreshes its modified marker on kind 4.
 */
package syviDor;

import java.util.EventListener;

public interface ViewStateListener extends EventListener {
  void stateChanged(StateEvent e);
}
