package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FocusTraversalPolicy;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/** The object editor (Edit Object, Add Object) writes each physical field into its own quantity. */
class ActionsEditorTest {

    static void enter(ObjectEditorModel editor, String field, String text) throws Exception {
        Field f = ObjectEditorModel.class.getDeclaredField(field);
        f.setAccessible(true);
        NumberField input = (NumberField) f.get(editor);
        input.setText(text);
        input.getInputVerifier().shouldYieldFocus(input);
    }

    @Test
    void luminosityAndMassFieldsSetLuminosityAndMass() throws Exception {
        Body2 body = new Body2();
        CelestialBody star = body.getMaterial();
        star.setRadius(1);
        star.setLuminosity(2);
        star.setMass(3);
        Settings units = new Settings();
        ObjectEditorModel editor = new ObjectEditorModel(body, units, true, false);
        editor.setActive(true);

        enter(editor, "radiusField", "5");      // the field beside the luminosity label
        assertEquals(units.getElement(1).toBase(5), star.getLuminosity(), 1e-9 * star.getLuminosity());
        assertEquals(3, star.getMass());

        enter(editor, "densityField", "7");     // the field beside the mass label
        assertEquals(units.getElement(2).toBase(7), star.getMass(), 1e-9 * star.getMass());
        assertEquals(units.getElement(1).toBase(5), star.getLuminosity(), 1e-9 * star.getLuminosity());
    }

    @Test
    void movingABodyPastItsOuterSiblingLeavesTheSiblingTheCentreOfMassOfTheBodiesInsideIt() throws Exception {
        SimulationModel model = new SimulationModel();
        double au = ModelPhysicsTest.AU;
        model.addBodies(new Body2[] {
            ModelPhysicsTest.body(model, "Sun", 2e30, 7e8, 0, 0),
            ModelPhysicsTest.body(model, "P1", 1e27, 1e7, au, 3e4),
            ModelPhysicsTest.body(model, "P2", 2e27, 1e7, 2 * au, 2e4),
            ModelPhysicsTest.body(model, "P3", 3e27, 1e7, 3 * au, 1.7e4) });
        Settings units = new Settings();
        ObjectEditorModel editor = new ObjectEditorModel(model.getBodyByName("P2"), units, true, false);
        editor.setActive(true);
        enter(editor, "semiMajorAxisField", String.valueOf(units.getElement(9).fromBase(3.5 * au)));

        Body2 p3 = model.getBodyByName("P3");
        assertEquals(2, p3.getParent().indexOf(p3));
        // P3 now orbits the Sun and P1 alone: 2.001e30 kg with its centre at P1's share of 1 AU.
        CenterOfMassState inside = p3.getParentLink();
        assertEquals(2.001e30, inside.getMass(), 1e18);
        assertEquals(au * 1e27 / 2.001e30, inside.getPosition().getXCoord(), 1);
    }

    @Test
    void tabOutOfTheLastFieldGoesToOkWhichAppliesTheValue() {
        ObjectEditorModel editor = new ObjectEditorModel(new Body2(), new Settings(), false, true);
        editor.setActive(true);
        OptionDialog dialog = new OptionDialog(null, "Edit Object", editor);
        dialog.setModal(false);
        dialog.setVisible(true);
        FocusTraversalPolicy policy = dialog.getFocusTraversalPolicy();
        // Tab from the last field reaches OK, whose focus runs the field's verifier and so applies
        // the value; a focusable Cancel in between would take the focus without verifying.
        assertTrue(policy.getComponentBefore(dialog, dialog.getRootPane().getDefaultButton()) instanceof NumberField);
        dialog.dispose();
    }
}
