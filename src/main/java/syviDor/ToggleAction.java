package syviDor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

/**
 * A ToolAction which has a persistent "selected" state that is toggled each time the action is performed. Visually, instances of this
 * class are represented as toggle buttons and check box menu items.
 */
public class ToggleAction extends ToolAction {
    /**
     * {@code true} if this action is toggled on, {@code false} if this action is toggled off.
     */
    private boolean selected = false;

    /**
     * Create a ToggleAction with the specified properties.
     * 
     * @param label the text the action should display as a button or menu item label
     * @param minimumState the application state passed to the ToolAction
     * @param eventType the class passed to the ToolAction
     */
    public ToggleAction(String label, AppState minimumState, Class eventType) {
        super(label, minimumState, eventType);
    }

    /**
     * Toggle the state of this action.
     * 
     * @param event the Swing event which triggered the action toggle
     */
    public void actionPerformed(ActionEvent event) {
        // The superclass runs before the toggle, so it sees the selected state from before this
        // action.
        super.actionPerformed(event);
        // Toggle the state of this action:
        setSelected(!selected);
    }

    /**
     * Return this action's menu item as a check box menu item, creating and configuring it if necessary.
     * 
     * @return this action's check box menu item
     */
    public JMenuItem getMenuItem() {
        // If the menu item doesn't exist:
        if (menuItem == null) {
            // Instantiate the appropriate menu item:
            menuItem = new JCheckBoxMenuItem();
            // configureMenuItem must run after menuItem is assigned, because it reads that field
            // to apply the selected state. The item is created only once, on first request.
            configureMenuItem();
        }
        return menuItem;
    }

    /**
     * Return this action's button as a toggle button, creating and configuring it if necessary.
     * 
     * @return this action's toggle button
     */
    public AbstractButton getButton() {
        // If the button doesn't exist:
        if (button == null) {
            // Instantiate the appropriate button:
            button = new JToggleButton();
            // As with the menu item, configureButton must follow the assignment because it reads
            // the button field.
            configureButton();
        }
        return button;
    }

    /**
     * Configure this action's menu item according to its properties, including its selected state.
     */
    public void configureMenuItem() {
        super.configureMenuItem();
        // The selected state is applied last, so the item matches the stored state after
        // configuration.
        menuItem.setSelected(selected);
    }

    /**
     * Configure this action's button according to its properties, including its selected state.
     */
    public void configureButton() {
        super.configureButton();
        button.setSelected(selected);
    }

    /**
     * Set this ToggleAction's selected state.
     * 
     * @param select {@code true} if this ToggleAction should be selected, {@code false} otherwise
     */
    public void setSelected(boolean select) {
        // The field is set first, so a menu item or button created later picks up the new state in
        // its configure method.
        this.selected = select;
        // Set the state of the menu item if it exists:
        if (menuItem != null)
            menuItem.setSelected(selected);
        // Set the state of the button if it exists:
        if (button != null)
            button.setSelected(select);
    }
}
