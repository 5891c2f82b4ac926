package syviDor;

//-----------------------------------------------------------------------------
// Represents an action that decreases the brightness of a view.
//-----------------------------------------------------------------------------
public class MuchDimmerAction extends StateAction
{
    // Perform the action.
    public void perform (AppState command)
    {
        AbstractPanel panel = command.getView();
        // Other content panels are ignored. The step of -10 is ten times the plain dimmer step.
        if (panel instanceof Graph)
            { ((Graph) panel).adjustSensitivity (-10); }
    }
}
