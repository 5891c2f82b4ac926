/*
 * Routes each focus-leave check through the subclass's verify, then onVerified or onFailed. It
 * records the component being checked so that error and warning dialogs are shown over that field.
 */
package syviDor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public abstract class ValidatingInputVerifier extends InputVerifier {

  private JComponent component;

  private boolean showingMessage = false;

  public ValidatingInputVerifier() {
    super();
  }

  public void finalize() throws Throwable {
    super.finalize();
  }

  public String toString() {
    return getClass().getName();
  }

  public final boolean shouldYieldFocus(JComponent input) {
    // The component is stored before verify runs, so messages raised from verify or from the hooks
    // are shown over this input.
    component = input;

    if (verify(input)) {
      onVerified(input);
      return true;
    } else {
      onFailed(input);
      return false;
    }
  }

  public abstract void onVerified(JComponent input);

  public abstract void onFailed(JComponent input);

  public void reportMustBe(StarProperty column, String values) {
    showErrorMessage(column.getDescription() + " must be " + values);
  }

  public void showErrorMessage(String msg) {
    // A call made before the previous showError returns finds the flag set and does nothing, so
    // only one message is shown at a time.
    if (!showingMessage) {
      showingMessage = true;

      MessageDialogs.showError(component, msg);

      showingMessage = false;

      // Auto-select the text so that it can be overwritten without having to select all
      // of it first.
      if (component instanceof JTextField) {
        ((JTextField) component).selectAll();
      }
    }
  }

  public void showWarningMessage(String msg) {
    if (!showingMessage) {
      showingMessage = true;

      MessageDialogs.showWarning(component, msg);

      showingMessage = false;
    }
  }

}
