package syviDor;

import javax.swing.JPanel;

/**
 * The panel above a window's view that holds its toolbars, laid out left to right and wrapped.
 */
public class LayoutPanel extends JPanel {
    public LayoutPanel() {
        super(new AlignedFlowLayout());
    }
}
