/*
 * Shows seven unit pickers and keeps them in step with a Settings object whose entries are
 * addressed by index. Each combo box writes its chosen Unit to one or more indices when a unit is
 * picked, and handleEvent reads those indices back into the boxes when a PanelEvent of type 0
 * arrives. The constructor registers the panel as a change listener on the settings, and detach
 * removes that registration. setActive turns all seven boxes on or off together.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ParameterPanel extends FlagPanel implements EvolveListener {

    /**
     * Units options for values of type <code>Angle</code>.
     */
    public static final Unit[] angleOptions = {
        Unit.RADIAN,
        Unit.REVOLUTION,
        Unit.DEGREE,
        Unit.ARCMINUTE,
        Unit.ARCSECOND,
        Unit.GRAD,
    };

    /**
     * Units options for values of type <code>Mass</code>.
     */
    public static final Unit[] massOptions = {
        Unit.KILOGRAM,
        Unit.TONNE,
        Unit.POUND,
        Unit.TON,
        Unit.EARTH_MASS,
        Unit.SOLAR_MASS,
    };

    /**
     * Units options for values of type <code>Radius</code>.
     */
    public static final Unit[] radiusOptions = {
        Unit.METER,
        Unit.KILOMETER,
        Unit.FOOT,
        Unit.MILE,
        Unit.EARTH_RADIUS,
        Unit.SOLAR_RADIUS,
        Unit.ASTRONOMICAL_UNIT,
        Unit.LIGHT_YEAR,
        Unit.PARSEC,
    };

    /**
     * Units options for values of type <code>Time</code>.
     */
    public static final Unit[] timeOptions = {
        Unit.SECOND,
        Unit.MINUTE,
        Unit.HOUR,
        Unit.DAY,
        Unit.YEAR,
    };

    /**
     * Units options for values of type <code>Velocity</code>.
     */
    public static final Unit[] velocityOptions = {
        Unit.METER_PER_SECOND,
        Unit.KILOMETER_PER_SECOND,
        Unit.KILOMETER_PER_HOUR,
        Unit.FOOT_PER_SECOND,
        Unit.MILE_PER_SECOND,
        Unit.MILE_PER_HOUR,
    };

    /**
     * Units options for values of type <code>Luminosity</code>.
     */
    public static final Unit[] luminosityOptions = {
        Unit.WATT,
        Unit.FOOT_POUNDAL_PER_SECOND,
        Unit.HORSE_POWER,
        Unit.SOLAR_LUMINOSITY,
    };

    private Settings model;
    private JComboBox radiusBox = new JComboBox(radiusOptions);
    private JComboBox luminosityBox = new JComboBox(luminosityOptions);
    private JComboBox massBox = new JComboBox(massOptions);
    /**
     * positionBox shares the radiusOptions array with radiusBox, but each JComboBox(Object[])
     * builds its own model, so the two selections stay independent.
     */
    private JComboBox positionBox = new JComboBox(radiusOptions);
    private JComboBox velocityBox = new JComboBox(velocityOptions);
    private JComboBox timeBox = new JComboBox(timeOptions);
    private JComboBox angleBox = new JComboBox(angleOptions);

    /**
     * Create a ParameterPanel.
     */
    public ParameterPanel(final Settings settings) {
        this.model = settings;
        // Each box is preset before its listener is added: setSelectedItem fires an ActionEvent,
        // so presetting afterwards would write back into the settings during construction and, for
        // the linked boxes, copy one index's unit over the rest of its group.
        radiusBox.setSelectedItem(settings.getElement(0));
        radiusBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                settings.setElement(0, (Unit)radiusBox.getSelectedItem());
            }
        });
        JLabel radiusLabel = new JLabel("Radius");
        radiusLabel.setLabelFor(radiusBox);
        // The labelFor target takes focus when the mnemonic is pressed; mnemonics are added only
        // under the cross-platform look and feel.
        if (DialogHelper.isCrossPlatformLookAndFeel())
            radiusLabel.setDisplayedMnemonic('R');
        luminosityBox.setSelectedItem(settings.getElement(1));
        luminosityBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                settings.setElement(1, (Unit)luminosityBox.getSelectedItem());
            }
        });
        JLabel luminosityLabel = new JLabel("Luminosity");
        luminosityLabel.setLabelFor(luminosityBox);
        if (DialogHelper.isCrossPlatformLookAndFeel())
            luminosityLabel.setDisplayedMnemonic('L');        
        massBox.setSelectedItem(settings.getElement(2));
        massBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                settings.setElement(2, (Unit)massBox.getSelectedItem());
            }
        });
        JLabel massLabel = new JLabel("Mass");
        massLabel.setLabelFor(massBox);
        if (DialogHelper.isCrossPlatformLookAndFeel())
            massLabel.setDisplayedMnemonic('M');
        // Only index 3 is read to preset the box; the other position indices are not read, so they
        // keep their own units until a unit is picked here.
        positionBox.setSelectedItem(settings.getElement(3));
        positionBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // One pick sets all eight position indices (3, 4, 5, 9, 12, 13, 14, 18) to the
                // same unit; for example, choosing KILOMETER leaves all eight equal to KILOMETER,
                // whatever each held before.
                Unit unit = (Unit)positionBox.getSelectedItem();
                settings.setElement(3, unit);
                settings.setElement(4, unit);
                settings.setElement(5, unit);
                settings.setElement(9, unit);
                settings.setElement(12, unit);
                settings.setElement(13, unit);
                settings.setElement(14, unit);
                settings.setElement(18, unit);
            }
        });
        JLabel positionLabel = new JLabel("Position");
        positionLabel.setLabelFor(positionBox);
        if (DialogHelper.isCrossPlatformLookAndFeel())
            positionLabel.setDisplayedMnemonic('P');
        velocityBox.setSelectedItem(settings.getElement(6));
        velocityBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The velocity group is indices 6, 7, 8, 10, 15, 16 and 17; only index 6 is read
                // back for display.
                Unit unit = (Unit)velocityBox.getSelectedItem();
                settings.setElement(6, unit);
                settings.setElement(7, unit);
                settings.setElement(8, unit);
                settings.setElement(10, unit);
                settings.setElement(15, unit);
                settings.setElement(16, unit);
                settings.setElement(17, unit);
            }
        });
        JLabel velocityLabel = new JLabel("Velocity");
        velocityLabel.setLabelFor(velocityBox);
        if (DialogHelper.isCrossPlatformLookAndFeel())
            velocityLabel.setDisplayedMnemonic('V');
        // Preset from index 11 here but refreshed from index 29 in handleEvent; the listener
        // writes both, so the two agree after any pick from this box.
        timeBox.setSelectedItem(settings.getElement(11));
        timeBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Unit unit = (Unit)timeBox.getSelectedItem();
                settings.setElement(11, unit);
                settings.setElement(29, unit);
            }
        });
        JLabel timeLabel = new JLabel("Time");
        timeLabel.setLabelFor(timeBox);
        if (DialogHelper.isCrossPlatformLookAndFeel())
            timeLabel.setDisplayedMnemonic('T');
        // The angle group is indices 19 through 28, all ten written by one pick; index 19 is the
        // one read for display.
        angleBox.setSelectedItem(settings.getElement(19));
        angleBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Unit unit = (Unit)angleBox.getSelectedItem();
                settings.setElement(19, unit);
                settings.setElement(20, unit);
                settings.setElement(21, unit);
                settings.setElement(22, unit);
                settings.setElement(23, unit);
                settings.setElement(24, unit);
                settings.setElement(25, unit);
                settings.setElement(26, unit);
                settings.setElement(27, unit);
                settings.setElement(28, unit);
            }
        });
        JLabel angleLabel = new JLabel("Angle");
        angleLabel.setLabelFor(angleBox);
        if (DialogHelper.isCrossPlatformLookAndFeel())
            angleLabel.setDisplayedMnemonic('A');
        // From here on handleEvent refreshes the boxes on model events; detach undoes this
        // registration.
        settings.addChangeListener(this);

        // Layout the panel
        JPanel labelPanel = new JPanel(new GridLayout(0, 1));
        // Labels and boxes go into two single-column grids in the same order, so the Nth label
        // lines up with the Nth box; adding or reordering one without the other misaligns them.
        labelPanel.add(radiusLabel);
        labelPanel.add(luminosityLabel);
        labelPanel.add(massLabel);
        labelPanel.add(positionLabel);
        labelPanel.add(velocityLabel);
        labelPanel.add(timeLabel);
        labelPanel.add(angleLabel);
        JPanel contentPanel = new JPanel(new GridLayout(0, 1));
        contentPanel.add(radiusBox);
        contentPanel.add(luminosityBox);
        contentPanel.add(massBox);
        contentPanel.add(positionBox);
        contentPanel.add(velocityBox);
        contentPanel.add(timeBox);
        contentPanel.add(angleBox);
        setLayout(new BorderLayout(5, 5));
        add(labelPanel, BorderLayout.WEST);
        add(contentPanel, BorderLayout.CENTER);
    }

    public String toString() {
        return getClass().getName();
    }

    public void setActive(boolean active) {
        // After the superclass updates its own state, all boxes are enabled or disabled together,
        // so while inactive no user pick can reach the settings.
        super.setActive(active);
        radiusBox.setEnabled(active);
        luminosityBox.setEnabled(active);
        massBox.setEnabled(active);
        positionBox.setEnabled(active);
        velocityBox.setEnabled(active);
        timeBox.setEnabled(active);
        angleBox.setEnabled(active);
    }

    public void handleEvent(PanelEvent e) {
        // Events of any other type are ignored. Because setSelectedItem fires an ActionEvent, each
        // refresh also runs that box's listener, so the unit read from index 3 is rewritten to
        // every position index, and likewise for the velocity, time and angle groups; a unit
        // missing from a box's list leaves that box's selection as it was.
        if (e.getType() == 0) {
            radiusBox.setSelectedItem(model.getElement(0));
            luminosityBox.setSelectedItem(model.getElement(1));
            massBox.setSelectedItem(model.getElement(2));
            positionBox.setSelectedItem(model.getElement(3));
            // position is linked to positions 4,5,9,12,13,14,18
            // velocity is linked to velocities 6,7,8,10,15,16,17
            velocityBox.setSelectedItem(model.getElement(6));
            // Time is read from index 29 here, while the constructor presets it from index 11.
            timeBox.setSelectedItem(model.getElement(29));
            // time is linked to fields 11,29
            angleBox.setSelectedItem(model.getElement(19));
            // angle is linked to fields 20,21,22,23,24,25,26,27,28
        }
    }

    public void detach() {
        // After this the settings no longer call handleEvent on this panel, so the boxes stop
        // following model changes.
        model.removeChangeListener(this);
    }
}
