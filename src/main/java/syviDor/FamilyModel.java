/*
 * Builds the Add Family form on a GridBagLayout: name, count, start and end colour, and nine
 * numeric rows, each with a start field, an end field, a curve spinner and a Random checkbox. The
 * constructor creates every field, lays out the rows, runs PresetListener once directly, then
 * registers a second instance on the type combo, so the form opens filled. The listener reads the
 * root body afresh on every run and writes SI values through setFieldValue, which turns them into
 * the document's units. The getters go back the other way through value(), so isReady should pass
 * before they are read.
 */
package syviDor;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * The form of Add Family: a name and count, and for colour, radius, luminosity, mass and six
 * orbital elements a start and end value, a curve and a random flag. AddFamilyAction spreads the
 * new bodies between the start and end values. The type combo fills the form with a preset scaled
 * to the parent body. Values are entered in the document's units and returned in SI.
 */
public class FamilyModel extends FlagPanel {
    /**
     * The order here is the order of the combo, and a JComboBox built from an array selects its
     * first item, so the constructor's direct listener run fills the 2D Concentric Circles preset.
     * The listener compares the selection with these texts by equals, so a label changed here
     * without its branch in actionPerformed gets only the shared fields filled.
     */
    private static final String[] TYPES = { "2D Concentric Circles", "2D Equidistant Circles",
        "2D Protoplanetary Disk", "2D Various Ellipses", "2D Various Hyperbolae", "3D Collapsing Cloud",
        "3D Equidistant Circles", "3D Globular Cluster", "3D Protoplanetary Disk", "3D Spiral Structure",
        "Fun: Heart", "Fun: Ball of String" };
    /**
     * The body the family is added to. Only the constructor assigns it, but the listener reads its
     * material, its components and their orbits on each run, so a selection made after the tree
     * has changed uses the new values.
     */
    private Body2 root;
    /**
     * Unit settings of the document. The constructor and value() look elements up with getElement,
     * the listener with getParameter, by the numbers in PARAMETERS or by 0 to 2 and 18 to 22.
     */
    private Settings units;
    private JComboBox typeCombo = new JComboBox(TYPES);
    /**
     * Holds the family name; getName returns its text, so once construction is done the panel's
     * component name is whatever the user typed here.
     */
    private JTextField titleLabel = new JTextField(12);
    private SampleCountField sampleCountField = new SampleCountField();
    /**
     * Start colour, in column 1 of the colour row; getStartColor reads it, and the listener sets
     * it to the same fixed colour on every preset.
     */
    private ColorSwatch materialPanel = new ColorSwatch(Color.WHITE);
    /**
     * End colour, in column 2 of the colour row; getEndColor reads it, and the listener resets it
     * on every preset as well.
     */
    private ColorSwatch colorPanel = new ColorSwatch(Color.WHITE);
    // Start and end fields of radius, luminosity and mass, then of a, e, i, node, periapsis
    // longitude and true longitude; the unit parameter of each row (-1: none).
    private NumberField[] start = new NumberField[9], end = new NumberField[9];
    /**
     * Indexed by numeric row: radius 0, luminosity 1, mass 2, semi-major axis 18, eccentricity
     * none, then 19 to 22 for inclination, ascending node, periapsis longitude and true longitude.
     * The same number picks both the label's unit symbol and the conversion in value(), so one
     * entry changed here moves both together.
     */
    private static final int[] PARAMETERS = { 0, 1, 2, 18, -1, 19, 20, 21, 22 };
    /**
     * Index 0 belongs to the colour row and index i + 1 to numeric row i, so the mass row (row 2)
     * uses spinner 3. The listener's letters A to J are indexes 0 to 9.
     */
    private JSpinner[] spinners = new JSpinner[10];
    /**
     * Indexed like the spinners; each box is the Random flag its getter reports, for example
     * checkboxes[4] for the semi-major axis row.
     */
    private JCheckBox[] checkboxes = new JCheckBox[10];

    /**
     * Field creation must come first: row() adds these components to the grid, and the listener's
     * first run writes into all of them, so a field still null at that point would throw there.
     */
    public FamilyModel(Body2 parent, Settings units) {
        this.root = parent;
        this.units = units;
        setLayout(new GridBagLayout());
        for (int i = 0; i < 9; i++) {
            // Eccentricity, row 4, gets a ValueField so the listener can set it with a Double and
            // the casts in getEccentricityField hold; every other row gets a ScientificFormat
            // field twelve columns wide.
            start[i] = i == 4 ? new ValueField() : new NumberField(new ScientificFormat(), 12);
            end[i] = i == 4 ? new ValueField() : new NumberField(new ScientificFormat(), 12);
        }
        for (int i = 0; i < 10; i++) {
            // Curves range from -9 to 9 in steps of 1 and start at 0; the presets only ever write
            // -2, -1, 0 and 1.
            spinners[i] = new JSpinner(new SpinnerNumberModel(0, -9, 9, 1));
            checkboxes[i] = new JCheckBox("Random");
        }
        // Passing no second component makes row() stretch the combo over columns 1 to 4, and curve
        // -1 leaves this row without spinner or checkbox.
        row(0, "Type", typeCombo, null, -1);
        // The name field takes column 1 and the count spinner column 2; the Count label is then
        // added at column 3 of the same grid row, after the spinner it names.
        row(1, "Name", titleLabel, sampleCountField, -1);
        add(new JLabel("Count"), cell(3, 1));
        // Header row 2 labels columns 1 to 3; the checkbox column 4 has no header because every
        // box carries its own Random text.
        add(new JLabel("Start"), cell(1, 2));
        add(new JLabel("End"), cell(2, 2));
        add(new JLabel("Curve"), cell(3, 2));
        // The colour row is grid row 3 and uses curve index 0, which getColorCurve and
        // isRandomColor read.
        row(3, StarProperty.color.getShortName(), materialPanel, colorPanel, 0);
        // Parallel to start, end and PARAMETERS: entry i names row i, so reordering one array
        // without the others puts labels and units on the wrong fields.
        StarProperty[] names = { StarProperty.radius, StarProperty.luminosity, StarProperty.mass,
            StarProperty.semiMajor, StarProperty.eccentricity, StarProperty.inclination,
            StarProperty.ascNode, StarProperty.periLong, StarProperty.trueLong };
        for (int i = 0; i < 9; i++) {
            // Eccentricity (PARAMETERS -1) gets no suffix; any other row shows its unit symbol in
            // brackets, for example the semi-major axis row shows the symbol of element 18.
            String unit = PARAMETERS[i] < 0 ? "" : " (" + units.getElement(PARAMETERS[i]).getSymbol() + ")";
            // Numeric rows land on grid rows 4 to 12 and take curve index i + 1, leaving index 0
            // to the colour row.
            row(4 + i, names[i].getShortName() + unit, start[i], end[i], i + 1);
        }
        // The listener never reads its event, so a null event is accepted; this run fills every
        // field from the current selection before the panel is shown.
        new PresetListener(this).actionPerformed(null);
        // A separate instance handles later selections. Each change rewrites every field its
        // branch sets, so values typed before changing the type are lost.
        typeCombo.addActionListener(new PresetListener(this));
    }

    /**
     * Every cell gets 2 pixels above and below and 4 left and right, and fills its grid cell both
     * ways, so the fields of one column line up at one width.
     */
    private static GridBagConstraints cell(int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.insets = new Insets(2, 4, 2, 4);
        c.fill = GridBagConstraints.BOTH;
        return c;
    }

    /**
     * Lays out one form row at grid row y: label in column 0, a in column 1, b in column 2, then
     * spinners[curve] and checkboxes[curve] in columns 3 and 4 when curve is 0 or more.
     */
    private void row(int y, String label, java.awt.Component a, java.awt.Component b, int curve) {
        add(new JLabel(label), cell(0, y));
        GridBagConstraints c = cell(1, y);
        if (b == null) {
            // Without a second component the first spans columns 1 to 4, which is the type combo's
            // case.
            c.gridwidth = 4;
        }
        add(a, c);
        if (b != null) {
            // b shares grid row y at column 2, the End column of the numeric rows.
            add(b, cell(2, y));
        }
        if (curve >= 0) {
            // The spinner and checkbox come from the shared arrays by curve index, so each index
            // must be used by one row only; a Swing component added twice just moves to its last
            // place.
            add(spinners[curve], cell(3, y));
            add(checkboxes[curve], cell(4, y));
        }
    }

    /**
     * OK is refused while a number field does not hold a number.
     */
    public boolean isReady() {
        // Parses all eighteen numeric fields in order; the first one that does not hold a number
        // throws, and the answer is false.
        try {
            for (int i = 0; i < 9; i++) {
                start[i].getNumber();
                end[i].getNumber();
            }
            // Reached only when every field parses; getCount reads the spinner and cannot throw
            // ParseException.
            return getCount() >= 0;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /**
     * Returns the SI value of row i from the given field array: the parsed number passed through
     * toBase of the row's unit element, or as it stands for eccentricity. A field that does not
     * parse gives NaN instead of an exception, so a getter read before isReady can hand NaN on to
     * its caller.
     */
    private double value(NumberField[] fields, int i) {
        try {
            double v = fields[i].getNumber().doubleValue();
            return PARAMETERS[i] < 0 ? v : units.getElement(PARAMETERS[i]).toBase(v);
        } catch (java.text.ParseException e) {
            return Double.NaN;
        }
    }

    /**
     * Reads spinner i as an int; index 0 is the colour curve, 1 to 9 the numeric rows.
     */
    private int curve(int i) {
        return ((Number)spinners[i].getValue()).intValue();
    }

    /**
     * The spinner's model starts at 25 and is bounded from 0 to 100000.
     */
    public int getCount() { return ((Number)sampleCountField.getValue()).intValue(); }
    /**
     * titleLabel is null while the superclass constructor runs, since field initialisers have not
     * run yet, so getName falls back to the inherited name then; afterwards it returns the typed
     * family name.
     */
    public String getName() { return titleLabel == null ? super.getName() : titleLabel.getText(); }
    public Color getStartColor() { return materialPanel.getColor2(); }
    public Color getEndColor() { return colorPanel.getColor2(); }
    /**
     * Colour uses index 0 of the checkboxes and spinners; from here on each numeric row i reads
     * value(..., i) but checkbox and spinner i + 1.
     */
    public boolean isRandomColor() { return checkboxes[0].isSelected(); }
    public int getColorCurve() { return curve(0); }
    public double getStartRadius() { return value(start, 0); }
    public double getEndRadius() { return value(end, 0); }
    public boolean isRandomRadius() { return checkboxes[1].isSelected(); }
    public int getRadiusCurve() { return curve(1); }
    public double getStartLuminosity() { return value(start, 1); }
    public double getEndLuminosity() { return value(end, 1); }
    public boolean isRandomLuminosity() { return checkboxes[2].isSelected(); }
    public int getLuminosityCurve() { return curve(2); }
    /**
     * Mass is row 2, converted through element 2, with checkbox and spinner 3.
     */
    public double getStartMass() { return value(start, 2); }
    public double getEndMass() { return value(end, 2); }
    public boolean isRandomMass() { return checkboxes[3].isSelected(); }
    public int getMassCurve() { return curve(3); }
    /**
     * Semi-major axis is row 3, converted through element 18; the preset listener reaches its end
     * field as the Periapsis field.
     */
    public double getStartSemiMajorAxis() { return value(start, 3); }
    public double getEndSemiMajorAxis() { return value(end, 3); }
    public boolean isRandomSemiMajorAxis() { return checkboxes[4].isSelected(); }
    public int getSemiMajorAxisCurve() { return curve(4); }
    /**
     * Eccentricity is row 4 and comes back unconverted, as PARAMETERS holds -1 for it.
     */
    public double getStartEccentricity() { return value(start, 4); }
    public double getEndEccentricity() { return value(end, 4); }
    public boolean isRandomEccentricity() { return checkboxes[5].isSelected(); }
    public int getEccentricityCurve() { return curve(5); }
    /**
     * Inclination is row 5, converted through element 19.
     */
    public double getStartInclination() { return value(start, 5); }
    public double getEndInclination() { return value(end, 5); }
    public boolean isRandomInclination() { return checkboxes[6].isSelected(); }
    public int getInclinationCurve() { return curve(6); }
    /**
     * Ascending node is row 6, converted through element 20; the preset listener reaches these two
     * fields as the ArgPeriapsis pair.
     */
    public double getStartAscendingNode() { return value(start, 6); }
    public double getEndAscendingNode() { return value(end, 6); }
    public boolean isRandomAscendingNode() { return checkboxes[7].isSelected(); }
    public int getAscendingNodeCurve() { return curve(7); }
    /** The longitude of periapsis row (AddFamilyAction hands it to setLongitudeNode). */
    public double getStartTrueLongitude() { return value(start, 7); }
    /**
     * End of row 7, the periapsis longitude row, converted through element 21.
     */
    public double getEndTrueLongitude() { return value(end, 7); }
    public boolean isRandomTrueLongitude() { return checkboxes[8].isSelected(); }
    public int getTrueLongitudeCurve() { return curve(8); }
    /** The true longitude row (AddFamilyAction hands it to setMeanAnomaly). */
    public double getStartMeanAnomaly() { return value(start, 8); }
    /**
     * End of row 8, the true longitude row, converted through element 22.
     */
    public double getEndMeanAnomaly() { return value(end, 8); }
    public boolean isRandomMeanAnomaly() { return checkboxes[9].isSelected(); }
    public int getMeanAnomalyCurve() { return curve(9); }

    // The preset listener's view of the form.
    static Body2 getRootBody(FamilyModel m) { return m.root; }
    /**
     * Returns the same Settings that the labels and value() use; the listener calls getParameter
     * on it.
     */
    static Settings getParameterList(FamilyModel m) { return m.units; }
    /**
     * The form argument goes unused; the value arrives in SI and unit.fromBase turns it into the
     * displayed unit before setNumber receives it.
     */
    static void setFieldValue(FamilyModel m, NumberField field, Unit unit, double value) { field.setNumber(new Double(unit.fromBase(value))); }
    static JComboBox getTypeCombo(FamilyModel m) { return m.typeCombo; }
    static JTextField getTitleLabel(FamilyModel m) { return m.titleLabel; }
    static SampleCountField getSampleCountField(FamilyModel m) { return m.sampleCountField; }
    static ColorSwatch getMaterialPanel(FamilyModel m) { return m.materialPanel; }
    static ColorSwatch getColorPanel(FamilyModel m) { return m.colorPanel; }
    /**
     * The three Position fields are the Start fields of rows 0 to 2, so X, Y and Z show in the
     * Start column of the radius, luminosity and mass rows.
     */
    static NumberField getPositionXField(FamilyModel m) { return m.start[0]; }
    static NumberField getPositionYField(FamilyModel m) { return m.start[1]; }
    static NumberField getPositionZField(FamilyModel m) { return m.start[2]; }
    /**
     * The Velocity fields are the End fields of the same three rows, each beside its Position
     * partner.
     */
    static NumberField getVelocityXField(FamilyModel m) { return m.end[0]; }
    static NumberField getVelocityYField(FamilyModel m) { return m.end[1]; }
    static NumberField getVelocityZField(FamilyModel m) { return m.end[2]; }
    /**
     * Row 3, semi-major axis: this is its Start field, and getPeriapsisField below is its End
     * field.
     */
    static NumberField getSemiMajorAxisField(FamilyModel m) { return m.start[3]; }
    static NumberField getPeriapsisField(FamilyModel m) { return m.end[3]; }
    /**
     * The casts hold because the constructor builds both index-4 fields as ValueField.
     */
    static ValueField getEccentricityField(FamilyModel m) { return (ValueField)m.start[4]; }
    static ValueField getEccentricitySpreadField(FamilyModel m) { return (ValueField)m.end[4]; }
    static NumberField getInclinationField(FamilyModel m) { return m.start[5]; }
    static NumberField getInclinationSpreadField(FamilyModel m) { return m.end[5]; }
    /**
     * Row 6, the ascending node row, whose values the listener takes from d5.
     */
    static NumberField getArgPeriapsisField(FamilyModel m) { return m.start[6]; }
    static NumberField getArgPeriapsisSpreadField(FamilyModel m) { return m.end[6]; }
    /**
     * Row 7, the periapsis longitude row, filled from d6.
     */
    static NumberField getLongitudeNodeField(FamilyModel m) { return m.start[7]; }
    static NumberField getLongitudeNodeSpreadField(FamilyModel m) { return m.end[7]; }
    /**
     * Row 8, the true longitude row, filled from d7.
     */
    static NumberField getMeanAnomalyField(FamilyModel m) { return m.start[8]; }
    static NumberField getMeanAnomalySpreadField(FamilyModel m) { return m.end[8]; }
    static JSpinner getSpinnerA(FamilyModel m) { return m.spinners[0]; }
    static JSpinner getSpinnerB(FamilyModel m) { return m.spinners[1]; }
    static JSpinner getSpinnerC(FamilyModel m) { return m.spinners[2]; }
    static JSpinner getSpinnerD(FamilyModel m) { return m.spinners[3]; }
    static JSpinner getSpinnerE(FamilyModel m) { return m.spinners[4]; }
    static JSpinner getSpinnerF(FamilyModel m) { return m.spinners[5]; }
    static JSpinner getSpinnerG(FamilyModel m) { return m.spinners[6]; }
    static JSpinner getSpinnerH(FamilyModel m) { return m.spinners[7]; }
    static JSpinner getSpinnerI(FamilyModel m) { return m.spinners[8]; }
    static JSpinner getSpinnerJ(FamilyModel m) { return m.spinners[9]; }
    /**
     * The checkboxes use the same letter order, so each is the Random flag of the row its spinner
     * letter names.
     */
    static JCheckBox getCheckboxA(FamilyModel m) { return m.checkboxes[0]; }
    static JCheckBox getCheckboxB(FamilyModel m) { return m.checkboxes[1]; }
    static JCheckBox getCheckboxC(FamilyModel m) { return m.checkboxes[2]; }
    static JCheckBox getCheckboxD(FamilyModel m) { return m.checkboxes[3]; }
    static JCheckBox getCheckboxE(FamilyModel m) { return m.checkboxes[4]; }
    static JCheckBox getCheckboxF(FamilyModel m) { return m.checkboxes[5]; }
    static JCheckBox getCheckboxG(FamilyModel m) { return m.checkboxes[6]; }
    static JCheckBox getCheckboxH(FamilyModel m) { return m.checkboxes[7]; }
    static JCheckBox getCheckboxI(FamilyModel m) { return m.checkboxes[8]; }
    static JCheckBox getCheckboxJ(FamilyModel m) { return m.checkboxes[9]; }

    /** The count spinner. */
    static class SampleCountField extends JSpinner {
        /**
         * Starts at 25 and allows 0 to 100000 in steps of 1; the presets write 25, 40, 100 or 400.
         */
        SampleCountField() { super(new SpinnerNumberModel(25, 0, 100000, 1)); }
        /**
         * Takes an Integer so the listener can pass its boxed shared counts as they are.
         */
        public void setSampleCount(Integer count) { setValue(count); }
    }

    /** A number field without a unit, set with a Double. */
    static class ValueField extends NumberField {
        ValueField() { super(new ScientificFormat(), 12); }
        /**
         * Sets the field from a Double; the listener uses it only for the eccentricity pair, which
         * has no unit to convert.
         */
        public void setValue(Double value) { setNumber(value); }
    }

    /**
     * This action listener fills the family form with the preset chosen in the type combo, scaled to
     * the current root body. Position, velocity and the title come from the root's star record. Orbit
     * sizes come from the semi-major axes of the root's bound components, and the base angles come
     * from the heaviest bound component. It holds no state besides the model and the shared sample
     * counts, so every click reads the model fresh.
     */
    static class PresetListener
    implements ActionListener {
        /**
         * These sample counts are shared by the presets and rise fourfold at each step: 25, 100, 400.
         * Each is boxed once and passed as the same object on every click.
         */
        private final Integer sampleCountSmall = new Integer(25);
        private final Integer sampleCountMedium = new Integer(100);
        private final Integer sampleCountLarge = new Integer(400);
        /**
         * The form this listener fills; the constructor gives both of its instances the same form.
         */
        private final FamilyModel familyModel;

        /**
         * Only stores the form; all reading of the root body happens in actionPerformed.
         */
        public PresetListener(FamilyModel familyModel2) {
            this.familyModel = familyModel2;
        }

        public void finalize() throws Throwable {
            super.finalize();
        }

        /**
         * The event is never read, so the constructor's null call fills the form the same way a
         * real selection does. Steps run in order: shared fields, base length d3, reference body
         * link, base angles d4 to d7, then the branch for the selected label.
         */
        public void actionPerformed(ActionEvent actionEvent) {
            // link and n serve both searches below: the length loop leaves them past the bound
            // run, and the heaviest-component search then assigns both before use.
            Body2 link;
            int n;
            // The star record is read once here. The size and angle steps further down call
            // getRootBody again on each use.
            CelestialBody starRecord = FamilyModel.getRootBody(this.familyModel).getMaterial();
            double d = 0.1;
            // The title is the star name followed by a trailing "/".
            FamilyModel.getTitleLabel(this.familyModel).setText(String.valueOf(starRecord.getName()) + "/");
            // The start and end swatches get the same two fixed colours for every preset; only
            // checkbox A, set below, marks colour as random.
            FamilyModel.getMaterialPanel(this.familyModel).setColor(new Color(255, 255, 85));
            // Position starts at 0.1 × radius on X, 0.01 × luminosity on Y and 0 on Z, through
            // parameters 0 to 2. Example: radius 7 and luminosity 3 give 0.7 and 0.03.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPositionXField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(0), 0.1 * starRecord.getRadius());
            // This field is the luminosity row's Start field, so the value is converted through
            // element 1, the luminosity unit.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPositionYField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(1), 0.1 * 0.1 * starRecord.getLuminosity());
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPositionZField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(2), 0.0);
            FamilyModel.getColorPanel(this.familyModel).setColor(new Color(85, 85, 255));
            // Velocity uses the same parameters, 0 to 2, and the same numbers as position, so both
            // triplets start out equal.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getVelocityXField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(0), 0.1 * starRecord.getRadius());
            // Because these are the End fields of the radius, luminosity and mass rows, the family
            // starts with no spread in those three quantities.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getVelocityYField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(1), 0.1 * 0.1 * starRecord.getLuminosity());
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getVelocityZField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(2), 0.0);
            // Spinners and checkboxes A to D reset the same way for every preset: −1, 0, 0, 0, with
            // only checkbox A selected.
            FamilyModel.getSpinnerA(this.familyModel).setValue(-1);
            // Spinner A is the colour curve; B to D are the radius, luminosity and mass curves.
            FamilyModel.getSpinnerB(this.familyModel).setValue(0);
            FamilyModel.getSpinnerC(this.familyModel).setValue(0);
            FamilyModel.getSpinnerD(this.familyModel).setValue(0);
            // Checkbox A is what isRandomColor reads, so every preset starts with random colour on
            // and random radius, luminosity and mass off.
            FamilyModel.getCheckboxA(this.familyModel).setSelected(true);
            FamilyModel.getCheckboxB(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxC(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxD(this.familyModel).setSelected(false);
            // This is the fallback when the loop finds no bound component at index 1, for example a
            // root with a single child. In that case d3 becomes twice the root radius.
            double d2 = FamilyModel.getRootBody(this.familyModel).getMaterial().getRadius();
            // semi-major axis of the last bound component in the leading run of bound components
            for (n = 0; ++n < FamilyModel.getRootBody(this.familyModel).getChildCount() && (link = FamilyModel.getRootBody(this.familyModel).getComponent(n)).getEccentricity() < 1.0; d2 = link.getSemiMajorAxis()) {
            }
            // This is the base length for every preset. Example: d2 = 5 gives d3 = 10, so a preset
            // that uses 1.0 * d3 and 10.0 * d3 spans 10 to 100.
            double d3 = 2.0 * d2;
            // heaviest bound component, or the root itself when it has a parent
            if (FamilyModel.getRootBody(this.familyModel).getChildCount() > 1) {
                // Component 1 is the starting pick whatever its eccentricity. A later component
                // replaces it only when it is strictly heavier and has eccentricity below 1, so on
                // equal mass the earlier one stays. Example: bound components with masses 3, 5, 5 at
                // indexes 1 to 3 leave index 2 picked.
                link = FamilyModel.getRootBody(this.familyModel).getComponent(1);
                // n restarts at 1 so the pre-incremented while loop compares components 2 and
                // onward with component 1.
                n = 1;
                // getComponent(n) reads list slot n - 1, so n runs up to getChildCount() - 1, the
                // last component.
                while (++n < FamilyModel.getRootBody(this.familyModel).getChildCount()) {
                    Body2 link2 = FamilyModel.getRootBody(this.familyModel).getComponent(n);
                    // Both tests are negated comparisons, so a NaN mass or eccentricity fails them
                    // and such a component never replaces the current pick.
                    if (!(link2.getMass() > link.getMass()) || !(link2.getEccentricity() < 1.0)) continue;
                    link = link2;
                }
            } else {
                // With one child or none, the root body itself supplies the angles, but only if it has
                // a parent. Otherwise link is null and all four angles stay at the zero defaults
                // below.
                link = FamilyModel.getRootBody(this.familyModel).getParent() != null ? FamilyModel.getRootBody(this.familyModel) : null;
            }
            // These are the defaults for a null link. Every preset adds its offsets to them, so with
            // no reference link each angle range starts at 0.
            double d4 = 0.0;
            // d4 feeds the inclination row, d5 the ascending node row, d6 the periapsis longitude
            // row and d7 the true longitude row.
            double d5 = 0.0;
            double d6 = 0.0;
            double d7 = 0.0;
            // Reads the four angles, in radians, from the reference body's orbit; when link is the
            // root itself, they describe the root's own orbit around its parent.
            if (link != null) {
                d4 = link.getInclination();
                d5 = link.getAscendingNode();
                d6 = link.getPeriapsisLongitude();
                d7 = link.getTrueLongitude();
            }
            // The combo must hold a selection, because a null item throws at the first equals call.
            // Labels are matched by exact text. An item that matches no branch resets only the fields
            // set above and leaves every orbit field and spinners E to J as they were.
            String string = (String)FamilyModel.getTypeCombo(this.familyModel).getSelectedItem();
            // Each branch below sets the count, both fields of rows 3 to 8 and spinners and
            // checkboxes E to J; only the values differ.
            if (string.equals("2D Concentric Circles")) {
                // Concentric Circles: 25 bodies, eccentricity 0 at both ends and every angle
                // fixed, so only the semi-major axis changes from Start to End. With d3 = 10 the
                // axis runs from 10 to 100.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountSmall);
                // Each orbit field and its Spread partner go through the same parameter: 18 for
                // lengths and 19 to 22 for the four angles. Both fields of a pair therefore share one
                // unit. The Periapsis field uses parameter 18, the same as the semi-major axis, and
                // gets 10.0 * d3 in every preset. Here the pair differs tenfold, from 2 × d2 to 20 ×
                // d2.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
                // Eccentricity goes straight to its field as a Double, bypassing setFieldValue and the
                // parameter list. The eccentricity spread field is set the same way in every preset.
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                // The Start angle fields get the base angles unchanged; setFieldValue converts
                // each from radians into the unit of element 19 to 22.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                // Row 6 gets d5 and row 7 gets d6, the ascending node and periapsis longitude the
                // reference body reported.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                // The eccentricity End stays 0 too, so the whole family shares circular orbits.
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
                // Every angle is the same in both fields of its pair. All members therefore share the
                // reference link's orientation and position along the orbit, and only size varies.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                // Across all presets only spinner E ever gets a nonzero value (1 or −2); F to J are
                // always 0. Checkbox F is never selected in any preset.
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                // Spinners F to J, the curves of eccentricity and the four angle rows, go back to
                // 0, writing over whatever an earlier selection or the user left there.
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                // No Random box from E to J is set in this preset, so only colour is random.
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("2D Equidistant Circles")) {
                // Equidistant Circles: 25 bodies on one circle of 10 × d3, spread only by the true
                // longitude row, whose End field is set further down.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountSmall);
                // The semi-major axis and its partner are both 10.0 * d3, so size is fixed for this
                // preset.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                // With both ends of row 3 at 10 × d3, every member gets the same orbit size.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                // Adding 2π spans one full turn, so mean anomaly covers d7 to d7 + 2π. This is the
                // only angle that varies in this preset.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI * 2.0);
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                // All Random boxes from E to J stay off in this preset.
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("2D Protoplanetary Disk")) {
                // This preset uses the largest shared count, 400. Size spans d3 to 10 × d3 and mean
                // anomaly spans a full turn.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountLarge);
                // With d3 = 10 the axis Start is 10 and its End, set below, is 100.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                // The End fields of the ascending node and periapsis longitude rows repeat their
                // Start values, as the inclination End does, so only the true longitude row turns.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI * 2.0);
                // Spinner E is 1 only here and in 3D Protoplanetary Disk, and −2 only in 3D Collapsing
                // Cloud and 3D Globular Cluster.
                FamilyModel.getSpinnerE(this.familyModel).setValue(1);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                // Checkboxes E (semi-major axis) and J (true longitude row) are the two Random
                // flags this preset turns on besides colour.
                FamilyModel.getCheckboxE(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(true);
            } else if (string.equals("2D Various Ellipses")) {
                // Various Ellipses: 25 bodies with fixed size and fixed angles; eccentricity alone
                // goes from the Start field to the End field.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountSmall);
                // Size is fixed at 10 × d3 for both fields, and only eccentricity varies.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                // Eccentricity Start is 0; its End field is set to 0.9 further down.
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                // The semi-major axis End repeats the Start, so all orbits share one size.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                // Eccentricity runs from 0 to 0.9. Both ends are below 1, so every member passes the
                // same eccentricity < 1 test the loop and the heaviest-component search use.
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.9));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                // No Random flag is on besides colour's.
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("2D Various Hyperbolae")) {
                // Various Hyperbolae: 25 bodies with size and angles fixed and eccentricity from
                // 1.1 to 2.0.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountSmall);
                // The length 10 × d3 goes to the semi-major axis Start here and to its End below.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                // Both eccentricity ends, 1.1 and 2.0, are above 1. No member of this preset would
                // pass the eccentricity < 1 test used above.
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(1.1));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                // This End of 2.0 pairs with the Start of 1.1 set above.
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(2.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                // The true longitude row stays at d7 at both ends, so every member starts at the
                // same angle.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("3D Collapsing Cloud")) {
                // Collapsing Cloud: 400 bodies, size from d3 to 10 × d3, nearly parabolic
                // eccentricity, and random semi-major axis, inclination and ascending node through
                // checkboxes E, G and H.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountLarge);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
                // Using 0.999999 at both ends keeps the orbit just under 1. Each member still counts
                // as bound by the eccentricity < 1 test while being very elongated.
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.999999));
                // The Start angle fields take the base values unchanged; the End values add full
                // turns further down.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                // Mean anomaly runs from d7 − π here to d7 + π in the spread field. That is one full
                // turn centred on the reference link's own anomaly, unlike the d7 to d7 + 2π range the
                // other presets use.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 - Math.PI);
                // With d3 = 10 the semi-major axis spans 10 to 100, as in the disk presets.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.999999));
                // Inclination, argument of periapsis and node each span a full 2π turn here, so
                // orientation is unrestricted.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + Math.PI);
                // Spinner E, the semi-major axis curve, is -2 here.
                FamilyModel.getSpinnerE(this.familyModel).setValue(-2);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                FamilyModel.getCheckboxE(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("3D Equidistant Circles")) {
                // Eccentricity stays 0 at both ends and no Random flag past colour is set, so the
                // members differ only in the angle rows.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountMedium);
                // This preset uses the medium count, 100. Size is fixed at 10 × d3, while all four
                // angles span a full turn.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
                // With d4 = 0.1 the inclination End is 0.1 + 2π, about 6.383 rad, before
                // conversion to the displayed unit.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI * 2.0);
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("3D Globular Cluster")) {
                // The ranges match 3D Spiral Structure exactly. Only the sample count, spinner E and
                // the checkboxes differ.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountLarge);
                // Globular Cluster: 400 bodies, axis from d3 to 10 × d3, all four angle rows over
                // a full turn, and every Random flag from E to J on except F.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI * 2.0);
                // Spinner E is -2 here, as in Collapsing Cloud.
                FamilyModel.getSpinnerE(this.familyModel).setValue(-2);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                FamilyModel.getCheckboxE(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(true);
            } else if (string.equals("3D Protoplanetary Disk")) {
                // 3D Protoplanetary Disk: 400 bodies, axis from d3 to 10 × d3, circular orbits, a
                // thin inclination band, and Random flags E and G to J on.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountLarge);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
                // Inclination spans only π/50 rad, which is 3.6°, against a full 2π turn for the other
                // three angles. This keeps the members close to one plane.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * Math.PI / 50.0);
                // The other three angle rows span a full turn, so members spread in node,
                // periapsis longitude and true longitude around the thin band.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI * 2.0);
                // Spinner E is 1 here, as in the 2D disk.
                FamilyModel.getSpinnerE(this.familyModel).setValue(1);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                FamilyModel.getCheckboxE(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(true);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(true);
            } else if (string.equals("3D Spiral Structure")) {
                // Spiral Structure: 100 bodies with the Globular Cluster ranges and no Random flag
                // past colour.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountMedium);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI * 2.0);
                // Spinner E back at 0 and every Random flag from E to J off are what set this
                // preset apart from Globular Cluster.
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("Fun: Heart")) {
                // Heart: 100 bodies of one size, 10 × d3, with inclination over half a turn and
                // the ascending node row over a full turn, while the periapsis longitude and true
                // longitude rows stay fixed.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountMedium);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                // Eccentricity is 0.001 at both ends, a fixed value just above 0.
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(1.0E-3));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                // Mean anomaly is d7 + π in both fields, half a turn from the reference link. All
                // members therefore start at the same point of their orbits.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(1.0E-3));
                // Inclination spans d4 to d4 + π, half a turn, while the node stays fixed at d6 in
                // both fields.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * Math.PI);
                // This is the ascending node row, spanning a full turn from d5.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI);
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            } else if (string.equals("Fun: Ball of String")) {
                // The sample count of 40 is built here rather than taken from the three shared counts.
                FamilyModel.getSampleCountField(this.familyModel).setSampleCount(new Integer(40));
                // Ball of String: 40 bodies at 10 × d3, near-circular orbits tilted by a fixed 0.6
                // rad, with only the ascending node row turning through a full circle.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                // Eccentricity 0.001 at both ends, as in Heart.
                FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(1.0E-3));
                // Inclination is fixed at d4 + 0.6 rad, about 34.4°, in both fields. Of the angles,
                // only argument of periapsis spans a full turn, while node and mean anomaly stay
                // fixed.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * 0.6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                // The true longitude row starts half a turn past d7 and, with the same End, stays
                // there for every member.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
                FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(1.0E-3));
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * 0.6);
                // Ascending node row from d5 to d5 + 2π; with d5 = 0 that is 0 to about 6.283 rad
                // before conversion.
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
                FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI);
                FamilyModel.getSpinnerE(this.familyModel).setValue(0);
                FamilyModel.getSpinnerF(this.familyModel).setValue(0);
                FamilyModel.getSpinnerG(this.familyModel).setValue(0);
                FamilyModel.getSpinnerH(this.familyModel).setValue(0);
                FamilyModel.getSpinnerI(this.familyModel).setValue(0);
                FamilyModel.getSpinnerJ(this.familyModel).setValue(0);
                // As in most presets, no Random box past colour is set.
                FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
                FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
            }
        }
    }
}
