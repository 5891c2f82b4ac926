package syviDor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

//-----------------------------------------------------------------------------
// Represents a dialog box that displays information about the application.
//-----------------------------------------------------------------------------
public final class AboutDialog extends JDialog
{
    // The single instance of the dialog; since there can only be one instance,
    // this is stored in a static variable.
    private static AboutDialog instance;
    
    private AboutDialog()
    {
        setDefaultCloseOperation (DISPOSE_ON_CLOSE);
        setResizable (false);
        
        // Create the panel to hold the controls.
        JPanel panel = new JPanel();
        panel.setLayout (new BoxLayout (panel, BoxLayout.Y_AXIS));
        
        // Create the labels to hold the application description.
        Font font = UIManager.getFont ("Label.font");
        JLabel image = new JLabel (SwingUtils.loadImageIcon
            ("Images/Application/64x64.gif"));
        // 0.5 centres the image on the same axis as the centred text panes.
        image.setAlignmentX (1.0f / 2);
        CenteredTextPane name = createLabel ("SyviDor",
            font.deriveFont (Font.BOLD, 14.0f));
        CenteredTextPane version = createLabel ("Version 1.3.3",
            font.deriveFont (Font.PLAIN, 10.0f));
        CenteredTextPane header = createLabel ("Features",
            font.deriveFont (Font.BOLD, 11.0f));
        String s = "";
        s += "Create and edit systems of gravitationally\n";
        s += "interacting astronomical bodies,\n";
        s += "and simulate their evolution with the\n";
        s += "passage of time.";
        CenteredTextPane description = createLabel (s,
            font.deriveFont (Font.PLAIN, 11.0f));
        s = "";
        s += "Copyright \u00A9 2005-2006,\n";
        s += "Example Vendor Ltd,\n";
        s += "All Rights Reserved.";
        CenteredTextPane credits = createLabel (s,
            font.deriveFont (Font.PLAIN, 10.0f));
        
        // Add the controls to the panel.
        panel.add (Box.createRigidArea (new Dimension (1, 8)));
        panel.add (image);
        panel.add (Box.createRigidArea (new Dimension (1, 12)));
        panel.add (name);
        panel.add (Box.createRigidArea (new Dimension (1, 10)));
        panel.add (version);
        panel.add (Box.createRigidArea (new Dimension (1, 16)));
        panel.add (header);
        panel.add (description);
        panel.add (Box.createRigidArea (new Dimension (1, 15)));
        panel.add (credits);
        panel.add (Box.createRigidArea (new Dimension (1, 22)));
        // The width is fixed at 285 while the height stays at its natural value.
        panel.setPreferredSize (new Dimension (285, panel.getPreferredSize().height));
        
        // Set the content pane to display the panel.
        setContentPane (panel);
        
        // Position the dialog.
        pack();
        // pack() has already run, so getWidth() and getHeight() give the final size.
        Dimension bounds = Toolkit.getDefaultToolkit().getScreenSize();
        // Centred horizontally, and placed 11/40 of the spare height from the top. A 400-high
        // dialog on a 1024-high screen gets y = (624*11)/40 = 171.
        setLocation (new Point ((bounds.width - getWidth()) >> 1,
            ((bounds.height - getHeight()) * 11) / 40));
    }
    
    // Release any resources used by this object.  This method is called
    // by the garbage collection thread prior to freeing the object.
    public void finalize() throws Throwable
        { super.finalize(); }
        
    // Set whether this component is visible.
    public void setVisible (boolean visible)
    {
        super.setVisible (visible);
        // Clearing the single instance lets the next open() build a fresh dialog instead of
        // bringing a hidden one to the front.
        if (visible == false)
            { instance = null; }
    }
    
    // Dispose of this component.  The close box disposes without calling
    // setVisible(false), so the single instance is cleared here too.
    public void dispose()
        { super.dispose(); instance = null; }
        
    // Display the single instance of the about dialog box.
    public static void open()
    {
        // Create the single instance of the dialog box if it does not already
        // exist; if it does exist, bring it to the front.
        if (instance == null)
        {
            // The instance is assigned before it is shown, so a later open() finds it and only
            // calls toFront().
            instance = new AboutDialog();
            instance.setVisible (true);
        }
        else
            { instance.toFront(); }
    }
    
    // Create a label control.
    private CenteredTextPane createLabel (String text, Font font)
    {
        CenteredTextPane label = new CenteredTextPane (text, font);
        label.addMouseListener (new EditPopupMenu (label));
        return label;
    }
}
