/*
 * Shows a single, non-resizable help window that lists the mouse clicks and drags used to navigate
 * the model view. showDialog either creates and shows the one instance or brings the existing one
 * to the front. Hiding or disposing the window clears the static reference, so the next call
 * builds a new window. The constructor stacks the labels and two ColumnPanel tables vertically,
 * then packs and positions the window. The modifier name shown is Command under the system look
 * and feel and Control otherwise.
 */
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

  public final class ModelNavigationHelpDialog extends JDialog {

    /**
     * Holds the open dialog, or null when none is showing.
     */
    private static ModelNavigationHelpDialog instance;

    private ModelNavigationHelpDialog() {
      setTitle(Strings.controlString("Help+ModelNavigation+Name"));
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(false);

      JLabel titleLabel, mouseClicksLabel, operationLabel, whereLabel, keyboardMouseLabel,
        dragsLabel, dragOperationLabel, dragKeyboardMouseLabel,
        lostLabel, findLabel;
      ColumnPanel clicksTable, dragsTable;
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

      String mod = DialogHelper.isSystemLookAndFeel() ? "Command" : "Control";

      titleLabel = new JLabel(getTitle() + " Guide",
        SwingUtils.loadImageIcon("Images/Application/64x64.gif"),
        SwingConstants.CENTER);
      // deriveFont2 adds the delta to the current point size, so a 12pt label font gives a 19pt
      // bold title.
      titleLabel.setFont(deriveFont2(titleLabel.getFont(), Font.BOLD, 7));
      titleLabel.setAlignmentX(0.5f);

      mouseClicksLabel = new JLabel("Mouse Clicks");
      mouseClicksLabel.setFont(deriveFont2(mouseClicksLabel.getFont(), Font.BOLD, 3));
      mouseClicksLabel.setAlignmentX(0.5f);

      operationLabel = new JLabel("Operation");
      keyboardMouseLabel = new JLabel("Keyboard+Mouse");
      whereLabel = new JLabel("Where");
      operationLabel.setFont(operationLabel.getFont().deriveFont(Font.BOLD));
      keyboardMouseLabel.setFont(keyboardMouseLabel.getFont().deriveFont(Font.BOLD));
      whereLabel.setFont(whereLabel.getFont().deriveFont(Font.BOLD));
      // The first row holds bold JLabel headers and the later rows are plain strings.
      clicksTable = new ColumnPanel(new Object[][] {
        {operationLabel, keyboardMouseLabel, whereLabel},
        {"Select Object", "Click", "On an object"},
        {"Deselect Object", "Click", "Empty space"},
        {"Fix Object", "Shift+Click", "On an object"},
        {"Fix Mass Center", "Shift+Click", "Empty space"},
        {"View From Object", mod +"+Click", "On an object"},
        {"View From Space", mod +"+Click", "Empty space"}
        }, 25);
      clicksTable.setAlignmentX(0.5f);

      dragsLabel = new JLabel("Mouse Drags");
      dragsLabel.setFont(deriveFont2(dragsLabel.getFont(), Font.BOLD, 3));
      dragsLabel.setAlignmentX(0.5f);

      dragOperationLabel = new JLabel("Operation");
      dragKeyboardMouseLabel = new JLabel("Keyboard+Mouse");
      dragOperationLabel.setFont(dragOperationLabel.getFont().deriveFont(Font.BOLD));
      dragKeyboardMouseLabel.setFont(dragKeyboardMouseLabel.getFont().deriveFont(Font.BOLD));
      dragsTable = new ColumnPanel(new Object[][] {
        {dragOperationLabel, dragKeyboardMouseLabel},
        {"Look Around", "Drag"},
        {"Rotate View", "Alt+Drag"},
        {"Rotate System", "Shift+Drag"},
        {"Move To/From", mod +"+Drag"}
        }, 25);
      dragsTable.setAlignmentX(0.5f);

      lostLabel = new JLabel("If you get lost or find yourself looking at an empty window, use");
      findLabel = new JLabel("'Edit / Find...' (" +mod +"+F) to quickly locate any desired object.");
      lostLabel.setAlignmentX(0.5f);
      findLabel.setAlignmentX(0.5f);
      // Two points smaller than the label's default font.
      lostLabel.setFont(deriveFont2(lostLabel.getFont(), Font.PLAIN, -2));
      findLabel.setFont(deriveFont2(findLabel.getFont(), Font.PLAIN, -2));

      panel.add(titleLabel);
      panel.add(Box.createRigidArea(new Dimension(1, 25)));
      panel.add(mouseClicksLabel);
      panel.add(Box.createRigidArea(new Dimension(1, 10)));
      panel.add(clicksTable);
      panel.add(Box.createRigidArea(new Dimension(1, 25)));
      panel.add(dragsLabel);
      panel.add(Box.createRigidArea(new Dimension(1, 10)));
      panel.add(dragsTable);
      panel.add(Box.createRigidArea(new Dimension(1, 10)));
      panel.add(lostLabel);
      panel.add(findLabel);

      panel.setBorder(DialogHelper.emptyBorder(25));
      setContentPane(panel);

      // Packing first makes getWidth and getHeight reflect the laid-out size used for positioning.
      pack();

      // Center display
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // The window is centred horizontally (>> 1 halves the spare width) and placed 11/40 of the
      // spare height from the top, slightly above centre; e.g. a 1080 screen and a 480 dialog give
      // y = 600 * 11 / 40 = 165.
      setLocation(new Point((screenSize.width - this.getWidth()) >> 1, (screenSize.height - this.getHeight()) * 11 / 40));
    }

    public void finalize() throws Throwable {
      super.finalize();
    }

    public void setVisible(boolean value) {
      super.setVisible(value);
      // Clearing on hide lets showDialog build a fresh dialog next time.
      if (value == false)
        instance = null;
    }

    /**
     * The close box disposes without calling setVisible(false), so the instance is cleared here too.
     */
    public void dispose() {
      super.dispose();
      instance = null;
    }

    public static void showDialog() {
      if (instance == null) {
        instance = new ModelNavigationHelpDialog();
        instance.setVisible(true);
      }
      else
        instance.toFront();
    }

    private Font deriveFont2(Font parent, int style, float delta) {
      return parent.deriveFont(style, parent.getSize() + delta);
    }
  }
