package syviDor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
  * A <code>JTextPane</code> that contains horizontally centered text.
  **/
public class CenteredTextPane extends JTextPane
  {

  /**
    * Constructor.
    * @param text The <code>String</code> to insert into the JTextPane.
    * @param font The <code>Font</code> to use.
    **/
  public CenteredTextPane(final String text, final Font font)
    {

    // set alignment and font style attributes
    SimpleAttributeSet style = new SimpleAttributeSet();
    // Centring is a paragraph attribute, so it only takes effect once these attributes are applied
    // to the paragraphs further down.
    StyleConstants.setAlignment(style, StyleConstants.ALIGN_CENTER);
    StyleConstants.setFontFamily(style, font.getFamily());
    StyleConstants.setBold(style, font.isBold());
    StyleConstants.setItalic(style, font.isItalic());
    StyleConstants.setFontSize(style, font.getSize());

    // create document and set text
    DefaultStyledDocument document = new DefaultStyledDocument();

    // Offset 0 is always valid in a new empty document; if the insert fails anyway, the trace is
    // only printed and the pane stays empty.
    try
      { document.insertString(0, text, style); }
    catch (BadLocationException exception)
      { exception.printStackTrace(); }

    // apply the same attributes to every paragraph so that the alignment
    // takes effect
    document.setParagraphAttributes(0, document.getLength(), style, true);

    // configure JTextPane
    setDocument(document);
    // Read-only, transparent and borderless, so the pane shows as centred text over its parent's
    // background.
    setEditable(false);
    setOpaque(false);
    setBorder(null);

    // calculate preferred size by multiplying the line height by the number of lines
    int lines = 1;

    // Each newline starts another line, so a trailing newline counts one extra, empty line.
    for (int i = 0; i < text.length(); i++)
      {
      if (text.charAt(i) == '\n')
        { lines++; }
      }

    // Metrics use an identity transform with antialiasing and fractional metrics on, plus one
    // pixel per line. For 3 lines of height 14.6 this gives (int)(3*15.6) = 46 pixels.
    float height = 1 + font.getLineMetrics(text, new FontRenderContext(new AffineTransform(), true, true)).getHeight();

    // Only the height is replaced; the width stays whatever the text pane computes for its
    // content.
    setPreferredSize(new Dimension(getPreferredSize().width, (int)(lines*height)));
    }

  /**
    * Calls the superclass finalizer.
    **/
  public void finalize() throws Throwable
    { super.finalize(); }

  }
