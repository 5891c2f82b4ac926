package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FocusTraversalPolicy;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/** The object editor (Edit Object, Add Object) writes each physical field into its own quantity. */
class ActionsEditorTest {

    private static void enter(ObjectEditorModel editor, String field, String text) throws Exception {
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
        assertEquals(units.getElement(1).fromBase(5), star.getLuminosity(), 1e-9 * star.getLuminosity());
        assertEquals(3, star.getMass());

        enter(editor, "densityField", "7");     // the field beside the mass label
        assertEquals(units.getElement(2).fromBase(7), star.getMass(), 1e-9 * star.getMass());
        assertEquals(units.getElement(1).fromBase(5), star.getLuminosity(), 1e-9 * star.getLuminosity());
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
