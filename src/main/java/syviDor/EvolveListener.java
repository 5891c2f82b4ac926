/*
 * Listener contract through which a PanelEvent is delivered to handleEvent.
 */
package syviDor;

import java.util.EventListener;

public interface EvolveListener extends EventListener {
   
   public void handleEvent(PanelEvent pe);
   
}
