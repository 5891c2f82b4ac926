package syviDor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * A ColorSwatch is a visual component that displays a color, and allows the user to edit the
 * displayed color in a <code>JColorChooser</code> dialog.
 * <P>
 * <ul>
 * <li> Editing is activated by hitting the space bar while the swatch has the focus, or by clicking the mouse.
 * <li> While the swatch has the focus or is being edited, a rectangle in the inverse color is drawn.
 * <li> If an input verifier is set and it rejects the newly chosen color, the previous color is restored.
 * </ul>
 * <P>
 * To change the editor which is used, use setColorChooser.
 */

public class ColorSwatch extends JComponent {
  /**
   * Only setColor writes this field, and it always sets focusColor with it, so the two stay in
   * step.
   */
  private Color           color;
  private Color           focusColor;
  private JColorChooser   colorChooser = new JColorChooser();
  private boolean         editing = false;
  
  public ColorSwatch() {
    this(Color.BLACK);
  }

  public ColorSwatch(Color initialColor) {
    
    // set default state
    this.setColor(initialColor);
    setBorder(UIManager.getBorder("TextField.border"));
    // setEnabled here also makes the swatch focusable; a disabled swatch cannot take focus, so the
    // space-bar binding cannot fire.
    this.setEnabled(true);
    
    // one action enabled when has focus
    this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "Edit");
    this.getActionMap().put("Edit", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        edit(ColorSwatch.this);
      }
    });
 
    // also allow mouse menipulation
    this.addMouseListener(new MouseAdapter() {
      public void  mouseClicked(MouseEvent e) {
        edit(ColorSwatch.this);
      }
    });
    this.addFocusListener(new FocusListener() {
      public void focusGained (FocusEvent e) {
        repaint();
      }
      public void focusLost (FocusEvent e) {
        repaint();
      }
    });
      
  }
  
  public void finalize() throws Throwable {
    super.finalize();
  }
  
  /** 
   * Show as "ClassName".
   **/
  public String toString() {
    return new StringBuffer().append(this.getClass().getName()).toString();
  }

  public void setEnabled(boolean enable) {
    super.setEnabled(enable);
    this.setFocusable(enable);
  }
  
  /**
   * Always opaque, because paintComponent fills the whole bounds before drawing the color.
   */
  public boolean isOpaque() {
    return true;
  }
  
  public void paintComponent(Graphics graphic) {
    
    // fill opaque field-of-color
    graphic.setColor(UIManager.getColor("TextField.background"));
    graphic.fillRect(0, 0, this.getWidth(), this.getHeight());
      
    graphic.setColor(color);
    // The color is inset 3 pixels on every side, so a margin of text-field background shows inside
    // the border.
    graphic.fillRect(3, 3, getWidth() - 6, getHeight() - 6);
    
    // if either have focus, or are busy editing, draw a bounding rectangle
    if (editing | this.isFocusOwner()) {
      graphic.setColor(focusColor);
      // drawRect covers width + 1 by height + 1 pixels, so 1 is subtracted to keep the outline on
      // the colored area.
      graphic.drawRect(3, 3, getWidth() - 6 - 1, getHeight() - 6 - 1);
    }
    
  }
  

  /**
   * Gets the current color chosen by the Swatch
   * @return Current color
   **/
  public Color getColor2() {
    return color;
  }

  /**
   * Sets the control to the given color
   * @param newColor Newly chosen color
   **/
  public void setColor(Color newColor) {
    color = newColor;
    // The outline uses the RGB inverse, for example (255, 200, 0) gives (0, 55, 255), and it is
    // always opaque. A null color is not accepted, because getRed would throw.
    focusColor = new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());
    this.setToolTipText(SwingUtils.describeColor(color));
    this.repaint();
  }
  
  /**
   * Sets the component into which the color is actually edited
   **/
  public void setColorChooser(JColorChooser newClooserChooser) {
    colorChooser = newClooserChooser;
  }
  
  private void showChooser() {

    ActionListener newOkListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Kept so that it can be put back if the verifier rejects the new color.
        Color oldColor = getColor2();  
        // The color is applied before verifying, because the verifier is handed this swatch and
        // sees its current state.
        setColor(chooserOf(ColorSwatch.this).getColor());
      
        // try applying the new color.
        // if the new color is not accepted by input verifier, and input verifier is not null, restore old color
        InputVerifier iv = getInputVerifier();
        if ((iv != null) && (! iv.verify(ColorSwatch.this))) {
          setColor(oldColor);
        }
        return;
      }
    };
    
    // A disabled swatch ignores both clicks and the space bar.
    if (this.isEnabled()) {
      // Set before the modal dialog opens so that the outline stays drawn while editing, even if
      // focus moves to the dialog.
      editing = true;
      this.requestFocusInWindow();
      colorChooser.setColor(this.getColor2());
      // show() on a modal dialog blocks until it closes. The cancel listener is null, so Cancel
      // leaves the color unchanged.
      JColorChooser.createDialog(this, "Choose Color", true, colorChooser, newOkListener, null).show();
      editing = false;
    }
  }

  public static void edit(ColorSwatch victim) {
    victim.showChooser();
  }
  
  public static JColorChooser chooserOf(ColorSwatch victim) {
    return victim.colorChooser;
  }
}
