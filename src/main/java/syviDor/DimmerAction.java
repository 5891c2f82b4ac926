package syviDor;

//-----------------------------------------------------------------------------
// Represents an action that decreases the brightness of a view.
//-----------------------------------------------------------------------------
public class DimmerAction extends StateAction
{
    // Perform the action.
    public void perform (AppState command)
    {
        AbstractPanel panel = command.getView();
        // Other content panels are ignored. This is the single-step decrease of -1.
        if (panel instanceof Graph)
            { ((Graph) panel).adjustSensitivity (-1); }
    }
}
