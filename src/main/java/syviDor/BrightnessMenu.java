package syviDor;

import java.util.List;

//-----------------------------------------------------------------------------
// Represents a menu that lets the user adjust the brightness of the current
// view.
//-----------------------------------------------------------------------------
public class BrightnessMenu extends CommandGroup
    implements DocumentChangeListener, SelectionChangeListener
{
    private ToolAction muchDimmerAction;
    private ToolAction dimmerAction;
    private ToolAction brighterAction;
    private ToolAction muchBrighterAction;
    /**
     * Handler classes are cached in static fields, loaded by the first menu that needs them and
     * reused by every later menu.
     */
    public static Class muchDimmerClass;
    public static Class dimmerClass;
    public static Class brighterClass;
    public static Class muchBrighterClass;
    
    // Create a BrightnessMenu object.
    public BrightnessMenu()
        { this (null); }
    public BrightnessMenu (AppState command)
    {
        super ("Brightness", command);
        
        // If the command supports the view command set, create the
        // brightness actions.
        if (command != null && command.getMode() == 1)
        {
            // Actions are created only for a non-null command whose command set is 1; otherwise
            // the group stays empty. A missing class throws NoClassDefFoundError here, so
            // construction fails.
            muchDimmerAction = new ToolAction ("Brightness+MuchDimmer", command, muchDimmerClass == null ? (muchDimmerClass = loadClass ("syviDor.MuchDimmerAction")) : muchDimmerClass);
            dimmerAction = new ToolAction ("Brightness+Dimmer", command, dimmerClass == null ? (dimmerClass = loadClass ("syviDor.DimmerAction")) : dimmerClass);
            brighterAction = new ToolAction ("Brightness+Brighter", command, brighterClass == null ? (brighterClass = loadClass ("syviDor.BrighterAction")) : brighterClass);
            muchBrighterAction = new ToolAction ("Brightness+MuchBrighter", command, muchBrighterClass == null ? (muchBrighterClass = loadClass ("syviDor.MuchBrighterAction")) : muchBrighterClass);
            // Items are added from much dimmer to much brighter.
            List items = getItems();
            items.add (muchDimmerAction);
            items.add (dimmerAction);
            items.add (brighterAction);
            items.add (muchBrighterAction);
        }
        
        // Update the menu to match the current state.
        hasEnabledItem();
    }
    
    // Respond to a change in the current document.  This method is
    // called automatically whenever the current document changes.
    public void onDocumentChanged (DocumentChangeEvent event)
        { hasEnabledItem(); }
        
    // Respond to a change in the selected bodies.  This method is
    // called automatically whenever the selected bodies change.
    public void onSelectionChanged (SelectionChangeEvent event)
        { hasEnabledItem(); }
        
    // Update the menu to match the current state.  This currently does
    // nothing.
    private void hasEnabledItem()
    {
    }
    
    // Load a class whose name is contained in a string.
    public static Class loadClass (String name)
    {
        // initCause keeps the ClassNotFoundException as the cause. The cast is needed because
        // initCause returns a Throwable.
        try
            { return Class.forName (name); }
        catch (ClassNotFoundException e)
            { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause (e); }
    }
}
