package syviDor;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
  * A <code>TextAreaPanel</code> is a panel for interactively editing the
  * <code>String</code> held by a <code>TextHost</code>.
  * @see TextHost
  **/
public class TextAreaPanel extends FlagPanel implements ValueListener
  {

  // private references to objects managed by the panel
  private TextHost owner;
  /**
   * Holds the text being edited; it reaches the owner only when a type 0 event arrives.
   */
  private JTextArea textArea;

  /**
    * Constructor.
    * @param owner The <code>TextHost</code> associated with the panel.
    **/
  public TextAreaPanel(TextHost owner)
    {

    // initialize private references
    this.owner = owner;

    // create a JScrollPane
    textArea = new JTextArea(owner.getText());
    // Wraps at word boundaries, so long text grows downward inside the scroll pane instead of
    // sideways.
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.addMouseListener(new EditPopupMenu(textArea));

    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

    // listen for events from the TextHost
    owner.addValueListener(this);

    // panel layout
    setLayout(new BorderLayout());
    // BorderLayout's default centre position lets the scroll pane fill the whole panel.
    add(scrollPane);
    }

  /**
    * Converts the <code>TextAreaPanel</code> to a <code>String</code>.
    * @return The name of the class of which the <code>TextAreaPanel</code> is
    *         an instance.
    **/
  public String toString()
    { return getClass().getName(); }

  /**
    * Sets whether the <code>TextAreaPanel</code> is active.
    * @param active Whether the <code>TextAreaPanel</code> is active.
    **/
  public void setActive(boolean active)
    {
    // The superclass records the flag first, then the text area is enabled or disabled to match.
    super.setActive(active);
    textArea.setEnabled(active);
    }

  /**
    * Updates the <code>String</code> represented by the
    * <code>TextHost</code> from the text area when an event of type 0
    * arrives.
    * @param e The <code>ValueEvent</code> to handle.
    **/
  public void valueChanged(ValueEvent e)
    {
    // Only type 0 copies the text into the owner; other types are ignored, and the area is never
    // refreshed from the owner here.
    if (e.getKind() == 0)
      { owner.setText(textArea.getText()); }
    }

  /**
    * Returns the current value of the <code>String</code> in the
    * <code>TextAreaPanel</code>.
    * @return The current value of the <code>String</code> in the
    *         <code>TextAreaPanel</code>.
    **/
  public String getText()
    { return textArea.getText(); }

  /**
    * Stops listening for events from the <code>TextHost</code>.
    **/
  public void commit()
    { owner.removeValueListener(this); }

  }
