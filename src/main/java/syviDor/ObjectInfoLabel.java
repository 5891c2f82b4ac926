/*
 * Label showing the symbol of the unit stored at a fixed index in the settings, with its plural
 * name as tooltip, and rereading both on every panel event.
 */
package syviDor;

import javax.swing.JLabel;

public class ObjectInfoLabel extends JLabel implements EvolveListener
{
    private Settings model;
    private int	index;

    public ObjectInfoLabel(Settings model, int index)
    {

        super();
        this.model = model;
        this.index = index;
        updateText();
    }

    public void finalize() throws Throwable
	{
		super.finalize();
	}

	public String toString()
	{
        return getClass().getName();
    }

	public void	handleEvent(PanelEvent e)
	{
		updateText();
	}

	private void	updateText()
	{
		Unit	unit = model.getElement(index);

		setText(unit.getSymbol());
		setToolTipText(unit.getPluralName());
	}
}
