package syviDor;

import java.util.EventListener;

/**
 * Interface to a listener for changes to a document.
 */
public interface DocumentChangeListener extends EventListener {
	/**
	 * Respond to a document change event.
	 */
	public void onDocumentChanged(DocumentChangeEvent e);
}
