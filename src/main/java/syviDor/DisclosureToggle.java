/*
 * Toggle button drawn as a bare disclosure triangle whose label switches between a collapsed and
 * an expanded text with its selected state. The constructor picks the icons and sets the first
 * label. It also adds an item listener, so every later state change updates the label through the
 * static refreshText.
 */
package syviDor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class DisclosureToggle
extends JToggleButton {
    private String collapsedText, expandedText;
    
    public DisclosureToggle() {
        this("", "");
    }
    
    public DisclosureToggle(String collapsedText, String expandedText) {
        super();
        
        this.collapsedText = collapsedText;
        this.expandedText = expandedText;
        
        // Bundled triangle images are used only when the mrj.version property exists and the
        // system look and feel is the active one; otherwise the current look and feel's tree icons
        // are used.
        boolean mac = System.getProperty("mrj.version") != null &&
            UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
        if (mac) {
            setIcon(SwingUtils.loadImageIcon("Images/Disclosure Triangles/Collapsed.gif"));
            setSelectedIcon(SwingUtils.loadImageIcon("Images/Disclosure Triangles/Expanded.gif"));
            
            this.addMouseListener(new MouseAdapter() {
                // The pressed icon is chosen at each press from the state before the toggle, so
                // pressing while expanded shows the collapsing image.
                public void mousePressed(MouseEvent event) {
                    if (DisclosureToggle.this.isSelected()) {
                        DisclosureToggle.this.setPressedIcon(SwingUtils.loadImageIcon("Images/Disclosure Triangles/Collapsing.gif"));
                    } else {
                        DisclosureToggle.this.setPressedIcon(SwingUtils.loadImageIcon("Images/Disclosure Triangles/Expanding.gif"));
                    }
                }
            });
        } else {
            setIcon(UIManager.getIcon("Tree.collapsedIcon"));
            setSelectedIcon(UIManager.getIcon("Tree.expandedIcon"));
        }
        updateText();
        
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                refreshText(DisclosureToggle.this);
            }
        });
        // No border, background or focus ring is painted and clicks do not request focus, so only
        // icon and text show.
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setRequestFocusEnabled(false);
    }
    
    public void finalize()
    throws Throwable {
        super.finalize();
    }
    
    private void updateText() {
        setText(isSelected() ? expandedText : collapsedText);
    }
    
    public static void refreshText(DisclosureToggle self) {
        self.updateText();
    }
}
