/*
 * Validates and commits the time-step field of a TimeStepPanel. Every check passes while the panel
 * is inactive or the input is not a NumberField. Otherwise an unparsable or non-positive value
 * fails, onVerified stores an accepted value in base units, and onFailed shows the error text.
 */
package syviDor;

import java.text.ParseException;

import javax.swing.JComponent;

public class TimeStepVerifier extends ValidatingInputVerifier {
    private final TimeStepPanel owner;

    TimeStepVerifier(final TimeStepPanel owner) {
        super();
        this.owner = owner;
    }

    public boolean verify(final JComponent input) {
        if (!owner.isActive()) {
            return true;
        }

        if (!(input instanceof NumberField)) {
            return true;
        }

        final double tempValue;
        try {
            tempValue = ((NumberField) input).getNumber().doubleValue();
        }
        catch (final ParseException e) {
            return false;
        }

        // Zero and negative steps are rejected. Any other NumberField reaching this verifier
        // throws, because the panel registers it only on the time field.
        if (input == TimeStepPanel.getTimeField(owner)) {
            return (tempValue > 0.0);
        }

        throw new RuntimeException("Unexpected input");
    }

    public void onVerified(final JComponent input) {
        if (!owner.isActive()) {
            return;
        }

        if (!(input instanceof NumberField)) {
            return;
        }

        // Get the value
        final double tempValue;
        try {
            tempValue = ((NumberField) input).getNumber().doubleValue();
        }
        catch (final ParseException e) {
            // An unparsable value leaves the stored step untouched.
            return;
        }

        // Stores the value the same way as TimeStepPanel.handleEvent: through toBase, and only
        // if it differs.
        if (input == TimeStepPanel.getTimeField(owner)) {
            final double inValue = TimeStepPanel.getUnits(owner).getElement(30)
                    .toBase(tempValue);
            if (TimeStepPanel.getSimulation(owner).getTimeStep() != inValue) {
                TimeStepPanel.getSimulation(owner).setTimeStep(inValue);
            }
        }
    }

    public void onFailed(final JComponent input) {
        if (!owner.isActive()) {
            return;
        }

        if (input == TimeStepPanel.getTimeField(owner)) {
            showErrorMessage("The time step must be a number greater than zero.");
        }
    }
}
