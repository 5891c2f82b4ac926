package syviDor;

//-----------------------------------------------------------------------------
// Represents an action that increases the brightness of a view.
//-----------------------------------------------------------------------------
public class BrighterAction extends StateAction
{
    // Perform the action.
    public void perform (AppState command)
    {
        AbstractPanel panel = command.getView();
        // Other content panels are ignored. This is the single-step increase of +1.
        if (panel instanceof Graph)
            { ((Graph) panel).adjustSensitivity (1); }
    }
}
