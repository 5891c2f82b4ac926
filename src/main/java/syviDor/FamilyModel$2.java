package syviDor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This action listener fills the family form with the preset chosen in the type combo, scaled to
 * the current root body. Position, velocity and the title come from the root's star record. Orbit
 * sizes come from the semi-major axes of the root's bound components, and the base angles come
 * from the heaviest bound component. It holds no state besides the model and the shared sample
 * counts, so every click reads the model fresh.
 */
public class FamilyModel$2
implements ActionListener {
    /**
     * These sample counts are shared by the presets and rise fourfold at each step: 25, 100, 400.
     * Each is boxed once and passed as the same object on every click.
     */
    private final Integer sampleCountSmall = new Integer(25);
    private final Integer sampleCountMedium = new Integer(100);
    private final Integer sampleCountLarge = new Integer(400);
    private final FamilyModel familyModel;

    public FamilyModel$2(FamilyModel familyModel2) {
        this.familyModel = familyModel2;
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Body2 link;
        int n;
        // The star record is read once here. The size and angle steps further down call
        // getRootBody again on each use.
        CelestialBody starRecord = FamilyModel.getRootBody(this.familyModel).getMaterial();
        double d = 0.1;
        // The title is the star name followed by a trailing "/".
        FamilyModel.getTitleLabel(this.familyModel).setText(String.valueOf(starRecord.getName()) + "/");
        FamilyModel.getMaterialPanel(this.familyModel).setColor(new Color(255, 255, 85));
        // Position starts at 0.1 × radius on X, 0.01 × luminosity on Y and 0 on Z, through
        // parameters 0 to 2. Example: radius 7 and luminosity 3 give 0.7 and 0.03.
        FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPositionXField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(0), 0.1 * starRecord.getRadius());
        FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPositionYField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(1), 0.1 * 0.1 * starRecord.getLuminosity());
        FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPositionZField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(2), 0.0);
        FamilyModel.getColorPanel(this.familyModel).setColor(new Color(85, 85, 255));
        // Velocity uses the same parameters, 0 to 2, and the same numbers as position, so both
        // triplets start out equal.
        FamilyModel.setFieldValue(this.familyModel, FamilyModel.getVelocityXField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(0), 0.1 * starRecord.getRadius());
        FamilyModel.setFieldValue(this.familyModel, FamilyModel.getVelocityYField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(1), 0.1 * 0.1 * starRecord.getLuminosity());
        FamilyModel.setFieldValue(this.familyModel, FamilyModel.getVelocityZField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(2), 0.0);
        // Spinners and checkboxes A to D reset the same way for every preset: −1, 0, 0, 0, with
        // only checkbox A selected.
        FamilyModel.getSpinnerA(this.familyModel).setValue(-1);
        FamilyModel.getSpinnerB(this.familyModel).setValue(0);
        FamilyModel.getSpinnerC(this.familyModel).setValue(0);
        FamilyModel.getSpinnerD(this.familyModel).setValue(0);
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
            n = 1;
            while (++n < FamilyModel.getRootBody(this.familyModel).getChildCount()) {
                Body2 link2 = FamilyModel.getRootBody(this.familyModel).getComponent(n);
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
        double d5 = 0.0;
        double d6 = 0.0;
        double d7 = 0.0;
        if (link != null) {
            d4 = link.getInclination();
            d5 = link.getArgPeriapsis();
            d6 = link.getLongitudeNode();
            d7 = link.getMeanAnomaly();
        }
        // The combo must hold a selection, because a null item throws at the first equals call.
        // Labels are matched by exact text. An item that matches no branch resets only the fields
        // set above and leaves every orbit field and spinners E to J as they were.
        String string = (String)FamilyModel.getTypeCombo(this.familyModel).getSelectedItem();
        if (string.equals("2D Concentric Circles")) {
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
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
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
        } else if (string.equals("2D Equidistant Circles")) {
            FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountSmall);
            // The semi-major axis and its partner are both 10.0 * d3, so size is fixed for this
            // preset.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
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
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
            FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.0));
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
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
            FamilyModel.getCheckboxE(this.familyModel).setSelected(true);
            FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxJ(this.familyModel).setSelected(true);
        } else if (string.equals("2D Various Ellipses")) {
            FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountSmall);
            // Size is fixed at 10 × d3 for both fields, and only eccentricity varies.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.0));
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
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
            FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
        } else if (string.equals("2D Various Hyperbolae")) {
            FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountSmall);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            // Both eccentricity ends, 1.1 and 2.0, are above 1. No member of this preset would
            // pass the eccentricity < 1 test used above.
            FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(1.1));
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(2.0));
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
            FamilyModel.getCheckboxE(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxF(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxG(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxH(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxI(this.familyModel).setSelected(false);
            FamilyModel.getCheckboxJ(this.familyModel).setSelected(false);
        } else if (string.equals("3D Collapsing Cloud")) {
            FamilyModel.getSampleCountField(this.familyModel).setSampleCount(this.sampleCountLarge);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 1.0 * d3);
            // Using 0.999999 at both ends keeps the orbit just under 1. Each member still counts
            // as bound by the eccentricity < 1 test while being very elongated.
            FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(0.999999));
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
            // Mean anomaly runs from d7 − π here to d7 + π in the spread field. That is one full
            // turn centred on the reference link's own anomaly, unlike the d7 to d7 + 2π range the
            // other presets use.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 - Math.PI);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(0.999999));
            // Inclination, argument of periapsis and node each span a full 2π turn here, so
            // orientation is unrestricted.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * Math.PI * 2.0);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6 + 1.0 * Math.PI * 2.0);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + Math.PI);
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
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5 + 1.0 * Math.PI * 2.0);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6 + 1.0 * Math.PI * 2.0);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalySpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI * 2.0);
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
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getSemiMajorAxisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            FamilyModel.getEccentricityField(this.familyModel).setValue(new Double(1.0E-3));
            // Inclination is fixed at d4 + 0.6 rad, about 34.4°, in both fields. Of the angles,
            // only argument of periapsis spans a full turn, while node and mean anomaly stay
            // fixed.
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * 0.6);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getArgPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(20), 1.0 * d5);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getLongitudeNodeField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(21), 1.0 * d6);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getMeanAnomalyField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(22), 1.0 * d7 + 1.0 * Math.PI);
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getPeriapsisField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(18), 10.0 * d3);
            FamilyModel.getEccentricitySpreadField(this.familyModel).setValue(new Double(1.0E-3));
            FamilyModel.setFieldValue(this.familyModel, FamilyModel.getInclinationSpreadField(this.familyModel), FamilyModel.getParameterList(this.familyModel).getParameter(19), 1.0 * d4 + 1.0 * 0.6);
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
        }
    }
}
