/*
 * Groups five preference pages in tabs: General, Model, Table, Tree and Detail. Each page is
 * filled from stored settings when the panel is built. saveSettings writes every page back and is
 * left to the caller, so closing without calling it discards the edits.
 */
package syviDor;

import java.awt.event.KeyEvent;

import javax.swing.JTabbedPane;

public class PreferencesPanel extends BasePanel {
  //+fields
  private StartupPreferencesPanel startupPanel = new StartupPreferencesPanel();
  private ModelColorPanel modelPanel = new ModelColorPanel();
  private TablePreferencesPanel tablePanel = new TablePreferencesPanel();
  private TreeOptionsPanel treePanel = new TreeOptionsPanel();
  private ViewOptionsPanel detailPanel = new ViewOptionsPanel("Detail");
  
//+implementation
  //+constructor
  public PreferencesPanel() {
    this(false);
  }
  
  public PreferencesPanel(boolean useIcons) {
    super();
    // Loads the pages before they are placed in the tabs, so the first display already shows the
    // stored values.
    this.loadSettings();

    // Create a tabbed pane
    JTabbedPane panel = new JTabbedPane();

    panel.addTab("General", null, this.startupPanel, "Edit general preferences");
    panel.addTab("Model", null, this.modelPanel, "Edit model preferences");
    panel.addTab("Table", null, this.tablePanel, "Edit table preferences");
    panel.addTab("Tree", null, this.treePanel, "Edit tree preferences");
    panel.addTab("Detail", null, this.detailPanel, "Edit detail preferences");

    // The icon and mnemonic indices 0 to 4 follow the addTab order, so reordering the tabs means
    // renumbering both blocks.
    if (useIcons) {
      panel.setIconAt(0, SwingUtils.loadImageIcon("Images/Preferences/General.gif"));
      panel.setIconAt(1, SwingUtils.loadImageIcon("Images/Preferences/Model.gif"));
      panel.setIconAt(2, SwingUtils.loadImageIcon("Images/Preferences/Table.gif"));
      panel.setIconAt(3, SwingUtils.loadImageIcon("Images/Preferences/Tree.gif"));
      panel.setIconAt(4, SwingUtils.loadImageIcon("Images/Preferences/Detail.gif"));

    }

    // mnemonics for the cross-platform look and feel
    if (DialogHelper.isCrossPlatformLookAndFeel()) {
      panel.setMnemonicAt(0, KeyEvent.VK_G);
      panel.setMnemonicAt(1, KeyEvent.VK_M);
      panel.setMnemonicAt(2, KeyEvent.VK_T);
      // Tree takes R because T already belongs to Table.
      panel.setMnemonicAt(3, KeyEvent.VK_R);
      panel.setMnemonicAt(4, KeyEvent.VK_D);
    }

    this.add(panel);
  }
  //-constructor

  //+loadSettings
  public void loadSettings() {
    startupPanel.refreshFromSettings();
    modelPanel.loadSettings();
    tablePanel.loadSettings();
    treePanel.loadSettings();
    detailPanel.loadSettings();
  }
  //-loadSettings

  //+saveSettings
  public void saveSettings() {
    startupPanel.saveSettings();
    modelPanel.saveSettings();
    tablePanel.saveSettings();
    treePanel.saveSettings();
    detailPanel.saveSettings();
  }
  //-saveSettings
}
//-PreferencesPanel
