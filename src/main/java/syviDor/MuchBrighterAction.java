package syviDor;

//-----------------------------------------------------------------------------
// Represents an action that increases the brightness of a view.
//-----------------------------------------------------------------------------
public class MuchBrighterAction extends StateAction
{
    // Perform the action.
    public void perform (AppState command)
    {
        AbstractPanel panel = command.getView();
        // Other content panels are ignored. The step of +10 is ten times the plain brighter step.
        if (panel instanceof Graph)
            { ((Graph) panel).adjustSensitivity (10); }
    }
}
