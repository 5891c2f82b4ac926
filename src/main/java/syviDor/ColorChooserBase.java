package syviDor;

import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * Base class for color chooser panels.
 */
public abstract class ColorChooserBase extends AbstractColorChooserPanel
{
    public void finalize() throws Throwable
    {
        // Only delegates to the superclass; no resources of its own are released here.
        super.finalize();
    }
}
