/*
 * Callback for ValueEvents; TextHost fires kind 0 for text changes and kind 1 for its modified
 * flag.
 */
package syviDor;

import java.util.EventListener;

public interface ValueListener extends EventListener {
  //+valueChanged
  void valueChanged(ValueEvent e);
  //-valueChanged
}
//-ValueListener
