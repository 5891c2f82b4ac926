/*
 * Swing row for editing the simulation time step in a chosen unit, held in unit slot 30 of the
 * settings. Edits reach the simulation through TimeStepVerifier, or through handleEvent on a panel
 * event of type 0. Picking a unit in the combo box writes slot 30 through UnitSelectionListener,
 * and a settings event of type 0 redraws the field from the stored step. The constructor registers
 * with both the simulation and the settings, and detach undoes both.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class TimeStepPanel extends FlagPanel implements SettingsListener, EvolveListener {
    private SimulationSettings simulation;

    private Settings units;

    private NumberFormat timeFormat;

    private TimeStepVerifier verifier;

    private NumberField timeField;

    private JComboBox unitBox;

    public TimeStepPanel(final SimulationSettings simulation, final Settings units) {
        this.timeFormat = new ScientificFormat();
        // The verifier is created before the fields it checks. This works because it reads them
        // only through the static accessors, at verification time.
        this.verifier = new TimeStepVerifier(this);
        this.unitBox = new JComboBox(ParameterPanel.timeOptions);
        this.simulation = simulation;
        this.units = units;

        // Time
        timeField = new NumberField(10);
        timeField.setFormat(timeFormat);
        timeField.setMaximumFractionDigits(10);
        // The field shows the stored step passed through fromBase of unit 30; values typed in go
        // back through toBase before they are stored.
        timeField.setNumber(
                new Double(units.getElement(30).fromBase(simulation.getTimeStep())));
        timeField.setIntegerOnly(false);
        timeField.setInputVerifier(verifier);
        timeField.addMouseListener(new EditPopupMenu(timeField));
        DialogHelper.selectAllOnFocus(timeField);
        final JLabel timeLabel = new JLabel("Time Step");
        timeLabel.setLabelFor(timeField);
        if (DialogHelper.isCrossPlatformLookAndFeel()) {
            timeLabel.setDisplayedMnemonic('T');
        }
        // The current unit is preselected before the action listener is attached, so this call
        // does not write slot 30 back.
        unitBox.setSelectedItem(units.getElement(30));
        unitBox.addActionListener(new UnitSelectionListener(this, units));

        // Register
        simulation.addListener(this);
        units.addChangeListener(this);

        // Construct panels
        final JPanel lPanel = new JPanel(new GridLayout(0, 1));
        lPanel.add(timeLabel);
        final JPanel ePanel = new JPanel(new GridLayout(0, 1));
        ePanel.add(timeField);
        final JPanel uPanel = new JPanel(new GridLayout(0, 1));
        uPanel.add(unitBox);
        setLayout(new BorderLayout(5, 5));
        add(lPanel, BorderLayout.WEST);
        add(ePanel, BorderLayout.CENTER);
        add(uPanel, BorderLayout.EAST);
    }

    public String toString() {
        return getClass().getName();
    }

    /**
     * The verifier and its callbacks skip all checks while isActive is false, matching the
     * disabled controls.
     */
    public void setActive(boolean active) {
        super.setActive(active);
        timeField.setEnabled(active);
        unitBox.setEnabled(active);
    }

    /**
     * Must only be called while the panel is in a window, since the window's focus owner is read.
     * A focused time field with a pending edit is checked through the verifier; focus on any
     * other component counts as ready.
     */
    public boolean isReady() {
        final Window window = SwingUtilities.windowForComponent(this);
        final Component focus = window.getFocusOwner();
        if (focus == timeField) {
            return verifier.shouldYieldFocus(timeField);
        }
        return true;
    }

    public void onSettingsChanged(SettingsEvent event) {
        // Only type 0 redraws the field from the stored step, which this method never changes.
        if (event.getType() == 0) {
            final double outValue = units.getElement(30).fromBase(
                    simulation.getTimeStep());
            timeField.setNumber(new Double(outValue));
        }
    }

    public void handleEvent(PanelEvent event) {
        if (event.getType() == 0) {
            try {
                final double inValue = units.getElement(30).toBase(
                        timeField.getNumber().doubleValue());
                // The setter is skipped when the converted value equals the stored one. A parse
                // failure leaves the stored step as it was. In either case the combo box is reset
                // to the unit in slot 30.
                if (simulation.getTimeStep() != inValue) {
                    simulation.setTimeStep(inValue);
                }
            }
            catch (final ParseException e) {
                // Ignore
            }
            unitBox.setSelectedItem(units.getElement(30));
        }
    }

    /**
     * Call this when the panel is discarded; otherwise the simulation and the settings keep
     * references to it and keep sending it events.
     */
    public void detach() {
        simulation.removeListener(this);
        units.removeChangeListener(this);
    }

    /**
     * These static accessors let TimeStepVerifier and UnitSelectionListener reach the panel's
     * private state.
     */
    public static NumberField getTimeField(final TimeStepPanel tsPanel) {
        return tsPanel.timeField;
    }

    public static Settings getUnits(final TimeStepPanel tsPanel) {
        return tsPanel.units;
    }

    public static SimulationSettings getSimulation(final TimeStepPanel tsPanel) {
        return tsPanel.simulation;
    }

    public static JComboBox getUnitBox(final TimeStepPanel tsPanel) {
        return tsPanel.unitBox;
    }
}
