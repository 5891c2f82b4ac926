package syviDor;

/**
 * A panel with an active flag.
 */
public class FlagPanel extends javax.swing.JPanel
{
    //...binary state attributes...
    private boolean active; //...active state of the panel

    /**
     * Constructor.
     */
    public FlagPanel()
    {
        super();
        // Panels start active.
        this.active = true;
    }

    public void finalize() throws Throwable
    {
        super.finalize();
    }

    public String toString()
    {
        return this.getClass().getName();
    }

    /**
     * Returns the active mode.
     *
     * @return true when active
     */
    public boolean isActive()
    {
        return this.active;
    }
    /**
     * Sets the active mode flag.
     *
     * @param state the state of the panel: active when true
     */
    public void setActive(boolean state)
    {
        this.active = state;
    }

    /**
     * Returns the ready mode.
     *
     * @return always true.
     */
    public boolean isReady()
    {
        // Independent of the active flag; this panel is always ready.
        return true;
    }
}
