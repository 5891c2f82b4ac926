package syviDor;

import java.util.EventListener;

/**
 * Interface to a listener for changes to a selection.
 */
public interface SelectionChangeListener extends EventListener {
	/**
	 * Respond to a selection change event.
	 */
	public void onSelectionChanged(SelectionChangeEvent e);
}
