package syviDor;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A UnitLabel is a label attached to a component.  Its text is one of the forms of a
 * StarProperty's name, chosen by index: 0 symbol, 1 abbreviation, 2 short name, 3 long name,
 * 4 description.  Unless the description is the text, it is shown as the tooltip.
 */

public class UnitLabel extends JLabel {
  private StarProperty source;
  private JComponent labelTarget;

  public UnitLabel(StarProperty seaProperty, JComponent sea) {
    // Defaults to form 2, the short name.
    this(seaProperty, sea, 2);
  }

  public UnitLabel(StarProperty seaProperty, JComponent sea, int unitID) {
    this.source = seaProperty;
    this.labelTarget = sea;
    this.setLabelFor(sea);
    
    // For any other unitID the text is left unset.
    switch (unitID) {
      case 0 : 
        setText(seaProperty.getSymbol());
        break;
      case 1 : 
        setText(seaProperty.getAbbreviation());
        break;
      case 2 : 
        setText(seaProperty.getShortName());
        break;
      case 3 : 
        setText(seaProperty.getLongName());
        break;
      case 4 : 
        setText(seaProperty.getDescription());
        break;
    }
    // The description becomes the tooltip, unless it is already the label's text.
    this.setToolTipText(unitID == 4 ? null : seaProperty.getDescription());
    return;
  }
  
  public void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Show out class name
   **/
  public String toString() {
    return new StringBuffer().append(this.getClass().getName()).toString();
  }
}
