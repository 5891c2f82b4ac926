package syviDor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This panel controls options that have to do with the tree view.
 */

public class TreeOptionsPanel extends ViewOptionsPanel {


	/**
	 * A radio button to set no parent detail.
	 */
	private JRadioButton openNoParentsButton = new JRadioButton ("Open No Parents");

	/**
	 * A radio button to set the root parent detail.
	 */
	private JRadioButton openRootParentButton = new JRadioButton ("Open Root Parent");

	/**
	 * A radio button to set the all parent detail.
	 */
	private JRadioButton openAllParentsButton = new JRadioButton ("Open All Parents");


	/**
	 * Constructs the tree view options tab.
	 */
	public TreeOptionsPanel () {
		super ("Tree");

		// The buttons are created as field initializers, so they already exist when the stored
		// setting selects one of them here.
		loadSettings ();

		// Mnemonics are set only under the cross-platform look and feel.
		if (DialogHelper.isCrossPlatformLookAndFeel ()) {
			openNoParentsButton.setMnemonic (KeyEvent.VK_N);
			openRootParentButton.setMnemonic (KeyEvent.VK_P);
			openAllParentsButton.setMnemonic (KeyEvent.VK_A);
		}

		//	Lay out the radio buttons.
		ButtonGroup group = new ButtonGroup ();

		group.add (openNoParentsButton);
		group.add (openRootParentButton);
		group.add (openAllParentsButton);

		JPanel treePanel = new JPanel (new GridLayout (0, 1, 10, 10));

		treePanel.add (openNoParentsButton);
		treePanel.add (openRootParentButton);
		treePanel.add (openAllParentsButton);
		treePanel.setBorder (BorderFactory.createCompoundBorder (
			BorderFactory.createTitledBorder ("On New Trees:"),
			DialogHelper.emptyBorder (10)));

		add (treePanel, BorderLayout.CENTER);
	}


	/**
	 * Loads current settings of the options panel from the preferences.
	 */
	public void loadSettings () {
		super.loadSettings ();
		//	Select the button for the current open nodes setting.
		switch (DisplaySettings.instance.getOpenNodes ()) {
		case 0:
			openNoParentsButton.setSelected (true);
			break;
		case 1:
			openRootParentButton.setSelected (true);
			break;
		case 2:
			openAllParentsButton.setSelected (true);
			break;
		}
	}


	/**
	 * Saves the current settings of the options panel to the preferences.
	 */
	public void saveSettings () {
		super.saveSettings ();

		//	Store the open nodes setting of the selected button.
		if (openNoParentsButton.isSelected ())
			DisplaySettings.instance.setOpenNodes (0);
		if (openRootParentButton.isSelected ())
			DisplaySettings.instance.setOpenNodes (1);
		if (openAllParentsButton.isSelected ())
			DisplaySettings.instance.setOpenNodes (2);
	}
}
