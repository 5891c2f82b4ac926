/*
 * Builds a preferences panel with two look-and-feel checkboxes and a titled group of four radio
 * buttons for the startup action. Their state is loaded from the shared DisplaySettings instance
 * when the panel is built and again on each refreshFromSettings call. saveSettings writes the
 * state back, using the same numbering of startup actions 0 to 3 as the loading code.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class StartupPreferencesPanel extends BasePanel {

  private JCheckBox brushedMetalCheck = new JCheckBox("Use Brushed Metal Look & Feel");
  private JCheckBox menuIconsCheck    = new JCheckBox("Show Menu Icons");

  private JRadioButton doNothingButton    = new JRadioButton("Do Nothing");
  private JRadioButton createNewButton    = new JRadioButton("Create New Simulation");
  private JRadioButton openLatestButton   = new JRadioButton("Open Latest Simulation");
  private JRadioButton showChooserButton  = new JRadioButton("Show File Chooser");

  // Constructor
  public StartupPreferencesPanel() {
    super();

    // Field initializers have already created the controls, so their selection can be loaded here,
    // before enablement, mnemonics and layout are applied.
    refreshFromSettings();

    brushedMetalCheck.setEnabled(DialogHelper.isSystemLookAndFeel());
    // The do-nothing option is enabled only when DialogHelper reports a Mac screen menu bar, but
    // refreshFromSettings can still select it while it is disabled.
    doNothingButton.setEnabled(DialogHelper.isMacScreenMenuBar());

    // Mnemonics are assigned only under the cross-platform look and feel; otherwise the controls
    // have none.
    if (DialogHelper.isCrossPlatformLookAndFeel()) {
      brushedMetalCheck.setMnemonic(KeyEvent.VK_U);
      menuIconsCheck.setMnemonic(KeyEvent.VK_H);
      doNothingButton.setMnemonic(KeyEvent.VK_N);
      createNewButton.setMnemonic(KeyEvent.VK_C);
      openLatestButton.setMnemonic(KeyEvent.VK_O);
      showChooserButton.setMnemonic(KeyEvent.VK_S);
    }

    JPanel checkPanel = new JPanel(new GridLayout(0, 1, 10, 10));
    checkPanel.add(brushedMetalCheck);
    checkPanel.add(menuIconsCheck);

    // The group lets at most one of the four buttons be selected at a time, and saveSettings
    // relies on this.
    ButtonGroup group = new ButtonGroup();
    group.add(doNothingButton);
    group.add(createNewButton);
    group.add(openLatestButton);
    group.add(showChooserButton);
    JPanel startupPanel = new JPanel(new GridLayout(0, 1, 10, 10));
    startupPanel.add(doNothingButton);
    startupPanel.add(createNewButton);
    startupPanel.add(openLatestButton);
    startupPanel.add(showChooserButton);
    startupPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("On Startup:"), DialogHelper.emptyBorder(10)));

    setLayout(new BorderLayout(10, 10));
    add(checkPanel, BorderLayout.NORTH);
    add(startupPanel, BorderLayout.CENTER);

    setBorder(BorderFactory.createEmptyBorder(10, 40, 10, 40));
  }

  public void refreshFromSettings() {
    brushedMetalCheck.setSelected(DisplaySettings.instance.isUseBrushedMetal());
    menuIconsCheck.setSelected(DisplaySettings.instance.isShowMenuIcons());

    // Startup action: 0 = do nothing, 1 = new, 2 = open latest, 3 = file chooser.
    switch (DisplaySettings.instance.getStartup()) {
      case 0: {
        doNothingButton.setSelected(true);
        break;
      }
      case 1: {
        createNewButton.setSelected(true);
        break;
      }
      case 2: {
        openLatestButton.setSelected(true);
        break;
      }
      case 3: {
        showChooserButton.setSelected(true);
        break;
      }
      // An out-of-range stored value leaves the current selection as it is, so on a new panel no
      // startup button is selected.
      default: {
        break;
      }
    }
  }

  public void saveSettings() {
    boolean selected = brushedMetalCheck.isSelected();
    // The setting is written, and the restart notice shown, only when the value changed; for
    // example, stored false and checked true gives "The change to brushed metal look & feel will
    // take place...".
    if (DisplaySettings.instance.isUseBrushedMetal() != selected) {
      DisplaySettings.instance.setUseBrushedMetal(selected);

      String change = "The change " + (selected ? "to" : "from");
      MessageDialogs.showInfo(change
          + " brushed metal look & feel will take place the next time you start up SyviDor.");
    }

    DisplaySettings.instance.setShowMenuIcons(menuIconsCheck.isSelected());

    // Each selected button stores its index, and the group allows only one; if none is selected,
    // the stored startup value stays unchanged.
    if (doNothingButton.isSelected()) {
      DisplaySettings.instance.setStartup(0);
    }
    if (createNewButton.isSelected()) {
      DisplaySettings.instance.setStartup(1);
    }
    if (openLatestButton.isSelected()) {
      DisplaySettings.instance.setStartup(2);
    }
    if (showChooserButton.isSelected()) {
      DisplaySettings.instance.setStartup(3);
    }
  }

}
