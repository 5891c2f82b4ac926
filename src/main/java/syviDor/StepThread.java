/*
 * Runs the simulation on a minimum-priority worker thread from its current time to a target time,
 * in whole steps plus one shortened step. Each step hands the captured bodies to the model, then
 * applies them on the Swing event thread. A backward run is done by negating velocities.
 */
package syviDor;

import javax.swing.SwingUtilities;

public class StepThread extends Thread {
  private SimulationModel simulation;
  private SimulationSettings settings;
  /**
   * Target simulation time; the step count comes from its distance to the current time.
   */
  private double duration;
  private boolean reversed;
  private ParticleList queue = new ParticleList();

  private Runnable finishTask = new Runnable() {
    public void finalize() throws Throwable {
      super.finalize();
    }

    public void run() {
      getSimulation( StepThread.this ).setLocked( false );
    }
  };

  private Runnable stepTask = new Runnable() {
    public void finalize() throws Throwable {
      super.finalize();
    }

    public void run() {
      // The queue holds negated velocities here. They are flipped back before restoring, time
      // moves back one step, and then they are flipped again for the next step.
      if (isReversed( StepThread.this )) {
        drift( StepThread.this, (getQueue( StepThread.this )) );
        getSimulation( StepThread.this ).restore( (getQueue( StepThread.this )) );
        getSimulation(StepThread.this).setTime((getSimulation( StepThread.this ).getTime() - getSettings( StepThread.this ).getTimeStep()));
        drift( StepThread.this, (getQueue( StepThread.this )) );
      } else {
        getSimulation( StepThread.this ).restore( (getQueue( StepThread.this )) );
        getSimulation(StepThread.this).setTime((getSimulation( StepThread.this ).getTime() + getSettings( StepThread.this ).getTimeStep()));
      }
    }
  };

  public StepThread(SimulationModel simulation, SimulationSettings settings, double d) {
    super();
    this.simulation = simulation;
    this.settings = settings;
    duration = d;
    setPriority( MIN_PRIORITY );
  }

  public void finalize() throws Throwable {
    super.finalize();
  }

  public void run() {
    long step;
    double frac;
    simulation.setLocked( true );
    simulation.capture( (queue) );
    // Example: time 0, target 10, step 4 gives 2.5, so two full steps and one step of 2.
    double num = (duration - simulation.getTime()) / settings.getTimeStep();
    reversed = (num < 0.);
    if (reversed) {
      drift( (queue) );
      num = -num;
    }
    // Snaps rounding noise around one step to exactly 1, so no tiny extra step follows.
    if (num > 0.99999999999999 && num < 1.00000000000001) num = 1;
    // Beyond long range, step stays Long.MAX_VALUE, so only the model stopping ends the loop.
    if (num > 9.223372036854776E18) {
      step = Long.MAX_VALUE;
      frac = 0.;
    } else {
      step = (long) num;
      frac = num - step;
    }
    while (step > 0) {
      stepOnce();
      if (!settings.getModel().isRunning()) break;
      if (step < Long.MAX_VALUE) step--;
    }
    // Skipped if the model stopped early, since step is then nonzero. The temporary time step
    // fires change events.
    if (step == 0 && frac > 0) {
      double ts = settings.getTimeStep();
      settings.setTimeStep( ts * frac );
      stepOnce();
      settings.setTimeStep( ts );
    }
    settings.getModel().reset();
    try {
      SwingUtilities.invokeAndWait( finishTask );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void stepOnce() {
    // Only if the model is still running is the queue restored on the event thread; invokeAndWait
    // blocks the worker until that is done.
    settings.getModel().setSelection( (queue) );
    if (settings.getModel().isRunning()) {
      try {
        SwingUtilities.invokeAndWait( stepTask );
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public double getDuration() {
    return duration;
  }

  private void drift(ParticleList list) {
    int num = list.getChildCount();
    // Every child must be a CelestialBody, or the cast throws ClassCastException.
    for (int i = 0; i < num; i++) {
      ((CelestialBody) list.getChild( i )).getVelocity().negate();
    }
  }

  /**
   * These static accessors let the anonymous Runnables reach private fields.
   */
  public static SimulationModel getSimulation(StepThread c) {
    return c.simulation;
  }

  public static boolean isReversed(StepThread c) {
    return c.reversed;
  }

  public static ParticleList getQueue(StepThread c) {
    return c.queue;
  }

  public static void drift(StepThread c, ParticleList list) {
    c.drift( list );
  }

  public static SimulationSettings getSettings(StepThread c) {
    return c.settings;
  }
}
