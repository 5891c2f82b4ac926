/*
 * Shows the colour selected in a ColorSelectionModel as a filled swatch with a tooltip that
 * describes it. The constructor registers a listener on the model, so each change repaints the
 * swatch and rebuilds the tooltip through the static refreshTooltip. It also sets the tooltip once
 * itself, so the tooltip exists before the first change.
 */
package syviDor;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorPreview
extends JComponent {
    private ColorSelectionModel model;
    
    public ColorPreview(ColorSelectionModel model) {
        super();
        this.model = model;
        model.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                ColorPreview.this.repaint();
                refreshTooltip(ColorPreview.this);
            }
        });
        updateTooltip();
    }
    
    public void finalize()
    throws Throwable {
        super.finalize();
    }
    
    public String toString() {
        return this.getClass().getName();
    }
    
    public Dimension getPreferredSize() {
        return new Dimension(320, 80);
    }
    
    public void paintComponent(Graphics graphics) {
        graphics.setColor(model.getSelectedColor());
        // Fills the whole current bounds, which can differ from the preferred 320 by 80.
        graphics.fillRect(0, 0, getWidth(), getHeight());
    }
    
    private void updateTooltip() {
        setToolTipText(SwingUtils.describeColor(model.getSelectedColor()));
    }
    
    public static void refreshTooltip(ColorPreview self) {
        self.updateTooltip();
    }
}
