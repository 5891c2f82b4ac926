/*
 * Receives the events RecentFiles.fireChanged sends after each list change.
 */
package syviDor;

import java.util.EventListener;

public interface RecentFilesListener extends EventListener {
    void onChanged(RecentFiles.RecentFilesEvent event);
}
