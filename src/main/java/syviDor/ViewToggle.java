/*
 * Presents a Cancellable flag as a SimulationControl. isRunning reports the flag, and the time,
 * step-size, speed and view setters ignore their arguments.
 */
package syviDor;

/**
 * Exposes a Cancellable through SimulationControl. Only setSelection and reset change it.
 */
public final class ViewToggle
implements SimulationControl {
    private Cancellable target = new Cancellable();
    
    public ViewToggle() {
        super();
    }
    
    public void finalize()
    throws Throwable {
        super.finalize();
    }
    
    public String toString() {
        return this.getClass().getName();
    }
    
    public boolean isRunning() {
        return target.get();
    }
    
    public void setTime(double time) {}
    public void setStepSize(double stepSize) {}
    public void setSpeed(int speed) {}
    public void setView(TwoBodySolver slices) {}
    
    /**
     * The selection is never read, so any argument, null included, just sets the flag.
     */
    public void setSelection(ParticleList selection) {
        target.set(true);
    }
    
    public void reset() {
        target.set(false);
    }
}
