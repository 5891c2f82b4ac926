/*
 * Colour chooser with a star gradient panel, a planet swatch panel and two of the chooser's
 * default panels, previewed through a ColorPreview bound to the shared selection model.
 */
package syviDor;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.AbstractColorChooserPanel;

public class AstroColorChooser extends JColorChooser
{
	public AstroColorChooser()
	{
		RgbColorChooserPanel starPanel = new RgbColorChooserPanel(255, 10);
		starPanel.setDisplayName("Star "+starPanel.getDisplayName());
		ColorSwatchChooser planetPanel = new ColorSwatchChooser();
		planetPanel.setDisplayName("Planet "+planetPanel.getDisplayName());
		// Indices 1 and 2 are read before this call replaces the panels, so they pick from the
		// default set.
		setChooserPanels(new AbstractColorChooserPanel[]{
			starPanel,
			planetPanel,
			getChooserPanels()[1],
			getChooserPanels()[2]
			});

		setPreviewPanel(new ColorPreview(getSelectionModel()));
	}

	public void finalize() throws Throwable
	{
		super.finalize();
	}

	public String toString()
	{
		return getClass().getName();
	}

}
