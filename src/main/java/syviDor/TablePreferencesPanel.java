/*
 * A preferences page titled Table with two check boxes for horizontal scroll bars and cell
 * tooltips. loadSettings copies the stored values from DisplaySettings.instance into the boxes,
 * and saveSettings writes the boxes back. Each method first runs the superclass version.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TablePreferencesPanel
	extends ViewOptionsPanel
{
	private JCheckBox
		showHorizontalScrollBar =
			new JCheckBox ("Show Horizontal Scroll Bar"),
		showToolTipsOnCells =
			new JCheckBox ("Show Tool Tips On Cells");
	public TablePreferencesPanel ()
	{
		super ("Table");
		// Runs before the layout, so the boxes already show the stored values when the panel
		// appears.
		loadSettings ();
		// The B and C mnemonics are set only under the cross-platform look and feel.
		if (DialogHelper.isCrossPlatformLookAndFeel ())
			{
				showHorizontalScrollBar.setMnemonic (KeyEvent.VK_B);
				showToolTipsOnCells.setMnemonic (KeyEvent.VK_C);
			}
		JPanel scrollingPanel;
		// Zero rows with one column lets the grid add a row for each box, with 10-pixel gaps.
		scrollingPanel = new JPanel (new GridLayout (0, 1, 10, 10));
		scrollingPanel.add (showHorizontalScrollBar);
		scrollingPanel.add (showToolTipsOnCells);
		scrollingPanel.setBorder
			(
				BorderFactory.createCompoundBorder
					(
						BorderFactory.createTitledBorder ("On New Tables:"),
						DialogHelper.emptyBorder (10)
					)
			);
		add (scrollingPanel, BorderLayout.CENTER);
	}
	public void loadSettings ()
	{
		super.loadSettings ();
		showHorizontalScrollBar.setSelected
			(DisplaySettings.instance.isShowHorizontalScrollBar ());
		showToolTipsOnCells.setSelected
			(DisplaySettings.instance.isShowToolTipsOnCells ());
	}
	public void saveSettings ()
	{
		super.saveSettings ();
		DisplaySettings.instance.setShowHorizontalScrollBar
			(showHorizontalScrollBar.isSelected ());
		DisplaySettings.instance.setShowToolTipsOnCells
			(showToolTipsOnCells.isSelected ());
	}
}
