/*
 * Holds the simulation's time step, view scale, sub-step count, integrator and model, plus an
 * enabled flag, and keeps the current model in step with the other values. Each setter acts only
 * on a real change. It updates the field, pushes the value into the model, notifies
 * SettingsListeners with a change code, and then marks the settings enabled. readFrom and writeTo
 * use one fixed binary layout, with the integrator and model stored as small type codes.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.swing.event.EventListenerList;

public final class SimulationSettings implements Persistable {
  private double timeStep;
  private double viewScale;
  private int subSteps;
  private TwoBodySolver integrator;
  private SimulationControl model;
  private boolean enabled;

  public EventListenerList listeners = new EventListenerList();

  public SimulationSettings() {

    //
    // Initialize fields with default settings
    //

    timeStep = 1.;
    viewScale = 100.;
    subSteps = 4;
    integrator = new StateVectorSolver();
    model = new SceneTracer();
    // Defaults go straight into the model, so construction fires no events and leaves enabled
    // false.
    model.setTime( timeStep );
    model.setStepSize( viewScale );
    model.setSpeed( subSteps );
    model.setView( integrator );
    enabled = false;
  }

  public void finalize() throws Throwable {
    super.finalize();
  }

  public String toString() {
    return getClass().getName();
  }

  public void readFrom(DataInput in) throws IOException {
    // Layout: version byte 3, time step, view scale, sub-step count, integrator code, model code,
    // enabled flag. Any other version throws FormatException.
    if (in.readByte() != 3) throw new FormatException();
    setTimeStep( in.readDouble() );
    setViewScale( in.readDouble() );
    setSubSteps( in.readInt() );

    //
    // Load integrator selection
    //

    switch (in.readByte()) {
      // Codes 0 to 3 match writeTo; an unknown code leaves the current integrator unchanged.
      case 0:
        setIntegrator( new StraightLineSolver() );
        break;
      case 1:
        setIntegrator( new OrbitalState() );
        break;
      case 2:
        setIntegrator( new BodyState() );
        break;
      case 3:
        setIntegrator( new StateVectorSolver() );
        break;
    }

    //
    // Load model selection
    //

    switch (in.readByte()) {
      case 0:
        setModel( new ViewToggle() );
        break;
      case 1:
        setModel( new SceneTracer() );
        break;
      case 2:
        setModel( new NBodySimulator() );
        break;
    }
    // Read last, after the setters above have set enabled to true on any change, so the stored
    // flag is the final value.
    setEnabled( in.readBoolean() );
  }

  public void writeTo(DataOutput out) throws IOException {
    out.writeByte( 3 ); // version
    out.writeDouble( timeStep );
    out.writeDouble( viewScale );
    out.writeInt( subSteps );

    //
    // Save integrator selection
    //

    if (integrator.getClass() == (cachedStraightLineSolver == null
         ? (cachedStraightLineSolver = loadClass( "syviDor.StraightLineSolver" ))
         : cachedStraightLineSolver)) {
      // Each check uses exact class equality, so a subclass of a listed type matches no branch.
      // Each class is loaded by name on first use and cached in a static field.
      out.writeByte( 0 );
    } else if (integrator.getClass() == (cachedOrbitalState == null
        ? (cachedOrbitalState = loadClass( "syviDor.OrbitalState" ))
        : cachedOrbitalState)) {
      out.writeByte( 1 );
    } else if (integrator.getClass() == (cachedBodyState == null
        ? (cachedBodyState = loadClass( "syviDor.BodyState" ))
        : cachedBodyState)) {
      out.writeByte( 2 );
    } else if (integrator.getClass() == (cachedStateVectorSolver == null
        ? (cachedStateVectorSolver = loadClass( "syviDor.StateVectorSolver" ))
        : cachedStateVectorSolver)) {
      out.writeByte( 3 );
    }

    //
    // Save model selection
    //

    if (model.getClass() == (cachedViewToggle == null
         ? (cachedViewToggle = loadClass( "syviDor.ViewToggle" ))
         : cachedViewToggle)) {
      out.writeByte( 0 );
    } else if (model.getClass() == (cachedSceneTracer == null
        ? (cachedSceneTracer = loadClass( "syviDor.SceneTracer" ))
        : cachedSceneTracer)) {
      out.writeByte( 1 );
    } else if (model.getClass() == (cachedNBodySimulator == null
        ? (cachedNBodySimulator = loadClass( "syviDor.NBodySimulator" ))
        : cachedNBodySimulator)) {
      out.writeByte( 2 );
    }
    out.writeBoolean( enabled );
  }

  public double getTimeStep() {
    return timeStep;
  }

  public SimulationControl getModel() {
    return model;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setTimeStep(double n) {
    // Uses != on doubles, so NaN always counts as a change.
    if (timeStep != n) {
      timeStep = n;
      if (model != null) model.setTime( n );
      // Change codes: 0 time step, 1 view scale, 2 sub-steps, 3 integrator, 4 model, 5 enabled.
      fireChanged( 0 );
      // If enabled was false, this fires a second event with code 5.
      setEnabled( true );
    }
  }

  public void setViewScale(double n) {
    if (viewScale != n) {
      viewScale = n;
      if (model != null) model.setStepSize( n );
      fireChanged( 1 );
      setEnabled( true );
    }
  }

  public void setSubSteps(int n) {
    if (subSteps != n) {
      subSteps = n;
      if (model != null) model.setSpeed( n );
      fireChanged( 2 );
      setEnabled( true );
    }
  }

  public void setIntegrator(TwoBodySolver c) {
    // Compares references, so a new instance of the same solver type still counts as a change.
    if (integrator != c) {
      integrator = c;
      if (model != null) model.setView( c );
      fireChanged( 3 );
      setEnabled( true );
    }
  }

  public void setModel(SimulationControl c) {
    if (model != c) {
      model = c;
      // c must be non-null. It gets all four current values before listeners hear of the change.
      c.setTime( timeStep );
      c.setStepSize( viewScale );
      c.setSpeed( subSteps );
      c.setView( integrator );
      fireChanged( 4 );
      setEnabled( true );
    }
  }

  public void setEnabled(boolean b) {
    if (enabled != b) {
      enabled = b;
      fireChanged( 5 );
    }
  }

  public void addListener(SettingsListener listener) {
    listeners.add( cachedSettingsListener == null
                   ? (cachedSettingsListener = loadClass( "syviDor.SettingsListener" ))
                   : cachedSettingsListener,
                   listener );
  }

  public void removeListener(SettingsListener listener) {
    listeners.remove( cachedSettingsListener == null
                         ? (cachedSettingsListener = loadClass( "syviDor.SettingsListener" ))
                         : cachedSettingsListener,
                         listener );
  }

  public void fireChanged(final int changeType) {
    Object[] listeners = this.listeners.getListenerList();
    SettingsEvent event = null;
    // getListenerList returns alternating class and listener entries, so the loop steps by pairs
    // from the end, and listeners added later are notified first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] ==
             (cachedSettingsListener == null
                  ? (cachedSettingsListener = loadClass( "syviDor.SettingsListener" ))
                  : cachedSettingsListener)) {

        //
        // Create the event only for the first matching listener
        //

        if (event == null) {
          // Built once and shared by all matching listeners; with none, no event is created.
          event = new SettingsEvent( this ) {
            private int type;

            {
              type = changeType;
            }

            public void finalize() throws Throwable {
              super.finalize();
            }

            public int getType() {
              return type;
            }
          };
        }

        ((SettingsListener) listeners[i + 1]).onSettingsChanged( event );
      }
    }
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError with the original as its cause, so
   * callers handle no checked exception.
   */
  public static Class loadClass(String name) {
    try {
      return Class.forName( name );
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
    }
  }

  /**
   * Class references that stay null until first needed, then are used for exact-type checks and as
   * the listener-list key.
   */
  public static Class cachedStraightLineSolver;
  public static Class cachedOrbitalState;
  public static Class cachedBodyState;
  public static Class cachedStateVectorSolver;
  public static Class cachedViewToggle;
  public static Class cachedSceneTracer;
  public static Class cachedNBodySimulator;
  public static Class cachedSettingsListener;
}
