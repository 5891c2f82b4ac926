/*
 * Builds a Swing panel that shows one Body2 in six titled groups of text fields and writes the
 * user's edits back to that body. Each field's text is produced in refreshFields by converting a
 * base value with fromBase of the Settings unit at an index from 0 to 28. The inner
 * ElementInputVerifier checks an edit in verify and applies it in onVerified, converting back with
 * toBase of the same index. After an accepted numeric edit it updates the body at one of three
 * levels, may move the body among its parent's children, and rewrites the fields. setBody,
 * setActive and setDetailed choose the shown body, which fields are enabled, and whether all six
 * groups or only two are laid out. Which value a field edits follows from its StarProperty label
 * and the getter refreshFields uses for it, not from the field's name.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * An editor panel for a Body2.
 * <p>The properties of the body are grouped into six titled panels:
 * "<b>Physical Elements</b>", "<b>Structure Elements</b>",
 * "<b>Absolute Elements</b>", "<b>Rectangular Elements</b>", "<b>Orbital
 * Elements</b>", and "<b>Other Elements</b>".
 * </p>
 *
 * @see MathFunctions
 */
public class ObjectEditorModel
    extends FlagPanel
    implements EvolveListener
{
        /**
         * Abstracts the work of verifying and responding to user input.
         */
    private class ElementInputVerifier
        extends ValidatingInputVerifier
    {
                /** Keep a reference to the parent object. */
        private final ObjectEditorModel editor;

                /**
                 * Construct an input verifier for an object editor.
                 */
        private ElementInputVerifier(
            ObjectEditorModel model
        )
        {
            editor = model;
        }

        /**
         * Decides whether a field's current text may be accepted. Components that are not
         * NumberField, such as nameField, colorField and the two parent fields, pass without a
         * check. For numeric fields, each bound is tested on the value after toBase conversion, so
         * a limit like "above zero" holds in base units whatever unit is shown. Fields with no
         * bound return true, so for them only a parse failure can fail. A NumberField that matches
         * none of the branches makes the method throw RuntimeException, so any new numeric field
         * that is given this verifier needs its own branch here.
         */
        public boolean verify(
            JComponent component
        )
        {
            // While the editor is inactive, every value is accepted and none of the range tests
            // below run.
            if ( ! editor.isActive() ) return true;

            // Text fields and the color swatch hold no number, so there is nothing further to
            // check for them.
            if ( ! ( component instanceof NumberField ) ) return true;

            double x;
            try
            {
                // Text that the NumberField's format cannot parse fails here, before any range
                // test runs.
                x = ((NumberField)component).getNumber().doubleValue();
            }
            catch (ParseException e) { return false; }

            if ( component == editor.massField )
            {
                // massField shows the body's radius (see refreshFields), so this requires a radius
                // strictly above zero in base units. An entry of 0 is rejected here, while
                // radiusField and densityField just below accept 0.
                return editor.units.getElement(0).toBase(x) > 0;
            }

            else if ( component == editor.radiusField )
            {
                return editor.units.getElement(1).toBase(x) >= 0;
            }

            else if ( component == editor.densityField )
            {
                // densityField holds the body's mass, which may be zero but not negative once
                // converted with unit element 2.
                return editor.units.getElement(2).toBase(x) >= 0;
            }

            else if ( component == editor.xField )
            {
                return true;
            }

            else if ( component == editor.yField )
            {
                return true;
            }

            else if ( component == editor.zField )
            {
                return true;
            }

            else if ( component == editor.vxField )
            {
                return true;
            }

            else if ( component == editor.vyField )
            {
                return true;
            }

            else if ( component == editor.vzField )
            {
                return true;
            }

            else if ( component == editor.semiMajorAxisField )
            {
                // semiMajorAxisField shows the length of getPosition2, so that distance must be
                // strictly positive.
                return editor.units.getElement(9).toBase(x) > 0;
            }

            else if ( component == editor.eccentricityField )
            {
                // eccentricityField shows the length of getVelocity2, so that speed may be zero
                // but not negative.
                return editor.units.getElement(10).toBase(x) >= 0;
            }

            else if ( component == editor.periodField )
            {
                // When the eccentricity is 1 or more, refreshFields shows an infinite period and
                // onVerified discards edits to it. Any text that parses is therefore accepted
                // here.
                if ( editor.body.getEccentricity() >= 1.0 ) return true;
                return editor.units.getElement(11).toBase(x) > 0;
            }

            else if ( component == editor.inclinationField )
            {
                return true;
            }

            else if ( component == editor.ascendingNodeField )
            {
                return true;
            }

            else if ( component == editor.argPeriapsisField )
            {
                return true;
            }

            else if ( component == editor.relXField )
            {
                return true;
            }

            else if ( component == editor.relYField )
            {
                return true;
            }

            else if ( component == editor.relZField )
            {
                return true;
            }

            else if ( component == editor.rectXField )
            {
                // rectXField shows the semi-major axis from getSemiMajorAxis, which must be
                // strictly positive in base units.
                return editor.units.getElement(18).toBase(x) > 0;
            }

            else if ( component == editor.timeField )
            {
                // timeField holds the eccentricity, and refreshFields writes it with no unit. The
                // entered number is therefore compared raw: 0 passes and any negative value fails.
                return x >= 0;
            }

            else if ( component == editor.meanAnomalyField )
            {
                return true;
            }

            else if ( component == editor.trueAnomalyField )
            {
                return true;
            }

            else if ( component == editor.eccentricAnomalyField )
            {
                return true;
            }

            else if ( component == editor.hyperbolicAnomalyField )
            {
                // hyperbolicAnomalyField holds the true longitude. The entry is converted with
                // unit 22 and wrapped with wrapTo2Pi before it is compared with the permitted
                // sweep around the periapsis longitude.
                final double angle =
                    MathFunctions.wrapTo2Pi(
                        editor.units.getElement(22).toBase(x) );
                final double e = editor.body.getEccentricity();

                // Bodies with eccentricity below 1 accept any true longitude. Only orbits with
                // eccentricity 1 or more are limited.
                if ( e < 1.0 ) return true;
                double nu_aligned;

                // The offset from the periapsis longitude is measured in the opposite direction
                // when the inclination exceeds π/2. For example, with a periapsis longitude of 1.0
                // rad and an entry of 2.5 rad, the offset is 1.5 rad at low inclination and −1.5
                // rad above π/2.
                if ( editor.body.getInclination() <= Math.PI / 2 )
                {
                    nu_aligned = MathFunctions.wrapToPi(
                        angle - editor.body.getPeriapsisLongitude() );
                }

                else
                {
                    nu_aligned = MathFunctions.wrapToPi(
                        editor.body.getPeriapsisLongitude() - angle );
                }

                final double absweep =
                    HyperbolicMath.angleFromEccentricity(e);

                // Both bounds are strict. If angleFromEccentricity returns 2.0 and the periapsis
                // longitude is 1.0, an entry of 2.5 rad gives an offset of 1.5 and passes. An
                // entry of 4.0 rad gives 3.0 and fails, as does an offset of exactly 2.0.
                return ( -absweep < nu_aligned ) && ( nu_aligned < absweep );
            }

            else if ( component == editor.orbitRadiusField )
            {
                return true;
            }

            else if ( component == editor.orbitSpeedField )
            {
                return true;
            }

            else if ( component == editor.periapsisField )
            {
                // periapsisField holds the true anomaly. It is wrapped with wrapToPi and, for
                // eccentricity of 1 or more, must lie strictly between −absweep and +absweep. For
                // example, with absweep 2.0, an entry of 2.5 rad fails on such an orbit but passes
                // on an orbit with eccentricity below 1.
                final double angle =
                    MathFunctions.wrapToPi(
                        editor.units.getElement(25).toBase(x) );
                final double e = editor.body.getEccentricity();
                if ( e < 1.0 ) return true;
                final double absweep =
                    HyperbolicMath.angleFromEccentricity(e);
                return ( -absweep < angle ) && ( angle < absweep );
            }

            else if ( component == editor.apoapsisField )
            {
                return true;
            }

            else if ( component == editor.eccentricityVectorField )
            {
                return true;
            }

            else if ( component == editor.angularMomentumField )
            {
                return true;
            }

            else
            {
                // Reached only by a NumberField that has no branch above, because every
                // non-numeric component has already returned true.
                throw new RuntimeException( "Unexpected input" );
            }    // throw
        }    // end verify(JComponent)

        /**
         * Applies an accepted value to the body. It first takes the material's absolute position
         * and velocity and the Body2's position, velocity, position2 and velocity2, all read
         * before any setter runs. For each field, isUnchanged compares the field's text with the
         * current value, so a field that was not edited changes nothing. Otherwise one setter
         * receives the base-unit value and refreshAfterEdit runs at the level that element needs.
         * Branches that return early skip the final redraw of all fields.
         */
        public void onVerified(
            JComponent component
        )
        {
            // An inactive editor never writes to the body.
            if ( ! editor.isActive() ) return;

            // In this method, body is the CelestialBody from getMaterial. The Body2 is
            // editor.body, and its setters and getters are a separate set from the material's.
            final CelestialBody body      = editor.body.getMaterial();
            final Point3D       oldAbsPos = body.getPosition();
            final Vector3       oldAbsVel = body.getVelocity();
            final Point3D       oldPos    = editor.body.getPosition();
            final Vector3       oldVel    = editor.body.getVelocity();
            final Vector3       oldPos2   = editor.body.getPosition2();
            final Vector3       oldVel2   = editor.body.getVelocity2();

                                                    /* Non-numeric fields. */
            if ( component == editor.nameField )
            {
                final String name = editor.nameField.getText();
                // Re-committing the same name leaves the body untouched.
                if ( name.equals( body.getName() ) ) return;
                body.setName(name);
                editor.updating = true;
                // Name edits return here, so they trigger neither reordering nor refreshFields.
                // The other fields keep their text.
                return;
            }

            else if ( component == editor.colorField )
            {
                Color c = editor.colorField.getColor2();
                // When the colour equals the current one, control falls through to the NumberField
                // test below instead of returning inside this branch.
                if ( ! body.getColor().equals(c) )
                {
                    body.setColor(c);
                    editor.updating = true;
                    return;
                }
            }

            // Any component that is not a NumberField ends here without a change.
            if ( ! ( component instanceof NumberField ) ) return;

            double x;
            try
            {
                // A parse failure here returns quietly. verify has already rejected such text, so
                // onVerified is not expected to see it.
                x = ((NumberField)component).getNumber().doubleValue();
            }
            catch (ParseException e) { return; }

            if ( component == editor.massField )
            {
                // The radius edit (massField) and the luminosity edit (radiusField) call no
                // refreshAfterEdit, so the body is neither reordered nor resynchronised. Only the
                // refreshFields call at the end runs.
                if ( isUnchanged( component, editor.units.getElement(0),
                                  body.getRadius() ) )
                    return;
                body.setRadius( editor.units.getElement(0).toBase(x) );
            }

            else if ( component == editor.radiusField )
            {
                if ( isUnchanged( component, editor.units.getElement(1),
                                  body.getLuminosity() ) )
                    return;
                body.setLuminosity( editor.units.getElement(1).toBase(x) );
            }

            else if ( component == editor.densityField )
            {
                if ( isUnchanged( component, editor.units.getElement(2),
                                  body.getMass() ) )
                    return;
                body.setMass( editor.units.getElement(2).toBase(x) );
                // A mass change is applied at level 0, so refreshAfterEdit synchronizes the body
                // before its siblings are compared.
                refreshAfterEdit(0);
            }

            else if ( component == editor.xField )
            {
                if ( isUnchanged( component, editor.units.getElement(3),
                                  oldAbsPos.getXCoord() ) )
                    return;
                // The Body2 coordinate is shifted by the same amount as the absolute coordinate is
                // asked to move. For example, a Body2 x of 10 with an absolute x of 110, and an
                // entry of 150, gives (10 − 110) + 150 = 50, a shift of +40 on both.
                oldPos.setXCoord(
                    (oldPos.getXCoord() - oldAbsPos.getXCoord()) +
                    editor.units.getElement(3).toBase(x) );
                refreshAfterEdit(0);
            }

            else if ( component == editor.yField )
            {
                if ( isUnchanged( component, editor.units.getElement(4),
                                  oldAbsPos.getYCoord() ) )
                    return;
                oldPos.setYCoord(
                    (oldPos.getYCoord() - oldAbsPos.getYCoord()) +
                    editor.units.getElement(4).toBase(x) );
                refreshAfterEdit(0);
            }

            else if ( component == editor.zField )
            {
                if ( isUnchanged( component, editor.units.getElement(5),
                                  oldAbsPos.getZCoord() ) )
                    return;
                oldPos.setZCoord(
                    (oldPos.getZCoord() - oldAbsPos.getZCoord()) +
                    editor.units.getElement(5).toBase(x) );
                refreshAfterEdit(0);
            }

            else if ( component == editor.vxField )
            {
                if ( isUnchanged( component, editor.units.getElement(6),
                                  oldAbsVel.getX() ) )
                    return;
                // The velocity components use the same offset arithmetic as the positions. The
                // Body2 velocity minus the material's velocity is kept, and the entered absolute
                // value is added to it.
                oldVel.setX( (oldVel.getX() - oldAbsVel.getX()) +
                             editor.units.getElement(6).toBase(x) );
                refreshAfterEdit(0);
            }

            else if ( component == editor.vyField )
            {
                if ( isUnchanged( component, editor.units.getElement(7),
                                  oldAbsVel.getY() ) )
                    return;
                oldVel.setY( (oldVel.getY() - oldAbsVel.getY()) +
                             editor.units.getElement(7).toBase(x) );
                refreshAfterEdit(0);
            }

            else if ( component == editor.vzField )
            {
                if ( isUnchanged( component, editor.units.getElement(8),
                                  oldAbsVel.getZ() ) )
                    return;
                oldVel.setZ( (oldVel.getZ() - oldAbsVel.getZ()) +
                             editor.units.getElement(8).toBase(x) );
                refreshAfterEdit(0);
            }

            else if ( component == editor.semiMajorAxisField )
            {
                if ( isUnchanged( component, editor.units.getElement(9),
                                  oldPos2.length() ) )
                    return;
                // The distance entry is applied with setLength on the vector returned by
                // getPosition2. Level 1 then recenters the state and recomputes the orbit from it.
                oldPos2.setLength( editor.units.getElement(9).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.eccentricityField )
            {
                if ( isUnchanged( component, editor.units.getElement(10),
                                  oldVel2.length() ) )
                    return;
                // The speed entry is applied with setLength on the vector returned by
                // getVelocity2, followed by the same level 1 update.
                oldVel2.setLength(
                    editor.units.getElement(10).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.periodField )
            {
                // A period edit on a body with eccentricity of 1 or more returns at once, matching
                // the pass-through in verify. refreshFields then shows infinity again.
                if ( editor.body.getEccentricity() >= 1.0 ) return;
                if ( isUnchanged( component, editor.units.getElement(11),
                                  editor.body.getPeriod() ) )
                    return;
                final double v =
                    editor.units.getElement(11).toBase(x);

                // The period is set on the orbit directly, so level 2 only resyncs and does not
                // recompute the orbit from position and velocity.
                editor.body.setPeriod(v);
                refreshAfterEdit(2);
            }

            else if ( component == editor.inclinationField )
            {
                if ( isUnchanged( component, editor.units.getElement(12),
                                  oldPos2.getX() ) )
                    return;
                // inclinationField, ascendingNodeField and argPeriapsisField write the x, y and z
                // components of position2. relXField to relZField do the same for velocity2. All
                // of them use level 1.
                oldPos2.setX( editor.units.getElement(12).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.ascendingNodeField )
            {
                if ( isUnchanged( component, editor.units.getElement(13),
                                  oldPos2.getY() ) )
                    return;
                oldPos2.setY( editor.units.getElement(13).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.argPeriapsisField )
            {
                if ( isUnchanged( component, editor.units.getElement(14),
                                  oldPos2.getZ() ) )
                    return;
                oldPos2.setZ( editor.units.getElement(14).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.relXField )
            {
                if ( isUnchanged( component, editor.units.getElement(15),
                                  oldVel2.getX() ) )
                    return;
                oldVel2.setX( editor.units.getElement(15).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.relYField )
            {
                if ( isUnchanged( component, editor.units.getElement(16),
                                  oldVel2.getY() ) )
                    return;
                oldVel2.setY( editor.units.getElement(16).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.relZField )
            {
                if ( isUnchanged( component, editor.units.getElement(17),
                                  oldVel2.getZ() ) )
                    return;
                oldVel2.setZ( editor.units.getElement(17).toBase(x) );
                refreshAfterEdit(1);
            }

            else if ( component == editor.rectXField )
            {
                if ( isUnchanged( component, editor.units.getElement(18),
                                  editor.body.getSemiMajorAxis() ) )
                    return;
                final double a =
                    editor.units.getElement(18).toBase(x);

                // rectXField sets the semi-major axis and then applies a level 2 update.
                editor.body.setSemiMajorAxis(a);
                refreshAfterEdit(2);
            }

            else if ( component == editor.timeField )
            {
                // A null unit makes isUnchanged compare the raw eccentricity, matching the way
                // refreshFields writes timeField with no unit.
                if ( isUnchanged( component, null,
                                  editor.body.getEccentricity() ) )
                    return;
                                                /* Keep the orbital energy;
                                                 * for an elliptical orbit an
                                                 * out-of-range value becomes PI.
                                                 */
                final double h = editor.body.getMeanAnomaly();
                double H = h;
                // The mean anomaly is replaced only when the new eccentricity is below 1 and the
                // old mean anomaly lies outside (−π, π]. For example, a mean anomaly of 4.0 rad
                // with an entry of 0.5 becomes π. With an entry of 1.2, the value 4.0 is kept.
                if ( ( x < 1.0 ) &&
                     ( ( h <= -Math.PI ) || ( h > Math.PI ) ) )
                {
                    H = Math.PI;    // 180 deg.
                }

                // The eccentricity is set before the mean anomaly, so setMeanAnomaly runs against
                // the new eccentricity.
                editor.body.setEccentricity(x);
                editor.body.setMeanAnomaly(H);
                refreshAfterEdit(2);
            }

            else if (component == editor.meanAnomalyField)
            {
                if (isUnchanged(component, editor.units.getElement(19),
                                editor.body.getInclination()))
                {
                    return;
                }    // if

                double mean =
                    MathFunctions.wrapTo2Pi(
                    editor.units.getElement(19).toBase(x));

                // After wrapTo2Pi, a value above π has π subtracted, not 2π. For example, 3.5 rad
                // becomes about 0.358 rad, while any value up to π is kept as it is.
                if ( mean > Math.PI ) mean -= Math.PI;
                editor.body.setInclination(mean);
                refreshAfterEdit(2);
            }    // else if meanAnomalyField

            else if (component == editor.trueAnomalyField)
            {
                if (isUnchanged(component, editor.units.getElement(20),
                                editor.body.getAscendingNode()))
                {
                    return;
                }    // if
                // The ascending node is stored wrapped with wrapTo2Pi, whatever the eccentricity.
                final double t =
                    MathFunctions.wrapTo2Pi(
                        editor.units.getElement(20).toBase(x) );
                editor.body.setAscendingNode( t );
                refreshAfterEdit(2);
            }    // else if trueAnomalyField

            else if (component == editor.eccentricAnomalyField)
            {
                if (isUnchanged(component, editor.units.getElement(21),
                                editor.body.getPeriapsisLongitude()))
                {
                    return;
                }    // if
                // This field sets the periapsis longitude, despite its name.
                final double e  =
                    MathFunctions.wrapTo2Pi(
                        editor.units.getElement(21).toBase(x) );
                                    /* Preserve the periapsis. */
                final double pi = editor.body.getTrueAnomaly();
                // The true anomaly is read before setPeriapsisLongitude and written back after it.
                // As a result, after the edit it equals the value it had before, whatever the
                // setter changed.
                editor.body.setPeriapsisLongitude(e);
                editor.body.setTrueAnomaly(pi);
                refreshAfterEdit(2);
            }    // else if eccentricAnomalyField

            else if (component == editor.hyperbolicAnomalyField)
            {
                if (isUnchanged(component, editor.units.getElement(22),
                                editor.body.getTrueLongitude()))
                {
                    return;
                }    // if (isUnchanged(hyperbolicAnomalyField))
                // This value is stored wrapped with wrapTo2Pi. For hyperbolic orbits, verify has
                // already limited it to the sweep around the periapsis longitude.
                final double meanHyperbolic =
                    MathFunctions.wrapTo2Pi(
                        editor.units.getElement(22).toBase(x));
                editor.body.setTrueLongitude( meanHyperbolic );
                refreshAfterEdit(2);
            }    // else if (component == hyperbolicAnomalyField)

            else if ( component == editor.orbitRadiusField )
            {
                if ( isUnchanged(
                         component, editor.units.getElement(23),
                         editor.body.getEccentricLongitude() ) )
                {
                    return;
                }    // if

                double nu = editor.units.getElement(23).toBase(x);
                if ( editor.body.getEccentricity() < 1.0 )
                {
                    // The eccentric longitude is wrapped only for eccentricity below 1. For
                    // eccentricity of 1 or more, the converted value is stored unbounded.
                    nu = MathFunctions.wrapTo2Pi(nu);
                }    // if
                editor.body.setEccentricLongitude(nu);
                refreshAfterEdit(2);
            }    // else if orbitRadiusField

            else if ( component == editor.orbitSpeedField )
            {
                if ( isUnchanged( component, editor.units.getElement(24),
                                  editor.body.getMeanLongitude() ) )
                {
                    return;
                }    // if
                double ra = editor.units.getElement(24).toBase(x);
                if ( editor.body.getEccentricity() < 1.0 )
                {
                    // The mean longitude follows the same rule: it is wrapped with wrapTo2Pi only
                    // when the eccentricity is below 1.
                    ra = MathFunctions.wrapTo2Pi(ra);
                }    // if
                editor.body.setMeanLongitude(ra);
                refreshAfterEdit(2);
            }    // else if orbitSpeedField

            else if ( component == editor.periapsisField )
            {
                if ( isUnchanged( component, editor.units.getElement(25),
                                  editor.body.getTrueAnomaly() ) )
                {
                    return;
                }    // if
                // The true anomaly is wrapped with wrapToPi in every case. This matches the
                // wrapping verify used before it tested the value against the hyperbolic sweep.
                final double pi =
                    MathFunctions.wrapToPi(
                        editor.units.getElement(25).toBase(x) );
                editor.body.setTrueAnomaly(pi);
                refreshAfterEdit(2);
            }    // else if periapsisField

            else if ( component == editor.apoapsisField )
            {
                if ( isUnchanged( component, editor.units.getElement(26),
                                  editor.body.getEccentricAnomaly() ) )
                {
                    return;
                }    // if
                double rp = editor.units.getElement(26).toBase(x);
                if ( editor.body.getEccentricity() < 1.0 )
                {
                    // The eccentric anomaly is wrapped with wrapToPi only below eccentricity 1.
                    // For eccentricity of 1 or more, it is stored as entered after conversion.
                    rp = MathFunctions.wrapToPi(rp);
                }    // if
                editor.body.setEccentricAnomaly(rp);
                refreshAfterEdit(2);
            }    // else if apoapsisField

            else if ( component == editor.eccentricityVectorField )
            {
                if ( isUnchanged( component, editor.units.getElement(27),
                                  editor.body.getMeanAnomaly() ) )
                {
                    return;
                }    // if
                double h = editor.units.getElement(27).toBase(x);
                if ( editor.body.getEccentricity() < 1.0 )
                {
                    // The mean anomaly is wrapped with wrapToPi only below eccentricity 1. This
                    // mirrors the range check applied when timeField changes the eccentricity.
                    h = MathFunctions.wrapToPi(h);
                }    // if
                editor.body.setMeanAnomaly(h);
                refreshAfterEdit(2);
            }    // else if eccentricityVectorField

            else if (component == editor.angularMomentumField)
            {
                if ( isUnchanged( component, editor.units.getElement(28),
                                  editor.body.getOrbitalMomentum() ) )
                {
                    return;
                }    // if
                // This field writes setOrbitalMomentum and is labelled StarProperty.periArg. The
                // value is wrapped to 2π, and, as with the periapsis longitude, the true anomaly
                // is saved and then restored around the setter.
                final double peri =
                    MathFunctions.wrapTo2Pi(
                        editor.units.getElement(28).toBase(x) );
                                    /* Preserve the periapsis. */
                final double pi = editor.body.getTrueAnomaly();
                editor.body.setOrbitalMomentum(peri);
                editor.body.setTrueAnomaly(pi);
                refreshAfterEdit(2);
            }    // else if angularMomentumField

                         /* Refresh the whole editor after applying the changes
                          * specified by a verified input field.
                          */
            editor.updating = true;
            // Every numeric change that got this far rewrites all fields. Values derived from the
            // edited one therefore show their new results, and the undo history of each field is
            // cleared.
            editor.refreshFields();
        }    // end onVerified(JComponent)

        /**
         * Reports why a value was rejected, naming the field's StarProperty and the allowed range.
         * For fields whose verify branch always returns true, the only way to fail is unparseable
         * text, which is why they ask for "a number." The wording of each branch has to match its
         * test in verify.
         */
        public void onFailed(
            JComponent component
        )
        {
            if ( ! editor.isActive() ) return;

            if ( component == editor.massField )
            {
                // massField is reported as the radius, matching the StarProperty label it is
                // paired with in the physical panel.
                reportMustBe(StarProperty.radius, "a number greater than zero."
                    );
            }

            else if ( component == editor.radiusField )
            {
                reportMustBe(StarProperty.luminosity,
                             "a number greater than or equal to zero." );
            }

            else if ( component == editor.densityField )
            {
                reportMustBe(StarProperty.mass,
                             "a number greater than or equal to zero." );
            }

            else if ( component == editor.xField )
            {
                reportMustBe(StarProperty.absPosX, "a number.");
            }

            else if ( component == editor.yField )
            {
                reportMustBe(StarProperty.absPosY, "a number.");
            }

            else if ( component == editor.zField )
            {
                reportMustBe(StarProperty.absPosZ, "a number.");
            }

            else if ( component == editor.vxField )
            {
                reportMustBe(StarProperty.absVelX, "a number.");
            }

            else if ( component == editor.vyField )
            {
                reportMustBe(StarProperty.absVelY, "a number.");
            }

            else if ( component == editor.vzField )
            {
                reportMustBe(StarProperty.absVelZ, "a number.");
            }

            else if ( component == editor.semiMajorAxisField )
            {
                reportMustBe(StarProperty.distance, "a number greater than zero."
                    );
            }

            else if ( component == editor.eccentricityField )
            {
                reportMustBe(StarProperty.speed,
                             "a number greater than or equal to zero." );
            }

            else if ( component == editor.periodField )
            {
                // This message is shown only for eccentricity below 1, because verify accepts any
                // parseable period otherwise.
                reportMustBe(StarProperty.period, "a number greater than zero."
                    );
            }

            else if ( component == editor.inclinationField )
            {
                reportMustBe(StarProperty.orbPosX, "a number.");
            }

            else if ( component == editor.ascendingNodeField )
            {
                reportMustBe(StarProperty.orbPosY, "a number.");
            }

            else if ( component == editor.argPeriapsisField )
            {
                reportMustBe(StarProperty.orbPosZ, "a number.");
            }

            else if ( component == editor.relXField )
            {
                reportMustBe(StarProperty.orbVelX, "a number.");
            }

            else if ( component == editor.relYField )
            {
                reportMustBe(StarProperty.orbVelY, "a number.");
            }

            else if ( component == editor.relZField )
            {
                reportMustBe(StarProperty.orbVelZ, "a number.");
            }

            else if ( component == editor.rectXField )
            {
                reportMustBe(StarProperty.semiMajor, "a number greater than zero."
                    );
            }

            else if ( component == editor.timeField )
            {
                reportMustBe(StarProperty.eccentricity,
                             "a number greater than or equal to zero." );
            }

            else if ( component == editor.meanAnomalyField )
            {
                reportMustBe(StarProperty.inclination, "a number.");
            }

            else if ( component == editor.trueAnomalyField )
            {
                reportMustBe(StarProperty.ascNode, "a number.");
            }

            else if ( component == editor.eccentricAnomalyField )
            {
                reportMustBe(StarProperty.periLong, "a number.");
            }

            else if (component == editor.hyperbolicAnomalyField)
            {
                // The allowed true longitude range is the periapsis longitude ± halfweep. Both
                // ends are wrapped with wrapTo2Pi and converted to the field's unit. For example,
                // a periapsis longitude of 0.5 and a halfweep of 2.0 give −1.5 and 2.5 rad. The
                // −1.5 wraps to about 4.78, so the lower end is numerically above the upper.
                final Unit hcon = editor.units.getElement(22);
                final double halfweep =
                    HyperbolicMath.angleFromEccentricity(
                        editor.body.getEccentricity() );
                final double min_base =
                    editor.body.getPeriapsisLongitude() - halfweep;
                final double max_base =
                    editor.body.getPeriapsisLongitude() + halfweep;
                final double min_wrapped = MathFunctions.wrapTo2Pi(min_base);
                final double max_wrapped = MathFunctions.wrapTo2Pi(max_base);
                final double min_enter   = hcon.fromBase(min_wrapped);
                final double max_enter   = hcon.fromBase(max_wrapped);

                reportMustBe(StarProperty.trueLong,
                    new StringBuffer()
                        .append(
                            "a number that lies between the asymptotes of " )
                        .append("the hyperbolic orbit, which is between " )
                        .append( editor.numberFormat.format(min_enter) )
                        .append(" ").append( hcon.getPluralName() )
                        .append(" and ")
                        .append( ( min_enter < max_enter ) ? ""
                                 : "(around the clock to) " )
                        .append( editor.numberFormat.format(max_enter) )
                        .append(" ").append( hcon.getPluralName() )
                        .append(".")
                        .toString() );
            }    // else if hyperbolicAnomalyField

            else if ( component == editor.orbitRadiusField )
            {
                reportMustBe(StarProperty.eccenLong, "a number.");
            }    // else if orbitRadiusField

            else if ( component == editor.orbitSpeedField )
            {
                reportMustBe(StarProperty.meanLong, "a number.");
            }    // else if orbitSpeedField

            else if ( component == editor.periapsisField )
            {
                final Unit pcon = editor.units.getElement(25);
                // The true anomaly range is symmetric around zero, so one converted half-width
                // gives both ends of the message.
                final double asymptote =
                    pcon.fromBase(
                        HyperbolicMath.angleFromEccentricity(
                            editor.body.getEccentricity() ) );

                reportMustBe(StarProperty.trueAnom,
                    new StringBuffer()
                        .append(
                            "a number that lies between the asymptotes of " )
                        .append("the hyperbolic orbit, which is between " )
                        .append( editor.numberFormat.format(-asymptote) )
                        .append(" ").append( pcon.getPluralName() )
                        .append(" and ")
                        .append( editor.numberFormat.format(asymptote) )
                        .append(" ").append( pcon.getPluralName() )
                        .append(".")
                        .toString() );
            }    // else if periapsisField

            else if ( component == editor.apoapsisField )
            {
                reportMustBe(StarProperty.eccenAnom, "a number.");
            }    // else if apoapsisField

            else if ( component == editor.eccentricityVectorField )
            {
                reportMustBe(StarProperty.meanAnom, "a number.");
            }    // else if eccentricityVectorField

            else if ( component == editor.angularMomentumField )
            {
                reportMustBe(StarProperty.periArg, "a number.");
            }    // else if angularMomentumField

        }    // end onFailed(JComponent)

        /**
         * Returns true when the current value, converted to display units (or left raw when unit
         * is null) and formatted with numberFormat, equals the field's text exactly. Because
         * refreshFields writes fields with that same format, a field the user left alone matches
         * and causes no write. Typing the same number in another form counts as a change and is
         * applied again.
         */
        private boolean isUnchanged(
            JComponent driverField,
            Unit unit,
            double oldValue
        )
        {
            final double old =
                (unit == null) ? oldValue : unit.fromBase(oldValue);
            final String text = ((JTextField)driverField).getText();
            return editor.numberFormat.format(old).equals(text);
        }    // end isUnchanged(JComponent, Unit, double)

        /**
         * Brings the edited body up to date at the given level and reports whether it belongs
         * after otherBody. Bodies with eccentricity below 1 are ordered by semi-major axis, and
         * any such body comes before one with eccentricity of 1 or more. Two bodies that both have
         * eccentricity of 1 or more are compared by getOrderingValue against the edited body's
         * parent link. This method updates editor.body on every call, so one reordering pass can
         * run these updates several times.
         */
        private boolean isOrderedBefore(
            Body2 otherBody,
            int level
        )
        {
                                /* Bring the state of this body up to date
                                 * as necessary.
                                 */
            switch ( level )
            {
            // Level 0 falls through into case 1, so it synchronizes and then recomputes the orbit
            // from the state. Level 1 only recomputes the orbit, and level 2 does neither.
            case 0:
                editor.body.synchronize();
            case 1:
                editor.body.updateOrbitFromState();
                break;
            default:
                break;
            }    // switch
            // These flags are true when the eccentricity is below 1, despite their names.
            final boolean thisHyperbolic = editor.body.getEccentricity() < 1.0;
            final boolean otherHyperbolic = otherBody.getEccentricity() < 1.0;
            if ( thisHyperbolic )
            {
                if ( otherHyperbolic )
                {
                    return
                        editor.body.getSemiMajorAxis() >
                        otherBody.getSemiMajorAxis();
                }    // then
                return false;
            }    // if thisHyperbolic
            else if ( otherHyperbolic ) return true;
            else
            {
                                /* Ensure the parent link obtained for this body
                                 * contains an up-to-date set of variables.
                                 */
                switch ( level )
                {
                // Levels 0 and 1 recenter the state and then, by falling through, resync. Level 2
                // only resyncs.
                case 0:
                case 1:
                    editor.body.recenterState();
                case 2:
                    editor.body.resync();
                    break;
                default:
                    break;
                }    // switch

                final CenterOfMassState link =
                    editor.body.getParentLink();
                // Both bodies are measured against the same link, taken from the edited body after
                // the update above.
                return editor.body.getOrderingValue(link)
                    > otherBody.getOrderingValue(link);
            }    // else
        }    // end isOrderedBefore(Body2, int)

                /**
                 * Reorder the edited body among its siblings and update its
                 * state.  The level is 0 after a physical or absolute
                 * element changed, 1 after a structure or rectangular element
                 * changed, and 2 after an orbital or other element changed.
                 */
        private void refreshAfterEdit(
            int level
        )
        {
            // The parent's child order is kept ascending by isOrderedBefore. A body with no parent
            // skips straight to the level update below.
            final Body2 parent = editor.body.getParent();
            if ( parent != null )
            {
                                // Move the edited body among its siblings so
                                // that their order is kept.
                int selectedIndex = parent.indexOf(editor.body);
                // Moves the body toward the end while it orders after its next sibling. For
                // example, siblings valued 2, 5 and 8 at indices 1 to 3, with the edited body at
                // index 1 now valued 6: 6 > 5 moves it to index 2, and 6 > 8 fails, so it stays at
                // index 2.
                while ( selectedIndex + 1 < parent.getChildCount() )
                {
                    final Body2 siblingBody =
                        parent.getComponent( selectedIndex + 1 );
                    if ( isOrderedBefore(siblingBody, level) )
                    {
                        // removeChild and insertChild move the body one step, and the two
                        // moveCacheTo calls keep the parent-link caches in step with the new
                        // order.
                        parent.removeChild(selectedIndex);
                        ++selectedIndex;
                        parent.insertChild( selectedIndex, editor.body );
                        siblingBody.getParentLink().moveCacheTo(
                            siblingBody.getParentLink().getChildCount() - 1
                                );
                        editor.body.getParentLink().moveCacheTo(
                            selectedIndex );
                    }    // then
                    else break;
                }    // while selectedIndex + 1
                // Moves the body toward the front while it does not order after its previous
                // sibling. The loop stops at index 1, so the body is never moved into index 0 and
                // the child at index 0 is never compared. In the example above, 6 > 5 breaks at
                // once.
                while ( selectedIndex - 1 >= 1 )
                {
                    final Body2 siblingBody =
                        parent.getComponent( selectedIndex - 1 );
                    if ( isOrderedBefore(siblingBody, level) ) break;
                    parent.removeChild(selectedIndex);
                    --selectedIndex;
                    parent.insertChild( selectedIndex, editor.body );
                    siblingBody.getParentLink().moveCacheTo(
                        siblingBody.getParentLink().getChildCount() + 1 );
                    editor.body.getParentLink().moveCacheTo(
                        selectedIndex );
                }    // while selectedIndex - 1
            }    // if parent exists
            // The final update uses the same level: 0 synchronizes, 1 recenters and recomputes the
            // orbit, and 2 resyncs.
            switch ( level )
            {
            case 0:
                editor.body.synchronize();
                break;
            case 1:
                editor.body.recenterState();
                editor.body.updateOrbitFromState();
                break;
            case 2:
                editor.body.resync();
                break;
            default:
                break;
            }    // switch
            // The enabled state is recomputed because an edit can move the eccentricity across 1,
            // which turns the period field on or off.
            editor.refreshEnabledState();
        }    // end refreshAfterEdit(int)
    }    // end class ElementInputVerifier

    /**
     * The Body2 being edited. When it is null, setBody has cleared and disabled every field, and
     * refreshFields and refreshEnabledState do nothing.
     */
    private Body2                                          body;
    /**
     * getElement(i) supplies the unit converter for index i from 0 to 28. The same index is used
     * by refreshFields, by verify and onVerified, and by the matching ObjectInfoLabel.
     */
    private Settings                                 units;
    /**
     * Holds the last value passed to setDetailed.
     */
    private boolean                                         detailed;

        /**
         * Set once the user has changed a value of the body; cleared when a
         * body is set or the activity of the editor changes.
         */
    private boolean updating = false;

                    /* The number format, color chooser, and input verifier
                     * of the editor's user-interface components.
                     */
    private NumberFormat                             numberFormat  =
            new ScientificFormat(  );
    /**
     * numberFormat, formatter and verifier are declared above the field initializers. Java runs
     * instance initializers in textual order, and createValueField, createColorField and
     * createNumericField read these three, so moving them below the fields would leave them null
     * when read.
     */
    private AstroColorChooser                        formatter = new
            AstroColorChooser(  );
    /**
     * One verifier instance is shared by every field. Its verify method tells the fields apart by
     * comparing identity with each of the editor's fields.
     */
    private ElementInputVerifier                          verifier = new
            ElementInputVerifier(this);

                    /* Manage the fields for the physical properties of a
                     * body.
                     */
    private JTextField                                nameField     =
        createValueField(  );
    /**
     * The colour swatch uses the shared AstroColorChooser, and onVerified reads its value with
     * getColor2.
     */
    private ColorSwatch                    colorField =
        createColorField(  );
    /**
     * Holds the body's radius. It is labelled StarProperty.radius and converted with unit element
     * 0.
     */
    private NumberField                                massField     =
        createNumericField(  );
    /**
     * Holds the body's luminosity, labelled StarProperty.luminosity and converted with unit
     * element 1.
     */
    private NumberField                                radiusField   =
        createNumericField(  );
    /**
     * Holds the body's mass, labelled StarProperty.mass and converted with unit element 2.
     */
    private NumberField                                densityField  =
        createNumericField(  );
                    /* Manage the fields for the absolute elements of the body.
                     */
    private NumberField                                xField        =
        createNumericField(  );
    private NumberField                                yField        =
        createNumericField(  );
    private NumberField                                zField        =
        createNumericField(  );
    private NumberField                                vxField       =
        createNumericField(  );
    private NumberField                                vyField       =
        createNumericField(  );
    private NumberField                                vzField       =
        createNumericField(  );
                    /* Manage the fields for the structure elements of the body.
                     */
    private JTextField                                parentNameField =
        createValueField(  );
    /**
     * Shows getTrail().toString(). This field and parentNameField are never enabled by
     * refreshEnabledState, so they are display-only.
     */
    private JTextField                                parentClassField =
        createValueField(  );
    /**
     * Holds the length of getPosition2, labelled StarProperty.distance.
     */
    private NumberField                                semiMajorAxisField =
        createNumericField(  );
    /**
     * Holds the length of getVelocity2, labelled StarProperty.speed.
     */
    private NumberField                                eccentricityField =
        createNumericField(  );
    private NumberField                                periodField   =
        createNumericField(  );
                    /* Manage the fields for the rectangular elements of the body.
                     */
    private NumberField                                inclinationField =
        createNumericField(  );
    /**
     * inclinationField above, this field and argPeriapsisField hold the x, y and z components of
     * getPosition2, labelled orbPosX to orbPosZ. relXField to relZField hold the components of
     * getVelocity2.
     */
    private NumberField                                ascendingNodeField =
        createNumericField(  );
    private NumberField                                argPeriapsisField =
        createNumericField(  );
    private NumberField                                relXField     =
        createNumericField(  );
    private NumberField                                relYField     =
        createNumericField(  );
    private NumberField                                relZField     =
        createNumericField(  );
                    /* Manage the fields for the orbital elements of the body.
                     */
    private NumberField                                rectXField    =
        createNumericField(  );
    /**
     * rectXField above holds the semi-major axis. This field holds the eccentricity, written and
     * read without any unit.
     */
    private NumberField                                timeField     =
        createNumericField(  );
    /**
     * Holds the inclination, labelled StarProperty.inclination and converted with unit element 19.
     */
    private NumberField                                meanAnomalyField =
        createNumericField(  );
    /**
     * Holds the ascending node (StarProperty.ascNode, unit element 20).
     */
    private NumberField                                trueAnomalyField =
        createNumericField(  );
    /**
     * Holds the periapsis longitude (StarProperty.periLong, unit element 21).
     */
    private NumberField                                eccentricAnomalyField =
        createNumericField(  );
    /**
     * Holds the true longitude (StarProperty.trueLong, unit element 22), which verify limits on
     * hyperbolic orbits.
     */
    private NumberField                                hyperbolicAnomalyField =
        createNumericField(  );
                    /* Manage the fields for the other elements of the body.
                     */
    private NumberField                                orbitRadiusField =
        createNumericField(  );
    /**
     * orbitRadiusField above holds the eccentric longitude. This field holds the mean longitude
     * (StarProperty.meanLong).
     */
    private NumberField                                orbitSpeedField =
        createNumericField(  );
    /**
     * Holds the true anomaly (StarProperty.trueAnom, unit element 25).
     */
    private NumberField                                periapsisField =
        createNumericField(  );
    /**
     * Holds the eccentric anomaly (StarProperty.eccenAnom, unit element 26).
     */
    private NumberField                                apoapsisField =
        createNumericField(  );
    /**
     * Holds the mean anomaly (StarProperty.meanAnom, unit element 27).
     */
    private NumberField                                eccentricityVectorField =
        createNumericField(  );
    /**
     * Holds getOrbitalMomentum, labelled StarProperty.periArg and converted with unit element 28.
     */
    private NumberField                                angularMomentumField =
        createNumericField(  );

    /**
     * physicalLabel and structureLabel are empty labels that fill the third column of the name and
     * colour rows, where the numeric rows have info labels.
     */
    private JLabel         physicalLabel;
    private JLabel                                         structureLabel;
                    /* Manage the info labels beside the fields.
                     */
    private ObjectInfoLabel                     physicalInfoButton;
    /**
     * Each info label is built with the same unit index as its field, from 0 for massField to 28
     * for angularMomentumField.
     */
    private ObjectInfoLabel                     physicalInfoButton2; 
    private ObjectInfoLabel                     densityInfoButton;
    private ObjectInfoLabel                     xInfoButton;
    private ObjectInfoLabel                     yInfoButton;
    private ObjectInfoLabel                     zInfoButton;
    private ObjectInfoLabel                     vxInfoButton;
    private ObjectInfoLabel                     vyInfoButton;
    private ObjectInfoLabel                     vzInfoButton;
    private JLabel         parentNameLabel;
    private JLabel                                parentClassLabel;
    private ObjectInfoLabel                     semiMajorAxisInfoButton;
    private ObjectInfoLabel                     eccentricityInfoButton;
    private ObjectInfoLabel                     periodInfoButton;
    private ObjectInfoLabel                     inclinationInfoButton;
    private ObjectInfoLabel                     ascendingNodeInfoButton;
    private ObjectInfoLabel                     argPeriapsisInfoButton;
    private ObjectInfoLabel                     relXInfoButton;
    private ObjectInfoLabel                     relYInfoButton;
    private ObjectInfoLabel                     relZInfoButton;
    /**
     * An empty label in the third column of the eccentricity row, because that row has no unit and
     * no info label.
     */
    private JLabel         timeLabel;
    private ObjectInfoLabel                     rectXInfoButton;
    private ObjectInfoLabel                     meanAnomalyInfoButton;
    private ObjectInfoLabel                     trueAnomalyInfoButton;
    private ObjectInfoLabel                     eccentricAnomalyInfoButton;
    private ObjectInfoLabel                     hyperbolicAnomalyInfoButton;
    private ObjectInfoLabel                     orbitRadiusInfoButton;
    private ObjectInfoLabel                     orbitSpeedInfoButton;
    private ObjectInfoLabel                     periapsisInfoButton;
    private ObjectInfoLabel                     apoapsisInfoButton;
    private ObjectInfoLabel                     eccentricityVectorInfoButton;
    private ObjectInfoLabel                     angularMomentumInfoButton;
                    /* Titled panels that group the fields by category.
                     */
    private ColumnPanel                               physicalPanel;
    private ColumnPanel                               structurePanel;
    private ColumnPanel                               absolutePanel;
    private ColumnPanel                               rectangularPanel;
    private ColumnPanel                               orbitalPanel;
    private ColumnPanel                               otherPanel;
    /**
     * The box or grid currently laid out. setDetailed replaces it each time it is called.
     */
    private JComponent                               contentPanel;


                         /* -- Construction. -- */

    /**
     * Construct a panel to hold the properties of a given body.
     *
     * @param body The body to interface with, or null to disable the fields.
     * @param units The units to use whenever converting between base values
     * and displayed numbers.
     * @param detailed Whether to initially show all of the details of the
     * given body, or just a subset.
     * @param showToggle Cause a toggle button to be shown along the top of
     * the editor to toggle the detailed view, if true.
     */
    public ObjectEditorModel(
        Body2 body,
        Settings units,
        boolean detailed,
        boolean showToggle
    )
    {
        // The units are stored before anything else, because setBody later calls refreshFields,
        // which reads this.units.
        this.units = units;
                        /* Construct the panels and components.
                         * The arrangement of the panels is set in the call
                         * to the setDetailed() method.
                         */
        physicalLabel = new JLabel(  );
        structureLabel = new JLabel(  );
        physicalInfoButton =
            new ObjectInfoLabel( units, 0 );
        physicalInfoButton2 =
            new ObjectInfoLabel( units, 1 );
        densityInfoButton =
            new ObjectInfoLabel( units, 2 );
        // Each row is a UnitLabel, its field, and a third-column component. The UnitLabel carries
        // the StarProperty that names the row.
        physicalPanel =
            new ColumnPanel( new Component[][]
                             {
                                 {
                                     new UnitLabel(StarProperty.name,
                                                   nameField),
                                     nameField, physicalLabel
                                 },
                                 {
                                     new UnitLabel(StarProperty.color,
                                                   colorField),
                                     colorField, structureLabel},
                                 {
                                     new UnitLabel(StarProperty.radius,
                                                   massField),
                                     massField, physicalInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.luminosity,
                                                   radiusField),
                                     radiusField, physicalInfoButton2
                                 },
                                 {
                                     new UnitLabel(StarProperty.mass,
                                                   densityField),
                                     densityField, densityInfoButton
                                 }
                             },
                             5 );
        physicalPanel.setBorder(
            BorderFactory.createTitledBorder("Physical Elements") );
        physicalPanel.setToolTipText(
            "<html>Physical Elements are the physical properties"
                + "<br>that do not vary with the passage of time." );
        xInfoButton =
            new ObjectInfoLabel( units, 3 );
        yInfoButton =
            new ObjectInfoLabel( units, 4 );
        zInfoButton =
            new ObjectInfoLabel( units, 5 );
        vxInfoButton =
            new ObjectInfoLabel( units, 6 );
        vyInfoButton =
            new ObjectInfoLabel( units, 7 );
        vzInfoButton =
            new ObjectInfoLabel( units, 8 );
        absolutePanel =
            new ColumnPanel( new Component[][]
                             {
                                 {
                                     new UnitLabel(StarProperty.absPosX,
                                                   xField),
                                     xField, xInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.absPosY,
                                                   yField),
                                     yField, yInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.absPosZ,
                                                   zField),
                                     zField, zInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.absVelX,
                                                   vxField),
                                     vxField, vxInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.absVelY,
                                                   vyField),
                                     vyField, vyInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.absVelZ,
                                                   vzField),
                                     vzField, vzInfoButton
                                 }
                             },
                             5 );
        absolutePanel.setBorder(
            BorderFactory.createTitledBorder("Absolute Elements") );
        absolutePanel.setToolTipText(
            "<html>Absolute Elements are the position and"
                + "<br>velocity components relative to the origin"
                + "<br>of the coordinate frame." );
        parentNameLabel = new JLabel(  );
        parentClassLabel = new JLabel(  );
        semiMajorAxisInfoButton =
            new ObjectInfoLabel( units, 9 );
        eccentricityInfoButton =
            new ObjectInfoLabel( units, 10 );
        periodInfoButton =
            new ObjectInfoLabel( units, 11 );
        structurePanel =
            new ColumnPanel( new Component[][]
                             {
                                 {
                                     new UnitLabel(StarProperty.parent,
                                                   parentNameField),
                                     parentNameField, parentNameLabel},
                                 {
                                     new UnitLabel(StarProperty.lineage,
                                                   parentClassField),
                                     parentClassField, parentClassLabel
                                 },
                                 {
                                     new UnitLabel(StarProperty.distance,
                                                   semiMajorAxisField),
                                     semiMajorAxisField,
                                     semiMajorAxisInfoButton },
                                 {
                                     new UnitLabel(StarProperty.speed,
                                                   eccentricityField),
                                     eccentricityField,
                                     eccentricityInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.period,
                                                   periodField),
                                     periodField, periodInfoButton
                                 }
                             },
                             5 );
        structurePanel.setBorder(
            BorderFactory.createTitledBorder("Structure Elements") );
        structurePanel.setToolTipText(
            "<html>Structure Elements are the properties of the"
                + "<br>object relative to its parent." );
        inclinationInfoButton =
            new ObjectInfoLabel( units, 12 );
        ascendingNodeInfoButton =
            new ObjectInfoLabel( units, 13 );
        argPeriapsisInfoButton =
            new ObjectInfoLabel( units, 14 );
        relXInfoButton =
            new ObjectInfoLabel( units, 15 );
        relYInfoButton =
            new ObjectInfoLabel( units, 16 );
        relZInfoButton =
            new ObjectInfoLabel( units, 17 );
        rectangularPanel =
            new ColumnPanel( new Component[][]
                             {
                                 {
                                     new UnitLabel(StarProperty.orbPosX,
                                         inclinationField),
                                       inclinationField,
                                       inclinationInfoButton},
                                 {
                                     new UnitLabel(StarProperty.orbPosY,
                                         ascendingNodeField),
                                     ascendingNodeField,
                                     ascendingNodeInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.orbPosZ,
                                         argPeriapsisField),
                                     argPeriapsisField,
                                     argPeriapsisInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.orbVelX,
                                         relXField),
                                     relXField,
                                     relXInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.orbVelY,
                                         relYField),
                                     relYField,
                                     relYInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.orbVelZ,
                                         relZField),
                                     relZField,
                                     relZInfoButton
                                 }
                             },
                             5 );
        rectangularPanel.setBorder(
            BorderFactory.createTitledBorder("Rectangular Elements") );
        rectangularPanel.setToolTipText(
            "<html>Rectangular Elements are the position and"
                + "<br>velocity components relative to the object's"
                + "<br>parent." );
        rectXInfoButton =
            new ObjectInfoLabel( units, 18 );
        timeLabel = new JLabel(  );
        meanAnomalyInfoButton =
            new ObjectInfoLabel( units, 19 );
        trueAnomalyInfoButton =
            new ObjectInfoLabel( units, 20 );
        eccentricAnomalyInfoButton =
            new ObjectInfoLabel( units, 21 );
        hyperbolicAnomalyInfoButton =
            new ObjectInfoLabel( units, 22 );
        orbitalPanel =
            new ColumnPanel( new Component[][]
                             {
                                 {
                                     new UnitLabel(StarProperty.semiMajor,
                                         rectXField),
                                     rectXField, rectXInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.eccentricity,
                                         timeField),
                                     timeField, timeLabel
                                 },
                                 {
                                     new UnitLabel(StarProperty.inclination,
                                                   meanAnomalyField),
                                     meanAnomalyField,
                                     meanAnomalyInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.ascNode,
                                         trueAnomalyField),
                                     trueAnomalyField,
                                     trueAnomalyInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.periLong,
                                         eccentricAnomalyField),
                                     eccentricAnomalyField,
                                     eccentricAnomalyInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.trueLong,
                                         hyperbolicAnomalyField),
                                     hyperbolicAnomalyField,
                                     hyperbolicAnomalyInfoButton
                                 }
                             },
                             5 );
        orbitalPanel.setBorder(
            BorderFactory.createTitledBorder("Orbital Elements") );
        orbitalPanel.setToolTipText(
            "<html>Orbital Elements describe the size, shape, and"
                + "<br>orientation of the object's orbit, together"
                + "<br>with the position of the object on its orbit." );
        orbitRadiusInfoButton =
            new ObjectInfoLabel( units, 23 );
        orbitSpeedInfoButton =
            new ObjectInfoLabel( units, 24 );
        periapsisInfoButton =
            new ObjectInfoLabel( units, 25 );
        apoapsisInfoButton =
            new ObjectInfoLabel( units, 26 );
        eccentricityVectorInfoButton =
            new ObjectInfoLabel( units, 27 );
        angularMomentumInfoButton =
            new ObjectInfoLabel( units, 28 );
        otherPanel =
            new ColumnPanel( new Component[][]
                             {
                                 {
                                     new UnitLabel(StarProperty.eccenLong,
                                         orbitRadiusField),
                                       orbitRadiusField,
                                       orbitRadiusInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.meanLong,
                                         orbitSpeedField),
                                     orbitSpeedField,
                                     orbitSpeedInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.trueAnom,
                                         periapsisField),
                                     periapsisField,
                                     periapsisInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.eccenAnom,
                                                   apoapsisField),
                                     apoapsisField, apoapsisInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.meanAnom,
                                         eccentricityVectorField),
                                       eccentricityVectorField,
                                       eccentricityVectorInfoButton
                                 },
                                 {
                                     new UnitLabel(StarProperty.periArg,
                                         angularMomentumField),
                                     angularMomentumField,
                                     angularMomentumInfoButton
                                 }
                             },
                             5 );
        otherPanel.setBorder(
            BorderFactory.createTitledBorder("Other Elements") );
        otherPanel.setToolTipText(
            "<html>Other Elements are miscellaneous values that"
                + "<br>each provide a possible alternative to one of"
                + "<br>the orbital elements." );

                        // Now that everything is allocated, display the
                        // editor.
        setBody(body);
        // setBody runs before setDetailed, so the compact layout can choose between the absolute
        // and orbital panels from the body's parent, and the detailed layout can decide whether to
        // show its warning.
        setDetailed(detailed);
        // The BorderLayout is installed after setDetailed has already added contentPanel. The add
        // call at the end places it in the CENTER of this layout, and Container.add first detaches
        // the panel from its earlier position.
        setLayout( new BorderLayout( 0, 10 ) );
        if ( showToggle )
        {
            final DisclosureToggle button;
            // The toggle's captions depend on whether the system look and feel is in use.
            if ( DialogHelper.isSystemLookAndFeel() )
            {
                button =
                    new DisclosureToggle("Show more choices",
                                  "Show less choices");
            }    // then

            else
            {
                button =
                    new DisclosureToggle("Details >>", "Details <<");
            }    // else
            button.addItemListener(
                new ItemListener(  )
                {
                    public void itemStateChanged(
                        ItemEvent event
                    )
                    {
                        // After relayout, the window is moved by half its change in size so that
                        // its centre stays put. For example, growing from 600×400 to 800×500
                        // shifts the corner by (−100, −50). clampToScreen then pulls it back onto
                        // the screen.
                        final Window dialog =
                            SwingUtilities.windowForComponent(contentPanel);
                        final Point oldCorner = dialog.getLocation();
                        final Dimension oldSize = dialog.getSize();
                        setDetailed(
                            event.getStateChange() == ItemEvent.SELECTED );
                        final Dimension newSize = dialog.getSize();
                        final int shiftX =
                            ( oldSize.width - newSize.width ) / 2;
                        final int shiftY =
                            ( oldSize.height - newSize.height ) / 2;
                        dialog.setLocation( oldCorner.x + shiftX,
                                            oldCorner.y + shiftY );
                        DialogHelper.clampToScreen(dialog);
                    }    // end itemStateChanged(ItemEvent)
                }    // end ItemListener
                            );    // end addItemListener(ItemListener)
                                    /* Stow the button at the west edge of a
                                     * border layout container, so that the
                                     * button won't fill the entire available
                                     * space and won't be centered.
                                     */
            final JPanel p = new JPanel( new BorderLayout(  ) );
            p.add( button, BorderLayout.WEST );
            // The toggle goes in NORTH, above the content in CENTER.
            add( p, BorderLayout.NORTH );
        }    // if showToggle
        add( contentPanel, BorderLayout.CENTER );
    }    // end ObjectEditorModel(Body2, Settings, boolean, boolean)


                         /* -- Clean up. -- */

    /**
     * Perform cleanup operations before the garbage collector reclaims this
     * object.
     */
    public void finalize()
        throws Throwable
    {
        // This method only delegates to the superclass and adds no cleanup of its own.
        super.finalize(  );
    }    // end finalize()

    /**
     * Return the name of the class of this panel.
     */
    public String toString()
    {
        // Returns the fully qualified class name, syviDor.ObjectEditorModel.
        return getClass(  ).getName(  );
    }    // end toString()


                               /* -- Key operations. -- */

    /**
     * Redraw the editor's surface.
     *
     * @param surface the Graphics object to paint with
     */
    public void paintComponent(
        Graphics surface
    )
    {
        // This method only delegates, so the editor draws nothing beyond what its superclass and
        // children paint.
        super.paintComponent(surface);
    }    // end paintComponent(Graphics)


                        /* -- Interactive methods. -- */

    public void setActive(
        final boolean set
    )
    {
        // After the flag changes, updating is cleared and the fields are enabled or disabled to
        // match. verify and onVerified also test isActive, so an inactive editor neither rejects
        // input nor writes to the body.
        super.setActive(set);
        updating = false;
        refreshEnabledState(  );
    }    // end setActive(boolean)

    /**
     * Check whether the component of this editor's window that holds the
     * focus, if any, would yield the focus.
     *
     * @return false if the focused component holds an invalid value
     */
    public boolean isReady()
    {
        // The focus owner of this panel's window is asked through the shared verifier's
        // shouldYieldFocus. A component that is not a JComponent is treated as ready.
        final Component onScreen =
            SwingUtilities.windowForComponent( this ).getFocusOwner(  );
        if ( onScreen instanceof JComponent )
        {
            return verifier.shouldYieldFocus( (JComponent)onScreen );
        }    // then
        else return true;
    }    // end isReady()

    /**
     * Refresh the fields and the info labels in response to an event.
     *
     * @param item the change that caused this method to be called
     */
    public void handleEvent(
        PanelEvent item
    )
    {
        // The fields are rewritten from the body first, then the event is passed on to each of the
        // 29 info labels. The enabled state is not recomputed here.
        refreshFields(  );
        physicalInfoButton.handleEvent(item);
        physicalInfoButton2.handleEvent(item);
        densityInfoButton.handleEvent(item);
        xInfoButton.handleEvent(item);
        yInfoButton.handleEvent(item);
        zInfoButton.handleEvent(item);
        vxInfoButton.handleEvent(item);
        vyInfoButton.handleEvent(item);
        vzInfoButton.handleEvent(item);
        semiMajorAxisInfoButton.handleEvent(item);
        eccentricityInfoButton.handleEvent(item);
        periodInfoButton.handleEvent(item);
        inclinationInfoButton.handleEvent(item);
        ascendingNodeInfoButton.handleEvent(item);
        argPeriapsisInfoButton.handleEvent(item);
        relXInfoButton.handleEvent(item);
        relYInfoButton.handleEvent(item);
        relZInfoButton.handleEvent(item);
        rectXInfoButton.handleEvent(item);
        meanAnomalyInfoButton.handleEvent(item);
        trueAnomalyInfoButton.handleEvent(item);
        eccentricAnomalyInfoButton.handleEvent(item);
        hyperbolicAnomalyInfoButton.handleEvent(item);
        orbitRadiusInfoButton.handleEvent(item);
        orbitSpeedInfoButton.handleEvent(item);
        periapsisInfoButton.handleEvent(item);
        apoapsisInfoButton.handleEvent(item);
        eccentricityVectorInfoButton.handleEvent(item);
        angularMomentumInfoButton.handleEvent(item);
    }    // end handleEvent(PanelEvent)


                          /* -- Client properties. -- */

    /**
     * Change the object contained by this control.  Pass a value of null to
     * clear and disable the fields.
     *
     * @param body the new object to track, null to disable the fields
     */
    public void setBody(
        Body2 body
    )
    {
        // Replaces the body without rebuilding the layout. The choice of panels and the warning
        // made by setDetailed therefore stay as they were until setDetailed runs again.
        this.body = body;
        if ( body == null )
        {
            // A null body empties and disables all 34 fields, including the name, colour and
            // parent fields. The info labels are left as they are.
            disableField(nameField);
            disableColorField(colorField);
            disableField(massField);
            disableField(radiusField);
            disableField(densityField);
            disableField(xField);
            disableField(yField);
            disableField(zField);
            disableField(vxField);
            disableField(vyField);
            disableField(vzField);
            disableField(parentNameField);
            disableField(parentClassField);
            disableField(semiMajorAxisField);
            disableField(eccentricityField);
            disableField(periodField);
            disableField(inclinationField);
            disableField(ascendingNodeField);
            disableField(argPeriapsisField);
            disableField(relXField);
            disableField(relYField);
            disableField(relZField);
            disableField(rectXField);
            disableField(timeField);
            disableField(meanAnomalyField);
            disableField(trueAnomalyField);
            disableField(eccentricAnomalyField);
            disableField(hyperbolicAnomalyField);
            disableField(orbitRadiusField);
            disableField(orbitSpeedField);
            disableField(periapsisField);
            disableField(apoapsisField);
            disableField(eccentricityVectorField);
            disableField(angularMomentumField);
        }    // then
        else
        {
            // The fields are filled before the enabled state is set. refreshEnabledState reads the
            // new body's parent and eccentricity.
            refreshFields(  );
            refreshEnabledState(  );
        }    // else

        // updating is cleared for both a null and a non-null body.
        updating = false;
    }    // end setBody(Body2)

    /**
     * Set whether this control displays the full set of object
     * properties, or a reduced subset.
     *
     * @param detailed true to show all six panels, false to show only the
     * physical panel and either the orbital or the absolute panel.
     */
    public void setDetailed(
        boolean detailed
    )
    {
        // Rebuilds contentPanel from the same six panel objects, so no field values are lost. The
        // previous contentPanel is removed first so that only one is ever attached.
        this.detailed = detailed;
        if ( contentPanel != null ) remove(contentPanel);
        if ( detailed )
        {
            // A GridLayout with 0 rows and 2 columns adds rows as needed. The six panels form
            // three rows: physical with structure, absolute with rectangular, and orbital with
            // other.
            final JPanel panel =
                new JPanel(
                    new GridLayout( 0, 2, 10, 10 ) );
            panel.setAlignmentX( Component.LEFT_ALIGNMENT );
                                /* Arrange the panels in two columns.
                                 */
            panel.add(physicalPanel);
            panel.add(structurePanel);
            panel.add(absolutePanel);
            panel.add(rectangularPanel);
            panel.add(orbitalPanel);
            panel.add(otherPanel);

                                /* Stack the grid and an optional warning
                                 * vertically. */
            contentPanel = Box.createVerticalBox(  );
            contentPanel.add( panel );

                                /* Warn that most fields cannot be edited,
                                 * if applicable.
                                 */
            if ( isActive() && ( body != null ) && body.isRoot(  )
               )
            {
                // The warning appears only when the editor is active, a body is set, and that body
                // is a root. It is built only here, so changing the body or the activity later
                // leaves it as it was until setDetailed runs again.
                final JLabel warning =
                  new JLabel(
    " Most fields cannot be edited because this object does not have a parent or an orbit.");
                warning.setForeground( Color.RED );
                warning.setAlignmentX( Component.LEFT_ALIGNMENT );
                contentPanel.add(warning);
            }    // if showing this message
        }    // then
        else
        {
                                /* Arrange the panels in a single column.
                                 */
            contentPanel = new JPanel( new GridLayout( 0, 1, 10, 10 ) );
            // The compact view shows the physical panel plus one other panel in a single column.
            contentPanel.add(physicalPanel);
            // The absolute panel is shown when there is no body or the body has no parent.
            // Otherwise the orbital panel is shown.
            if ( ( body == null ) || ( body.getParent(  ) == null ) )
            {
                contentPanel.add(absolutePanel);
            }    // then
            else
            {
                contentPanel.add(orbitalPanel);
            }    // else
        }    // else

        // With no constraint, this add places contentPanel in the CENTER of a BorderLayout.
        add(contentPanel);
                        /* Resize the window the editor is in.
                         */
        final Window dialog =
            SwingUtilities.windowForComponent(contentPanel);

        // pack resizes the window to the new layout. Before the panel is in a window there is
        // nothing to resize.
        if ( dialog != null ) dialog.pack(  );
        // Focus is sent to the name field after each change of layout.
        nameField.requestFocusInWindow(  );
    }    // end setDetailed(boolean)


                        /* -- Secondary user-interface logic. -- */

    private void refreshFields(
    )
    {
        // Writes every field from the current body, using fromBase of the same unit index that
        // verify and onVerified use with toBase. It does nothing when body is null.
        if ( body != null )
        {
            // This local body is the material and shadows the field. Material values use body, and
            // Body2 values use this.body.
            final CelestialBody body   = this.body.getMaterial();
            final double        v;
            setFieldText( nameField, body.getName(  ) );
            colorField.setColor( body.getColor(  ) );
            setNumericField( massField, units.getElement(0),
                             body.getRadius(  ) );
            setNumericField( radiusField, units.getElement(1),
                             body.getLuminosity() );
            setNumericField( densityField, units.getElement(2),
                             body.getMass(  ) );
            setNumericField( xField, units.getElement(3),
                             body.getPosition(  ).getXCoord(  ) );
            setNumericField( yField, units.getElement(4),
                             body.getPosition(  ).getYCoord(  ) );
            setNumericField( zField, units.getElement(5),
                             body.getPosition(  ).getZCoord(  ) );
            setNumericField( vxField, units.getElement(6),
                             body.getVelocity(  ).getX(  ) );
            setNumericField( vyField, units.getElement(7),
                             body.getVelocity(  ).getY(  ) );
            setNumericField( vzField, units.getElement(8),
                             body.getVelocity(  ).getZ(  ) );
            // A body without a parent shows an empty parent name.
            setFieldText( parentNameField,
                          (this.body.getParent(  ) == null)
                            ? ""
                            : this.body.getParent(  ).getMaterial(  ).getName(  )
                              );
            setFieldText( parentClassField,
                          this.body.getTrail(  ).toString() );
            setNumericField(
                semiMajorAxisField, units.getElement(9),
                this.body.getPosition2(  ).length() );
            setNumericField(
                eccentricityField, units.getElement(10),
                this.body.getVelocity2(  ).length() );

            // For a body with a parent and eccentricity of 1 or more, the period shown is positive
            // infinity instead of getPeriod. A root body always shows getPeriod.
            if ( ( this.body.getParent() != null )
                 && ( this.body.getEccentricity() >= 1.0 )
               )
            {
                v = Double.POSITIVE_INFINITY;
            }    // then
            else
            {
                v = this.body.getPeriod();
            }    // else
            setNumericField( periodField, units.getElement(11), v);
            setNumericField(
                inclinationField, units.getElement(12),
                this.body.getPosition2(  ).getX( ) );
            setNumericField(
                ascendingNodeField, units.getElement(13),
                this.body.getPosition2(  ).getY( ) );
            setNumericField(
                argPeriapsisField, units.getElement(14),
                this.body.getPosition2(  ).getZ() );
            setNumericField(
                relXField, units.getElement(15),
                this.body.getVelocity2(  ).getX() );
            setNumericField(
                relYField, units.getElement(16),
                this.body.getVelocity2(  ).getY() );
            setNumericField(
                relZField, units.getElement(17),
                this.body.getVelocity2(  ).getZ() );
            setNumericField(
                rectXField, units.getElement(18),
                this.body.getSemiMajorAxis(  ) );
            // The eccentricity is written without unit conversion, which isUnchanged and verify
            // depend on when they read this field back.
            setNumericField( timeField, null, this.body.getEccentricity() );
            setNumericField( meanAnomalyField, units.getElement(19),
                             this.body.getInclination() );
            setNumericField( trueAnomalyField, units.getElement(20),
                             this.body.getAscendingNode() );
            setNumericField( eccentricAnomalyField, units.getElement(21),
                             this.body.getPeriapsisLongitude())
                ;
            setNumericField( hyperbolicAnomalyField,
                             units.getElement(22),
                             this.body.getTrueLongitude());
            setNumericField( orbitRadiusField, units.getElement(23),
                             this.body.getEccentricLongitude());
            setNumericField( orbitSpeedField, units.getElement(24),
                             this.body.getMeanLongitude()
                );
            setNumericField( periapsisField, units.getElement(25),
                             this.body.getTrueAnomaly()
                );
            setNumericField( apoapsisField, units.getElement(26),
                             this.body.getEccentricAnomaly()
                );
            setNumericField( eccentricityVectorField,
                             units.getElement(27),
                             this.body.getMeanAnomaly()
                );
            setNumericField(
                angularMomentumField, units.getElement(28),
                this.body.getOrbitalMomentum() );
        }    // if body != null
    }    // end refreshFields()

    private void refreshEnabledState(
    )
    {
        // Enables the fields to match isActive and the body. It does nothing when body is null,
        // leaving the fields as setBody disabled them.
        if ( body != null )
        {
            boolean set = isActive(  );
            nameField.setEnabled(set);
            colorField.setEnabled(set);
            massField.setEnabled( set);
            radiusField.setEnabled(set);
            densityField.setEnabled(set);
            xField.setEnabled(set);
            yField.setEnabled(set);
            zField.setEnabled(set);
            vxField.setEnabled(set);
            vyField.setEnabled(set);
            vzField.setEnabled(set);
            // A body without a parent keeps only the physical and absolute fields editable. Every
            // structure, rectangular, orbital and other field is then disabled.
            if ( body.getParent() == null ) set = false;
            parentNameField.setEnabled( false );
            parentClassField.setEnabled( false );
            semiMajorAxisField.setEnabled(set);
            eccentricityField.setEnabled(set);
            // The period is editable only when the eccentricity is below 1, so this line runs
            // again after each edit through refreshAfterEdit.
            periodField.setEnabled(
                set && body.getEccentricity() < 1.0 );
            inclinationField.setEnabled(set);
            ascendingNodeField.setEnabled(set);
            argPeriapsisField.setEnabled(set);
            relXField.setEnabled(set);
            relYField.setEnabled(set);
            relZField.setEnabled(set);
            rectXField.setEnabled(set);
            timeField.setEnabled(set);
            meanAnomalyField.setEnabled(set);
            trueAnomalyField.setEnabled(set);
            eccentricAnomalyField.setEnabled(set);
            hyperbolicAnomalyField.setEnabled(set);
            orbitRadiusField.setEnabled(set);
            orbitSpeedField.setEnabled(set);
            periapsisField.setEnabled(set);
            apoapsisField.setEnabled(set);
            eccentricityVectorField.setEnabled(set);
            angularMomentumField.setEnabled(set);
        }    // if body != null
    }    // end refreshEnabledState()

    private JTextField createValueField(
    )
    {
        // The field is 16 columns wide. It gets the shared verifier, an EditPopupMenu as a mouse
        // listener, and select-all on focus.
        final JTextField f = new JTextField( 16 );
        f.setInputVerifier(verifier);
        f.addMouseListener(
            new EditPopupMenu(f));
        DialogHelper.selectAllOnFocus(f);
        return f;
    }    // end createValueField()

    private ColorSwatch createColorField(
    )
    {
        final ColorSwatch f = new ColorSwatch();
        // The swatch shares the single AstroColorChooser and the verifier.
        f.setColorChooser(formatter);
        f.setInputVerifier( verifier );
        return f;
    }    // end createColorField()

    private NumberField createNumericField(
    )
    {
        // Every numeric field parses and displays with the shared numberFormat. isUnchanged and
        // the error messages use the same format, so their text comparisons line up.
        final NumberField f =
            new NumberField( numberFormat,
                                               16);
        f.setInputVerifier(verifier);
        f.addMouseListener(
            new EditPopupMenu(f));
        DialogHelper.selectAllOnFocus(f);
        return f;
    }    // end createNumericField()

    private void disableField(
        JTextField field
    )
    {
        // The field is emptied as well as disabled, so no value from an earlier body stays
        // visible.
        field.setText("");
        field.setEnabled( false );
    }    // end disableField(JTextField)

    private void disableColorField(
        ColorSwatch field
    )
    {
        // The swatch takes the look and feel's text field background colour and loses its tooltip,
        // so it looks like an empty disabled field.
        field.setColor(UIManager.getColor("TextField.background"));
        field.setToolTipText(null);
        field.setEnabled(false);
    }    // end disableColorField(ColorSwatch)

    private void setFieldText(
        JTextField field,
        String text
    )
    {
        // Setting the text programmatically is followed by clearing the undo history of each
        // EditPopupMenu. Otherwise undo could bring back text from an earlier body or an earlier
        // refresh.
        field.setText(text);
        final MouseListener[] listeners = field.getMouseListeners();
        for ( int i = 0; i < listeners.length; ++i )
        {
            if ( listeners[i] instanceof EditPopupMenu )
            {
                ((EditPopupMenu)listeners[i]).resetUndoHistory(  );
            }    // if listener is a context menu
        }    // for i < listeners.length
    }    // end setFieldText(JTextField, String)

    private void setNumericField(
        NumberField field,
        Unit unit,
        double value
    )
    {
        // A null converter writes the value unconverted. Otherwise it is converted with fromBase,
        // the inverse of the toBase used on input.
        if ( unit == null ) field.setNumber( new Double( value ) );
        else field.setNumber(
            new Double( unit.fromBase(value) ) );

        final MouseListener[] listeners =
            field.getMouseListeners();
        // As in setFieldText, each EditPopupMenu on the field has its undo history cleared after
        // the number is set.
        for ( int i = 0; i < listeners.length; ++i )
        {
            if ( listeners[i] instanceof EditPopupMenu )
            {
                ((EditPopupMenu)listeners[i]).resetUndoHistory(  );
            }    // if listener is a context menu
        }    // for i < listeners.length
    }    // end setNumericField(NumberField, Unit, double)

}    // end class ObjectEditorModel
