package syviDor;

/**
 * Base class for actions that are applied to an application state.
 * @see syviDor.AppState
 */
public abstract class StateAction
{
    /**
     * Holds no state; subclasses carry whatever perform needs.
     */
    public StateAction() { }

    /**
     * Performs the final cleanup of an object before it is removed from memory.
     * Overrides java.lang.Object.finalize().
     * @throws java.lang.Throwable
     */
    public void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Converts this object to a string.
     * This is probably only useful for debugging.
     * Overrides java.lang.Object.toString().
     * @return A string describing this object.
     */
    public String toString()
    {
        // Every subclass reports just its class name.
        return getClass().getName();
    }

    /**
     * Applies this action to the specified state.
     * @param state The state to apply this action to.
     */
    public abstract void perform(AppState state);

}
