/*
 * Copies the unit chosen in the panel's combo box into settings slot 30, the slot TimeStepPanel
 * uses to convert and display its time step.
 */
package syviDor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UnitSelectionListener implements ActionListener {
    private final TimeStepPanel panel;

    private final Settings units;

    public UnitSelectionListener(final TimeStepPanel panel, final Settings units) {
        this.panel = panel;
        this.units = units;
    }

    public void actionPerformed(final ActionEvent event) {
        final Unit selectedUnit = (Unit) TimeStepPanel.getUnitBox(panel).getSelectedItem();
        units.setElement(30, selectedUnit);
    }
}
