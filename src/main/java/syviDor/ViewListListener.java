package syviDor;

import java.util.EventListener;

/**
 * Listener notified whenever a view list instance changed.
 */
public interface ViewListListener extends EventListener
{
    /**
     * Invoked whenever a view list has changed.
     * @param event The event describing the change.
     */
    void onChanged(ViewListEvent event);
}
