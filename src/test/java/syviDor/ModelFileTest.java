/*
 * Checks the model classes without windows. A three-body document built from
 * ModelPhysicsTest.sunEarthMoon is written with Persistable.writeTo, read back in the same order
 * and must give the same bytes again. The same bodies are exported as tab-separated text and
 * imported through SimulationReader. Further tests give malformed text to the reader, undo and
 * redo an evolution step through a SnapshotEdit, and check a few vector, composite and
 * orbital-element results.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The .ast parts of a simulation, Export and Import, undo of an evolution step, and the slips
 * mended in the model classes.
 */
class ModelFileTest {

    /**
     * Copies each sun-earth-moon body into a new Body2 numbered by this model's nextId; only the
     * first body, the Sun, gets a luminosity.
     */
    static SimulationDocument document() {
        SimulationDocument doc = new SimulationDocument();
        SimulationModel model = doc.getParameters();
        SimulationModel sem = ModelPhysicsTest.sunEarthMoon();
        Body2[] bodies = new Body2[sem.getBodyCount()];
        for (int i = 0; i < bodies.length; i++) {
            bodies[i] = new Body2();
            bodies[i].getMaterial().setNumber(model.nextId());
            CelestialBody from = sem.getBody(i).getMaterial(), to = bodies[i].getMaterial();
            to.setName(from.getName());
            to.setMass(from.getMass());
            to.setRadius(from.getRadius());
            to.setLuminosity(i == 0 ? 3.846e26 : 0);
            to.setColor(from.getColor());
            to.getPosition().copyFrom(from.getPosition());
            to.getVelocity().copyFrom(from.getVelocity());
        }
        // A tilted, slightly eccentric Moon has well separated angles.
        bodies[2].getMaterial().getVelocity().add(200, 0, 80);
        model.addBodies(bodies);
        model.setTime(12345);
        doc.getBodies().setTimeStep(3600);
        doc.getHistory().setText("Notes on the Moon");
        return doc;
    }

    /**
     * Writes the parts back to back in argument order, so a reader must read them in that same
     * order.
     */
    static byte[] save(Persistable... parts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Persistable p : parts)
            p.writeTo(out);
        return bytes.toByteArray();
    }

    /**
     * The flush moves the buffered text into the StringWriter before it is read.
     */
    static String export(SimulationModel model, Settings units) throws IOException {
        StringWriter text = new StringWriter();
        BufferedWriter writer = new BufferedWriter(text);
        new TextExporter(writer).writeAll(model, units);
        writer.flush();
        return text.toString();
    }

    @Test
    void astPartsReadBackIdenticallyAndATruncatedFileFails() throws Exception {
        SimulationDocument doc = document();
        Settings units = new Settings();
        units.setElement(3, Unit.ASTRONOMICAL_UNIT);
        byte[] saved = save(doc, units);

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
        SimulationDocument read = new SimulationDocument(in);
        Settings readUnits = new Settings();
        readUnits.readFrom(in);
        // No bytes left means the document and settings read exactly what save wrote.
        assertEquals(0, in.available());
        assertArrayEquals(saved, save(read, readUnits));
        SimulationModel model = read.getParameters();
        assertEquals(3, model.getBodyCount());
        assertEquals(doc.getParameters().getBody(1).getMaterial(), model.getBody(1).getMaterial());
        assertEquals(12345, model.getTime());
        assertEquals(3600, read.getBodies().getTimeStep());
        assertEquals("Notes on the Moon", read.getHistory().getText());
        assertEquals(Unit.ASTRONOMICAL_UNIT, readUnits.getElement(3));
        // The Moon's parent, Earth, comes back after reading.
        assertEquals("Earth", model.getBodyByName("Moon").getParent().getMaterial().getName());

        byte[] truncated = Arrays.copyOf(saved, saved.length / 2);
        assertThrows(IOException.class, () -> new SimulationDocument(new DataInputStream(new ByteArrayInputStream(truncated))));
    }

    @Test
    void exportedTextImportsAsTheSameBodiesInTheChosenUnits() throws Exception {
        SimulationModel model = document().getParameters();
        Settings units = new Settings();
        units.setElement(2, Unit.SOLAR_MASS);
        units.setElement(3, Unit.ASTRONOMICAL_UNIT);
        units.setElement(7, Unit.KILOMETER_PER_SECOND);
        units.setElement(28, Unit.DEGREE);
        units.setElement(29, Unit.DAY);
        String text = export(model, units);
        String[] lines = text.split("\r?\n");
        // Four header lines, then one line per body: lines[4] is the Sun, lines[5] Earth and
        // lines[6] the Moon.
        assertEquals(4 + 3, lines.length);
        // The -1 limit keeps trailing empty fields, so every line counts 34 columns.
        String[] earth = lines[5].split("\t", -1);
        assertEquals(34, earth.length);
        assertEquals("Earth", earth[0]);
        // Values are written in the chosen units.
        assertEquals(1.0, Double.parseDouble(earth[5].replace('e', 'E')), 1e-4);
        assertEquals(29.78, Double.parseDouble(earth[9].replace('e', 'E')), 1e-12);
        // The last column is the argument of periapsis, not the mean anomaly again.
        Body2 moon = model.getBodyByName("Moon");
        double periArg = Double.parseDouble(lines[6].split("\t", -1)[33].replace('e', 'E'));
        assertNotEquals(Math.toDegrees(moon.getMeanAnomaly()), periArg, 1e-3);
        // The last column equals getOrbitalMomentum in degrees.
        assertEquals(Math.toDegrees(moon.getOrbitalMomentum()), periArg, 1e-9);

        SimulationModel imported = new SimulationModel();
        Settings importedUnits = new Settings();
        new SimulationReader(new BufferedReader(new StringReader(text))).read(imported, importedUnits);
        assertEquals(3, imported.getBodyCount());
        for (int i = 0; i < 3; i++) {
            CelestialBody a = model.getBody(i).getMaterial(), b = imported.getBody(i).getMaterial();
            assertEquals(a.getName(), b.getName());
            assertEquals(a.getColor(), b.getColor());
            assertEquals(a.getMass(), b.getMass(), 1e-12 * a.getMass());
            assertEquals(a.getPosition().getXCoord(), b.getPosition().getXCoord(), 1e-9 * AU);
            assertEquals(a.getVelocity().getY(), b.getVelocity().getY(), 1e-9);
            assertEquals(a.getVelocity().getZ(), b.getVelocity().getZ(), 1e-9);
        }
        assertEquals(12345, imported.getTime(), 1e-6);
        assertEquals(Unit.ASTRONOMICAL_UNIT, importedUnits.getElement(3));
        assertEquals("Earth", imported.getBodyByName("Moon").getParent().getMaterial().getName());
    }

    static final double AU = ModelPhysicsTest.AU;

    @Test
    void malformedImportTextGivesAParseError() throws Exception {
        String text = export(document().getParameters(), new Settings());
        String[] lines = text.split("\n", -1);
        // badNumber puts "x" and "abc" in the two fields after Earth's name; badUnit writes
        // "furlongs" after the first double tab of the unit line; shortLine adds a body with only
        // three fields.
        String badNumber = text.replace(lines[5], lines[5].replaceFirst("\t[^\t]*\t[^\t]*\t", "\tx\tabc\t"));
        String badUnit = text.replace(lines[3], lines[3].replaceFirst("\t\t[^\t]*", "\t\tfurlongs"));
        String shortLine = text + "Comet\t1/2/3\t4\n";
        // Each kind of bad input has its own exception type.
        assertThrows(HeaderParseException.class, () -> read("Hello\n"));
        assertThrows(UnitParseException.class, () -> read(badUnit));
        assertThrows(BodyLineParseException.class, () -> read(badNumber));
        assertThrows(BodyLineParseException.class, () -> read(shortLine));
    }

    static void read(String text) throws Exception {
        new SimulationReader(new BufferedReader(new StringReader(text))).read(new SimulationModel(), new Settings());
    }

    @Test
    void undoOfAStepRestoresTheModelAndRedoRepeatsIt() throws Exception {
        SimulationModel model = ModelPhysicsTest.sunEarthMoon();
        SimulationSettings settings = new SimulationSettings();
        settings.setTimeStep(ModelPhysicsTest.DAY);
        EditUndoManager undo = new EditUndoManager();
        int[] events = new int[1];
        undo.addUndoListener(e -> events[0]++);
        // The edit is added before the evolution, so undo brings back time 0 and Earth's starting
        // y of 0, and redo brings back the evolved state.
        undo.addEdit(new SnapshotEdit(model, "step forward"));
        ModelPhysicsTest.evolve(model, settings, ModelPhysicsTest.DAY);
        double y = model.getBodyByName("Earth").getMaterial().getPosition().getYCoord();
        assertTrue(y > 1e9);

        undo.undo();
        assertEquals(0, model.getTime());
        assertEquals(0, model.getBodyByName("Earth").getMaterial().getPosition().getYCoord());
        undo.redo();
        assertEquals(ModelPhysicsTest.DAY, model.getTime());
        assertEquals(y, model.getBodyByName("Earth").getMaterial().getPosition().getYCoord());
        assertTrue(events[0] >= 3);
    }

    @Test
    void mendedSlipsInTheBodiesAndTransforms() {
        // Body.gravitationalForce: a composite's applyForce is its angular momentum (Graph and
        // Add Object take it as the system's axis), not the sum of m(r - v).
        ParticleList pair = new ParticleList();
        CelestialBody a = new CelestialBody(), b = new CelestialBody();
        a.setMass(1);
        b.setMass(1);
        a.getPosition().set(1, 0, 0);
        a.getVelocity().set(0, 1, 0);
        b.getPosition().set(-1, 0, 0);
        b.getVelocity().set(0, -1, 0);
        pair.add(a);
        pair.add(b);
        // Two unit masses at x = 1 and -1 moving at y = 1 and -1: each has r×v with z = 1, so the
        // pair's z is 2.
        assertEquals(2, pair.applyForce(new Vector3()).getZ(), 1e-12);

        // CompositeVelocity: subtracting from a composite's velocity moves its children.
        pair.getVelocity().subtract(new Vector3(0, 1, 0));
        assertEquals(0, a.getVelocity().getY(), 1e-12);
        assertEquals(-2, b.getVelocity().getY(), 1e-12);

        // OrbitalElements: a body at rest on the z axis (Add Object's default place around a
        // lone star) gets finite elements, not a NaN inclination.
        OrbitalElements radial = new OrbitalElements();
        radial.setFromState(1e17, 0, 0, 2e9, 0, 0, 0);
        assertFalse(Double.isNaN(radial.getInclination()));

        // StatePair.rotate composes: two quarter turns about z are a half turn.
        StatePair view = new StatePair();
        view.rotate(new Matrix3x3(Math.PI / 2, 2));
        // Two quarter turns send (1, 0, 0) to (0, 1, 0) and then to (-1, 0, 0), as the checks
        // below expect.
        view.rotate(new Matrix3x3(Math.PI / 2, 2));
        Point3D p = new Point3D(1, 0, 0);
        p.transform(view);
        assertEquals(-1, p.getXCoord(), 1e-12);
        assertEquals(0, p.getYCoord(), 1e-12);
    }
}
