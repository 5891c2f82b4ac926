package syviDor;

/**
 * Class used to simulate the gravitational forces between the bodies
 * of a particle list, subdividing the integration step for close groups
 * of bodies.
 *
 */
public final class NBodySimulator implements SimulationControl {

    /**
     * Length of physics integration step in seconds.
     */
    private double initialStep;

    /**
     * Length of time scale.
     */
    private double timeScale;

    /**
     * Speed setting.
     */
    private int depth;

    /**
     * View used during simulation.
     */
    private TwoBodySolver listener;

    /**
     * Internal array that holds the step size to use during a depth level.
     */
    private double[] stepSizes = new double[100];

    /**
     * Flag telling whether the simulation is running.
     */
    private Cancellable running = new Cancellable();

    /**
     * Scratch collision handler.
     */
    private CollisionHandler scratch = new CollisionHandler(null);

    /**
     * An array containing the simulation bodies.
     */
    private CelestialBody[] bodies;

    /**
     * An array indicating the group that a body is member of.
     */
    private int[] groups;

    /**
     * An array holding the minimum period found for each body.
     */
    private double[] minPeriods;

    /**
     * Triggers any necessary clean up.
     */
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns the name of this module.
     */
    public String toString() {
        return getClass().getName();
    }

    /**
     * Returns <i>true</i> if the simulator is currently running.
     */
    public boolean isRunning() {
        return running.get();
    }

    /**
     * Sets the base integration step.
     */
    public void setTime(double time) {
        // stepSizes[i] is time / 2^i; for example, 60 gives 60, 30, 15, and so on. The nesting
        // depth used by advance() must stay below the table length of 100.
        initialStep = time;

        // Update the step sizes as well, halving at each depth
        stepSizes[0] = time;
        for (int i = 1; i < stepSizes.length; i++) {
            stepSizes[i] = 0.5 * stepSizes[i - 1];
        }
    }

    /**
     * Sets the time scale.
     */
    public void setStepSize(double stepSize) {
        // Stored as the time scale. It divides the pair periods and enters the closeness test to
        // the fourth power.
        timeScale = stepSize;
    }

    /**
     * Sets the speed value.
     */
    public void setSpeed(int speed) {
        depth = speed;
    }

    /**
     * Sets the curve listener to use during simulation.
     */
    public void setView(TwoBodySolver view) {
        listener = view;
    }

    /**
     * Simulates the motion of the particles in the specified
     * particle list.
     */
    public void setSelection(ParticleList s) {
        // Flag simulation as running
        running.set(true);

        // Load bodies and start the integration
        loadBodies(s);
    }

    /**
     * Reset simulation run flag so that we will shut off.
     */
    public void reset() {
        running.set(false);
    }

    /**
     * Loads the bodies of the particle list and starts the integration.
     */
    private void loadBodies(ParticleList s) {
        // Create a body list to hold simulation bodies and add all the bodies
        int nc = s.getChildCount();
        bodies = new CelestialBody[nc];
        for (int i = 0; i < nc; i++) {
            bodies[i] = (CelestialBody) s.getChild(i);
        }

        // Grouping table
        groups = new int[nc];

        // Fill in minimum time period table
        computeMinPeriods();

        // Do a set run to advance the simulation
        running.set(true);
        // This runs one full top-level step on the calling thread. It does nothing further once
        // reset() has cleared the running flag.
        advance(0);
    }

    /**
     * Initializes the minimum period table.
     */
    private void computeMinPeriods() {
        // First set minimal periods to the maximum...
        minPeriods = new double[bodies.length];
        for (int i = 0; i < bodies.length; i++) {
            // Starting at MAX_VALUE lets the first pair always lower the entry. A body with no
            // partner keeps MAX_VALUE.
            minPeriods[i] = Double.MAX_VALUE;
        }

        // Scan pairs of particles... and mark minimum periods
        for (int i1 = 0; i1 < bodies.length; i1++) {
            // Obtain body and mass properties
            CelestialBody body1 = bodies[i1];
            double m1 = body1.getMass();

            // Obtain body position
            Point3D p = body1.getPosition();
            double x1 = p.getXCoord();
            double y1 = p.getYCoord();
            double z1 = p.getZCoord();

            // Obtain pair body mass properties
            for (int i2 = i1 + 1; i2 < bodies.length; i2++) {
                CelestialBody body2 = bodies[i2];
                double m2 = body2.getMass();

                // Compute the gravitational force constant
                double gm = 6.6725985e-11 * (m1 + m2);

                // Obtain body position
                p = body2.getPosition();
                double x2 = p.getXCoord();
                double y2 = p.getYCoord();
                double z2 = p.getZCoord();

                // Obtain r distance between bodies
                double dx = x2 - x1;
                double dy = y2 - y1;
                double dz = z2 - z1;
                double rSqr = dx * dx + dy * dy + dz * dz;
                double r = Math.sqrt(rSqr);

                // Compute the corresponding circular period divided by the time scale.
                // This time is essentially T = sqrt( (4*pi^2/GM) * a^3) Kepler's Equation
                double tInt = 6.283185307179586 / timeScale *
                        Math.sqrt((r * rSqr) / gm);

                // Mark minimum period
                if (minPeriods[i1] > tInt) {
                    minPeriods[i1] = tInt;
                }
                if (minPeriods[i2] > tInt) {
                    minPeriods[i2] = tInt;
                }
            } //  end for
        } // end for
    }

    /**
     * Performs a single iteration step at the specified depth, recursing
     * into finer steps for grouped bodies.
     */
    private void advance(int depth) {
        // reset() takes effect at the next entry to any depth. Work already done in the current
        // step is kept.
        if (!running.get()) {
            return;
        }

        // Obtain step for current substep iteration depth
        double step = stepSizes[depth];

        // Initial half-step position drift
        drift(0.5 * step);

        // Try to identify a group of bodies that needs finer substeps
        if (depth + 1 < stepSizes.length && groupBodies(depth)) {
            // Undo early drift once
            drift(-0.5 * step);

            // Find inner solution for group
            advance(depth + 1);

            // Update outside forces
            applyForces(depth);

            // Second inner solution
            advance(depth + 1);
        } // Simulation by parts.
        else {
            // Update outside forces
            applyForces(depth);

            // Finish position drift
            drift(0.5 * step);
        }
    }

    /**
     * Applies the position drift to all particles.
     */
    private void drift(double step) {
        // Every body drifts, whatever its group, so nested calls also move bodies outside the
        // close group.
        for (int i = 0; i < bodies.length; i++) {
            CelestialBody b = bodies[i];

            // Move position according to velocity
            b.getPosition().addScaled(b.getVelocity(), step);
        }
    }

    /**
     * Updates the velocities of the particles in the group of the
     * specified depth.
     */
    private void applyForces(int depth) {
        // Obtain step for current substep iteration depth
        double step = stepSizes[depth];

        // Update force effect on bodies by current depth criteria
        for (int i1 = 0; i1 < bodies.length; i1++) {
            // Only update bodies of this depth
            if (groups[i1] != depth) {
                // Only bodies whose group equals this depth are kicked. Deeper bodies are kicked
                // by the nested calls.
                continue;
            }
            // Obtain body and mass properties
            CelestialBody body1 = bodies[i1];
            double m1 = body1.getMass();

            // Obtain body position
            Point3D p = body1.getPosition();
            double x1 = p.getXCoord();
            double y1 = p.getYCoord();
            double z1 = p.getZCoord();

            // Obtain pair body mass properties
            for (int i2 = 0; i2 < bodies.length; i2++) {
                // If not pairing with self?
                if (i1 == i2) {
                    continue;
                }
                // Obtain body and mass properties
                CelestialBody body2 = bodies[i2];
                double m2 = body2.getMass();

                // Compute the gravitational force constant
                double gm = 6.6725985e-11 * (m1 + m2);

                // Obtain body position
                p = body2.getPosition();
                double x2 = p.getXCoord();
                double y2 = p.getYCoord();
                double z2 = p.getZCoord();

                // Obtain r distance between bodies
                double dx = x2 - x1;
                double dy = y2 - y1;
                double dz = z2 - z1;
                double rsqr = dx * dx + dy * dy + dz * dz;

                // Compute the a acceleration
                double a = -gm / (Math.sqrt(rsqr) * rsqr) * (step * m2 / (m1 + m2));

                // Distribute a acceleration
                body1.getVelocity().subtract(dx * a, dy * a, dz * a);
            } // end for
        } // end for
    }

    /**
     * Computes the group table.
     *
     * @return true if two bodies where grouped
     */
    private boolean groupBodies(int depth) {
        boolean grouped = false;

        // Obtain step for current substep iteration depth
        double step = stepSizes[depth];

        // Reset group to depth if larger than depth
        // This reverts any bodies that were in more advanced groups.
        for (int i = 0; i < groups.length; i++) {
            // Bodies deeper than this level fall back to it, so grouping is recomputed from the
            // current positions on every call.
            if (groups[i] > depth) {
                groups[i] = depth;
            }
        }

        // Scan pairs of particles... and check time periods
        for (int i1 = 0; i1 < bodies.length; i1++) {
            // Only consider regular or smaller dt groups
            if (groups[i1] < depth) {
                // Bodies already settled at a shallower level are left out of this regrouping.
                continue;
            }

            // Obtain body and mass properties
            CelestialBody body1 = bodies[i1];
            double m1 = body1.getMass();

            // Obtain body position
            Point3D p = body1.getPosition();
            double x1 = p.getXCoord();
            double y1 = p.getYCoord();
            double z1 = p.getZCoord();

            // Obtain pair body mass properties
            for (int i2 = i1 + 1; i2 < bodies.length; i2++) {
                // Only consider regular or smaller dt groups
                if (groups[i2] < depth) {
                    continue;
                }
                // Obtain body and mass properties
                CelestialBody body2 = bodies[i2];
                double m2 = body2.getMass();

                // Compute the gravitational force constant
                double gm = 6.6725985e-11 * (m1 + m2);

                // Obtain body position
                p = body2.getPosition();
                double x2 = p.getXCoord();
                double y2 = p.getYCoord();
                double z2 = p.getZCoord();

                // Obtain r distance between bodies
                double dx = x2 - x1;
                double dy = y2 - y1;
                double dz = z2 - z1;
                double rSqr = dx * dx + dy * dy + dz * dz;

                // Check if the pair is too close for the current step...
                // This will prompt for the creation of half-step groups
                if (1558.5454565440386 * rSqr * rSqr * rSqr
                        < gm * gm * timeScale * timeScale * timeScale * timeScale * step * step * step * step) {
                    // All bodies flagged at this level share one group number, even when they come
                    // from unrelated pairs.
                    groups[i1] = groups[i2] = depth + 1;
                    grouped = true;
                }
            } // end for
        } // end for

        // Return the true if the bodies where grouped
        return grouped;
    }
}
