package syviDor;

import java.util.EventListener;

/**
 * Interface to a listener for view-change events.
 */
public interface ViewChangeListener extends EventListener {
	/**
	 * Respond to a view-change event.
	 */
	public void onViewChanged(ViewChangeEvent e);
}
