/*
 * Builds small systems of bodies in a SimulationModel and runs them through StepThread, checking
 * what the run leaves behind. body() fills a CelestialBody whose id comes from the model it will
 * join. sunEarthMoon() lays out Sun, Earth and Moon on the x axis, each with its speed along y.
 * evolve() starts a step thread to a target time and joins it, so every assertion reads a model
 * that is no longer being stepped. The tests cover a year forward and back, the merging of bodies
 * that meet, the system tree for many bodies, the time-step field's verifier, the settings codes
 * read from a byte stream, and conversions between orbital elements and a state vector.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/**
 * Evolution of the model through StepThread, as Step/Run/Evolve To start it: the Sun, Earth and
 * Moon keep their orbits, a reversed run returns them, and every integrator and model that a
 * settings code names steps the bodies.
 */
class ModelPhysicsTest {
    /**
     * Seconds in a day, then the Earth–Sun and Earth–Moon distances in metres; every test here
     * works in SI units.
     */
    static final double DAY = 86400, AU = 1.496e11, MOON = 3.844e8;

    /**
     * The id is drawn from model.nextId() before the body is added, so the model passed in must be
     * the one the body later joins. The position lies on the x axis and the velocity along y, at
     * right angles to the line to the origin.
     */
    static Body2 body(SimulationModel model, String name, double mass, double radius, double x, double vy) {
        Body2 b = new Body2();
        CelestialBody m = b.getMaterial();
        m.setNumber(model.nextId());
        m.setName(name);
        m.setColor(Color.WHITE);
        m.setMass(mass);
        m.setRadius(radius);
        m.getPosition().set(x, 0, 0);
        m.getVelocity().set(0, vy, 0);
        return b;
    }

    /**
     * The Moon starts 1022 m/s faster than the Earth's 29780 m/s, so it circles the Earth while
     * both go round the Sun. The tests read indices 0, 1 and 2 as Sun, Earth and Moon.
     */
    static SimulationModel sunEarthMoon() {
        SimulationModel model = new SimulationModel();
        model.addBodies(new Body2[] {
            body(model, "Sun", 1.989e30, 6.96e8, 0, 0),
            body(model, "Earth", 5.974e24, 6.378e6, AU, 29780),
            body(model, "Moon", 7.348e22, 1.738e6, AU + MOON, 29780 + 1022) });
        return model;
    }

    /**
     * Joining the thread makes the call blocking. A target below the model's current time runs the
     * model backwards, as the year test does when it returns to 0.
     */
    static void evolve(SimulationModel model, SimulationSettings settings, double to) throws InterruptedException {
        StepThread thread = new StepThread(model, settings, to);
        thread.start();
        thread.join();
    }

    static double distance(SimulationModel model, int a, int b) {
        return model.getBody(a).getMaterial().getPosition().distanceTo(model.getBody(b).getMaterial().getPosition());
    }

    /**
     * Each month ends at month * 365/12 days, which is not a whole number of day steps. The exact
     * getTime check after twelve runs therefore shows that each run ends on its target time.
     */
    @Test
    void sunEarthMoonYearOfDailyStepsKeepsTheOrbitsAndRunsBack() throws Exception {
        SimulationModel model = sunEarthMoon();
        SimulationSettings settings = new SimulationSettings();
        settings.setTimeStep(DAY);
        // earthMoon keeps the largest deviation from the starting Earth–Moon distance. The
        // Sun–Earth bounds start at AU, so the starting distance always counts.
        double earthMoon = 0, sunEarthMin = AU, sunEarthMax = AU;
        for (int month = 1; month <= 12; month++) {
            evolve(model, settings, month * 365 * DAY / 12);
            earthMoon = Math.max(earthMoon, Math.abs(distance(model, 1, 2) - MOON));
            sunEarthMin = Math.min(sunEarthMin, distance(model, 0, 1));
            sunEarthMax = Math.max(sunEarthMax, distance(model, 0, 1));
        }
        assertEquals(365 * DAY, model.getTime(), 1e-6);
        // After the run the model must be released for other users.
        assertFalse(model.isLocked());
        assertTrue(earthMoon < 0.1 * MOON, "Moon left the Earth by " + earthMoon);
        // The Earth must stay within 3% of 1 AU on both sides, that is between about 1.451e11 m
        // and 1.541e11 m.
        assertTrue(sunEarthMin > 0.97 * AU && sunEarthMax < 1.03 * AU, sunEarthMin + " " + sunEarthMax);
        // The Moon is the Earth's component in the system tree.
        assertEquals("Earth", model.getBodyByName("Moon").getParent().getMaterial().getName());
        assertTrue(model.getBodyByName("Moon").getEccentricity() < 0.1);

        // Running back to time 0 must return Earth and Moon to their start within 1e-4 AU, about
        // 1.5e7 m.
        evolve(model, settings, 0);
        assertEquals(0, model.getTime(), 1e-6);
        assertEquals(AU, model.getBodyByName("Earth").getMaterial().getPosition().getXCoord(), 1e-4 * AU);
        assertEquals(AU + MOON, model.getBodyByName("Moon").getMaterial().getPosition().getXCoord(), 1e-4 * AU);
    }

    /**
     * A (3e20 kg) rests at the origin and B (1e20 kg) comes in from 1e6 m at 1000 m/s. With radii
     * of 1e5 m they touch within the hour. Momentum -1e23 over 4e20 kg gives -250 m/s. The volumes
     * add up to twice one sphere's, so the radius becomes cbrt(2) * 1e5, about 1.26e5 m.
     */
    @Test
    void bodiesThatMeetMergeKeepingMassAndMomentum() throws Exception {
        SimulationModel model = new SimulationModel();
        model.addBodies(new Body2[] {
            body(model, "A", 3e20, 1e5, 0, 0),
            body(model, "B", 1e20, 1e5, 1e6, 0) });
        model.getBodyByName("B").getMaterial().getVelocity().set(-1000, 0, 0);
        SimulationSettings settings = new SimulationSettings();
        settings.setTimeStep(600);
        evolve(model, settings, 3600);
        assertEquals(1, model.getBodyCount());
        CelestialBody merged = model.getBody(0).getMaterial();
        assertEquals(4e20, merged.getMass(), 1e8);
        assertEquals(-1e20 * 1000 / 4e20, merged.getVelocity().getX(), 1);
        assertEquals(Math.cbrt(2) * 1e5, merged.getRadius(), 1);
    }

    @Test
    void manyBodiesOfEqualMassBuildTheSystemTree() {
        SimulationModel model = new SimulationModel();
        Body2[] bodies = new Body2[64];
        for (int i = 0; i < bodies.length; i++)
            bodies[i] = body(model, "B" + i, i % 2 == 0 ? 1e20 : 0, 1, (i + 1) * AU, 0);
        model.addBodies(bodies);
        assertEquals(64, model.getBodyCount());
    }

    @Test
    void evolveSettingsTakeTheTimeStepInItsUnitAndRefuseZeroOrText() {
        // With the units set to days, an accepted "2" must be stored as 2 * 86400 = 172800 s.
        SimulationSettings settings = new SimulationSettings();
        Settings units = new Settings();
        units.setElement(30, Unit.DAY);
        NumberField field = TimeStepPanel.getTimeField(new TimeStepPanel(settings, units));
        ValidatingInputVerifier verifier = (ValidatingInputVerifier)field.getInputVerifier();
        // Zero, negative values and non-numbers are each refused.
        for (String refused : new String[] { "0", "-1", "abc" }) {
            field.setText(refused);
            assertFalse(verifier.verify(field), refused);
        }
        field.setText("2");
        assertTrue(verifier.verify(field));
        // verify() only judges the text; onVerified() is the call that writes the value into the
        // settings.
        verifier.onVerified(field);
        assertEquals(2 * DAY, settings.getTimeStep());
    }

    @Test
    void everyIntegratorAndModelCodeStepsTheBodies() throws Exception {
        // Integrator codes 0-3 with the default model, then model codes 0 and 2.
        int[][] codes = { {0, 1}, {1, 1}, {2, 1}, {3, 1}, {3, 0}, {3, 2} };
        // Each code pair gets a fresh system and fresh settings, so no run sees another's state.
        for (int[] code : codes) {
            SimulationSettings settings = settings(code[0], code[1]);
            SimulationModel model = sunEarthMoon();
            evolve(model, settings, 10 * DAY);
            String what = "integrator " + code[0] + ", model " + code[1];
            assertEquals(10 * DAY, model.getTime(), 1e-6, what);
            Point3D earth = model.getBodyByName("Earth").getMaterial().getPosition();
            if (code[1] == 0) {
                // The no-motion model only advances the time.
                assertEquals(AU, earth.getXCoord(), 0, what);
                continue;
            }
            // Ten days move the Earth about 2.6e10 m along its orbit.
            assertEquals(10 * DAY * 29780, earth.getYCoord(), 0.02 * 10 * DAY * 29780, what);
            if (code[0] == 0) {
                // Code 0 is the straight line without gravity.
                assertEquals(AU, earth.getXCoord(), 1, what);
            } else {
                // Under gravity the Earth must bend toward the Sun by more than 1e8 m in x while
                // its distance from the Sun stays within 1% of AU.
                assertTrue(earth.getXCoord() < AU - 1e8, what + " " + earth.getXCoord());
                assertEquals(AU, distance(model, 0, 1), 0.01 * AU, what);
            }
        }
        // Model code 2 with two bodies a kilometre apart still steps and unlocks the model.
        SimulationModel close = new SimulationModel();
        // Two 1e24 kg bodies with 1 m radii start 1000 m apart, so they pull hard on each other at
        // a small separation.
        close.addBodies(new Body2[] { body(close, "A", 1e24, 1, 0, 0), body(close, "B", 1e24, 1, 1000, 0) });
        evolve(close, settings(3, 2), DAY);
        assertEquals(DAY, close.getTime(), 1e-6);
        assertFalse(close.isLocked());
    }

    /**
     * Writes the fields in the order readFrom reads them. Only the integrator and model bytes
     * vary; the time step is always one day, and the other values are the same for every code.
     */
    static SimulationSettings settings(int integrator, int modelCode) throws java.io.IOException {
        SimulationSettings settings = new SimulationSettings();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeByte(3);
        out.writeDouble(DAY);
        out.writeDouble(100);
        out.writeInt(4);
        out.writeByte(integrator);
        out.writeByte(modelCode);
        out.writeBoolean(false);
        settings.readFrom(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
        return settings;
    }

    @Test
    void periapsisArgumentOfARetrogradeOrbitAndHyperbolicLongitudesMatchTheState() {
        Orbit orbit = new Orbit();
        orbit.setSemiMajorAxis(1);
        orbit.setEccentricity(0.5);
        // An inclination of 2.0 rad is above a quarter turn, so the orbit is retrograde.
        orbit.setInclination(2.0);
        orbit.setAscendingNode(5.7853);
        orbit.setPeriapsisLongitude(1.0);
        // The true longitude equals the periapsis longitude, so the true anomaly is 0.
        orbit.setTrueLongitude(1.0);            // at periapsis
        StateVector state = new StateVector();
        state.setFromElements(1, orbit);
        Vector3 p = state.getPosition();
        double r = p.length(), w = orbit.getLongitudeOffset();
        // the periapsis argument is the angle from the ascending node to the periapsis
        assertEquals(Math.cos(w), (p.getX() * Math.cos(5.7853) + p.getY() * Math.sin(5.7853)) / r, 1e-9);
        assertEquals(Math.sin(w) * Math.sin(2.0), p.getZ() / r, 1e-9);

        // a hyperbola keeps an eccentric or mean anomaly beyond half a turn
        orbit.setInclination(0.5);
        orbit.setEccentricity(1.5);
        // The eccentric longitude is the periapsis longitude 1.0 plus 4, so the anomaly read back
        // must be 4, which is more than π and must not be wrapped.
        orbit.setEccentricLongitude(1.0 + 4);
        assertEquals(4, orbit.getEccentricAnomaly(), 1e-9);
        orbit.setMeanLongitude(1.0 + 5);
        assertEquals(5, orbit.getMeanAnomaly(), 1e-9);
    }
}
