package syviDor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

//-----------------------------------------------------------------------------
// Represents an action that can be performed by calling a tool and can be
// attached to a menu item or a button.
//-----------------------------------------------------------------------------
public class ToolAction extends MenuAction implements ActionListener
{
    // Command on whose behalf the action is performed.
    private AppState command;
    
    // Class of tool that will handle the action when it is performed.
    private Class actionClass;
    
    // Menu item that is associated with this action.
    public JMenuItem menuItem;
    
    // Button that is associated with this action.
    public AbstractButton button;
    
    // Flag indicating whether the action is currently enabled.
    private boolean enabled = true;
    
    // Create a ToolAction object.
    public ToolAction (String resourceKey, AppState command, Class actionClass)
    {
        super (resourceKey);
        this.command = command;
        this.actionClass = actionClass;
    }
    
    // Set the tool tip for this action.
    public void setToolTip (String toolTip)
    {
        // This keeps an already created button in sync. A button created later takes the tool tip
        // in configureButton().
        super.setToolTip (toolTip);
        
        // If the action has been configured for a button, set the tool tip
        // on the button.
        if (button != null)
            { button.setToolTipText (toolTip); }
    }
    
    // Set the accelerator for this action.
    public void setAccelerator (KeyStroke accelerator)
    {
        super.setAccelerator (accelerator);
        
        // If the action has been configured for a menu item, set the
        // accelerator on the menu item.
        if (menuItem != null)
            { menuItem.setAccelerator (accelerator); }
    }
    
    // Perform the action.  This method is called automatically by the
    // menu item or button when the user selects it.
    public void actionPerformed (ActionEvent event)
    {
        // If the action was assigned a handler, perform the action
        // using the handler.
        if (actionClass != null)
        {
            try
            {
                // A new handler is built on every invocation, so actionClass needs an accessible
                // no-argument constructor and must extend StateAction. A ClassCastException, whether
                // from that cast or from inside perform(), is only printed, and the action then
                // does nothing. A null actionClass makes the action a no-op.
                StateAction action = (StateAction) actionClass.newInstance();
                action.perform (command);
            }
            catch (ClassCastException ex)
                { System.err.println (ex); }
            catch (InstantiationException ex)
                { System.err.println (ex); }
            catch (IllegalAccessException ex)
                { System.err.println (ex); }
        }
    }
    
    // Return the menu item for this action.
    public JMenuItem getMenuItem()
    {
        // Create the menu item the first time this method is called.
        if (menuItem == null)
        {
            // The item is created at most once here, so its listener is added only once.
            menuItem = new JMenuItem();
            configureMenuItem();
        }
        
        // Return the menu item for this action.
        return menuItem;
    }
    
    // Return the button for this action.
    public AbstractButton getButton()
    {
        // Create the button the first time this method is called.
        if (button == null)
        {
            button = new JButton();
            configureButton();
        }
        
        // Return the button for this action.
        return button;
    }
    
    // Determine whether this action is active.
    public boolean isActive()
        { return enabled; }
        
    // Set whether this action is active.
    public void setActive (boolean active)
    {
        // Configure the action.
        enabled = active;
        
        // If the action has been configured for a menu item or button,
        // set the enabled state on the menu item or button.
        if (menuItem != null)
            { menuItem.setEnabled (active); }
        if (button != null)
            { button.setEnabled (active); }
    }
    
    // Configure a menu item to perform this action.
    public void configureMenuItem()
    {
        // menuItem must already be set. Each call adds another listener, so configuring the same
        // item twice runs the action twice per click.
        menuItem.setText (getDisplayName());
        // The icon setting is read only when the item is configured.
        menuItem.setIcon
            (DisplaySettings.instance.isShowMenuIcons() ? getIcon() : null);
        // Mnemonics are set only under the cross-platform look and feel.
        if (DialogHelper.isCrossPlatformLookAndFeel())
            { menuItem.setMnemonic (getMnemonic()); }
        menuItem.setAccelerator (getAccelerator());
        menuItem.setEnabled (enabled);
        menuItem.addActionListener (this);
    }
    
    // Configure a button to perform this action.
    public void configureButton()
    {
        button.setIcon (getIcon());
        button.setToolTipText (getToolTip());
        // The button does not take keyboard focus when clicked.
        button.setFocusable (false);
        button.setEnabled (enabled);
        button.addActionListener (this);
    }
}
