package syviDor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A panel used inside the configuration dialog box for selecting
 * which tools to show in the toolbars.
 *
 */
public class ToolbarSelectionPanel extends FlagPanel {

    /**
     * Object whose toolbars are being configured.
     */
    private AppState owner;

    /**
     * Map from command names to button objects.
     */
    private Map buttons = new HashMap();

    /**
     * Reset to default selection button.
     */
    private JButton defaultButton;

    /**
     * Creates a new panel to select the toolbar tools.
     */
    public ToolbarSelectionPanel(AppState s) {
        // Keep track of the object whose toolbars are configured
        owner = s;

        // Create the label and reset to default button
        JLabel label = new JLabel // Fill the label
                ("Select the tools for '" + s.getTypeName().toLowerCase() + "' toolbars...");
        // Clicking this reloads every toggle from the control strings, not from the saved
        // preferences. Nothing is written until saveSelection() runs.
        defaultButton = new JButton("Default Selection");
        defaultButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Load default button selection
                resetToDefault(ToolbarSelectionPanel.this);
            }

        });
        // The label takes the spare width and keeps the reset button pinned to the right edge.
        JPanel top = new JPanel(new BorderLayout());
        top.add(label, BorderLayout.CENTER);
        top.add(defaultButton, BorderLayout.EAST);

        // Add a toolbar for every application menu...
        Box p = Box.createVerticalBox();

        // Add all toolbars to the box
        List menus = s.getMenuSet().getMenus();
        // One labelled toolbar row is added per menu, in the order the menu manager returns them.
        for (int i = 0; i < menus.size(); i++) {
            CommandGroup cg = (CommandGroup) menus.get(i);

            // Add toolbar with selectable tools
            JPanel jpi = new JPanel();
            jpi.add(new JLabel(cg.getDisplayName() + " Tools:"));
            jpi.add(buildToolBar(cg));
            p.add(jpi);
        }

        // Setup a nicer border
        p.setBorder(DialogHelper.emptyBorder(20));

        // Pack the panel for viewing
        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(p, BorderLayout.CENTER);
    }

    /**
     * Returns a name for this panel.
     */
    public String toString() {
        return getClass().getName();
    }

    /**
     * Flags field panel as active or inactive.
     */
    public void setActive(boolean active) {
        // Handle event
        super.setActive(active);

        // Update all buttons
        Iterator keys = buttons.keySet().iterator();
        // Only the enabled state changes, so each button keeps its selection while the panel is
        // inactive.
        while (keys.hasNext()) {
            AbstractButton button = (AbstractButton) buttons.get(keys.next());
            button.setEnabled(active);
        }

        // Update reset to default button
        defaultButton.setEnabled(active);
    }

    /**
     * Write out button selection parameters.
     */
    public void saveSelection() {
        // For each existing button...
        Iterator keys = buttons.keySet().iterator();
        // Each command is written on its own under the owner's name, so HashMap iteration order
        // does not matter. Commands without a button are never written.
        while (keys.hasNext()) {
            String command = (String) keys.next();
            AbstractButton b = (AbstractButton) buttons.get(command);
            DisplaySettings.instance.setShowTool(owner.getTypeName(), command, b.isSelected());
        }
    }

    /**
     * Load button selection parameters.
     */
    private void loadSelection() {
        // For each existing button...
        Iterator keys = buttons.keySet().iterator();
        while (keys.hasNext()) {
            String command = (String) keys.next();
            String s =
                    Strings.controlString(command + "+ToolType");

            // Load button selection
            AbstractButton b = (AbstractButton) buttons.get(command);
            // Only a tool type of exactly "A" starts selected. Any other value, including an empty
            // one, clears the button.
            b.setSelected(s.equals("A"));
        }
    }

    /**
     * Returns the tool bar that represents the specified command group.
     * This will add selectable toggle buttons.
     */
    private JToolBar buildToolBar(CommandGroup s) {
        // Create the tool bar to return
        JToolBar bar = new JToolBar(s.getDisplayName());
        // Fixed in place so the bar cannot be dragged out of the dialog.
        bar.setFloatable(false);

        // Keep track of separators
        boolean separator = false;
        // A separator is only marked pending once a button has been added. It is emitted just
        // before the next visible item, so the bar never starts or ends with one, and several
        // separators in a row collapse into one.
        boolean needSep = false;

        // Add items to the tool bar
        List items = s.getItems();
        for (int i = 0; i < items.size(); i++) {
            MenuAction item = (MenuAction) items.get(i);

            // If we have a separator then indicate need for a new one
            if (item == CommandGroup.SEPARATOR) {
                // If separator is needed...
                if (needSep) {
                    separator = true;
                }
            } // If we have a selectable button....
            else if (item instanceof ToolAction) {
                // Get command that item is receiving
                String command = ((ToolAction) item).getKey();

                // If this command has a tool type...
                String ts =
                        Strings.controlString(command + "+ToolType");
                // Commands with an empty tool type get no button and no map entry, so they are
                // neither loaded nor saved here.
                if (!ts.equals("")) {
                    // Zero separator flag
                    if (separator) {
                        bar.addSeparator();
                        separator = false;
                    }

                    // Add a toggle button that uses the menu icon
                    Icon icon = MenuIcons.getIcon(command);
                    AbstractButton b = new JToggleButton(icon);
                    b.setToolTipText(Strings.controlString(command + "+ToolTip"));
                    // The starting state comes from the stored preferences, not from the defaults
                    // used by loadSelection().
                    b.setSelected(DisplaySettings.instance.isShowTool(owner.getTypeName(), command));
                    // If the same command appears in more than one group, the map keeps only the
                    // later button.
                    bar.add(b);

                    // Save in map
                    buttons.put(command, b);
                    needSep = true;
                }
            } // If we have a command subgroup
            else if (item instanceof CommandGroup) {
                // Zero separator flag
                if (separator) {
                    bar.addSeparator();
                    separator = false;
                }

                // Build recursive sub-menus
                bar.add(buildToolBar((CommandGroup) item));
                // A nested group always leaves a separator pending, so the next item is set apart
                // from it.
                separator = needSep = true;
            }
        } // end for

        // Return the tool bar
        return bar;
    }

    /**
     * Reset to default button selection parameters.
     */
    public static void resetToDefault(ToolbarSelectionPanel p) {
        // Load initial saved defaults
        p.loadSelection();
    }
}
