/*
 * Control contract for a simulation: query its running state, set the time, step size, speed, view
 * and selection, and reset it.
 */
package syviDor;

public interface SimulationControl {
   
   boolean isRunning();
   
   void setTime(double time);
   void setStepSize(double stepSize);
   void setSpeed(int speedAdjustment);
   void setView(TwoBodySolver view);
   void setSelection(ParticleList selection);
   void reset();
   
}
