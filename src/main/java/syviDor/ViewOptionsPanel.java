/*
 * Options page with two check boxes for status bar and toolbar visibility, stored per settingsKey
 * in the shared DisplaySettings instance. loadSettings copies the stored values into the boxes,
 * and saveSettings writes them back.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ViewOptionsPanel extends BasePanel {
   
   private JCheckBox statusBarBox = new JCheckBox("Show Status Bar");
   private JCheckBox toolbarBox   = new JCheckBox("Show Toolbar");
   private String settingsKey;
   
   public ViewOptionsPanel(String settingsKey) {
      super();
      this.settingsKey = settingsKey;
      // Mnemonics are set only under the cross-platform look and feel; other look and feels get
      // none.
      if (DialogHelper.isCrossPlatformLookAndFeel()) {
         statusBarBox.setMnemonic(KeyEvent.VK_S);
         toolbarBox.setMnemonic(KeyEvent.VK_H);
      }
      // Zero rows with one column stacks the boxes vertically, however many are added.
      JPanel optionsPanel = new JPanel(new GridLayout(0, 1, 10, 10));
      optionsPanel.add(statusBarBox);
      optionsPanel.add(toolbarBox);
      setLayout(new BorderLayout(10, 10));
      add(optionsPanel, BorderLayout.NORTH);
      setBorder(BorderFactory.createEmptyBorder(10, 40, 10, 40));
   }
   
   public void loadSettings() {
      statusBarBox.setSelected(DisplaySettings.instance.isShowStatusBar(settingsKey));
      toolbarBox.setSelected(DisplaySettings.instance.isShowToolbar(settingsKey));
   }
   
   public void saveSettings() {
      DisplaySettings.instance.setShowStatusBar(settingsKey, statusBarBox.isSelected());
      DisplaySettings.instance.setShowToolbar(settingsKey, toolbarBox.isSelected());
   }
   
}
