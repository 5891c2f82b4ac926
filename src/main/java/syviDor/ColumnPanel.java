package syviDor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that lays out rows of cells in aligned columns, with hgap pixels between the columns.
 * A cell is a Component, or a String shown in a label; a null cell stays empty.
 */
public class ColumnPanel extends JPanel {
    public ColumnPanel(Object[][] rows, int hgap) {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        for (int r = 0; r < rows.length; r++) {
            for (int col = 0; col < rows[r].length; col++) {
                Object cell = rows[r][col];
                if (cell == null) {
                    continue;
                }
                c.gridx = col;
                c.gridy = r;
                c.insets = new Insets(0, col == 0 ? 0 : hgap, 0, 0);
                add(cell instanceof Component ? (Component) cell : new JLabel(String.valueOf(cell)), c);
            }
        }
    }
}
