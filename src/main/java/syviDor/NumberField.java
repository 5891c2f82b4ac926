package syviDor;

import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A NumberField is a <code>JTextField</code> onto which has been imposed that it edits a single number.
 * <p>
 * NumberField uses a <code>NumberFormat</code> to generate it's text; using setFormat you can impose
 * another <code>NumberFormat</code> on this componont.
 * <p>
 * When the format is a DecimalFormat or a RangeNumberFormat, typed characters that cannot be part of
 * a number in that format are rejected with a beep.
 */

public class NumberField extends JTextField {

  private NumberFormat format;
  /**
   * While false, every typed or inserted character is accepted. setText clears it for the length
   * of its own call.
   */
  private boolean filtering;
  
  public NumberField() {
    // The default is 15 columns and an initial value of 0.
    this(NumberFormat.getNumberInstance(), new Long(0), 15);
  }
  
  public NumberField(int columns) {
    this(NumberFormat.getNumberInstance(), new Long(0), columns);
  }
  
  public NumberField(NumberFormat fmt, int columns) {
    this(fmt, new Long(0), columns);
  }
  
  public NumberField(NumberFormat fmt, Number initialValue, int columns) {
    super(columns);
    
    // document model that rejects characters not allowed by the format
    setDocument(new PlainDocument() {
      // One rejected character drops the whole insert, so pasting "12a" inserts nothing at all.
      public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        for (int i = 0; i < str.length(); i++) {
          if (! allows(NumberField.this, str.charAt(i))) {
            System.out.println("JNumberField: Invalid character: '" + str.charAt(i) + "'");
            Toolkit.getDefaultToolkit().beep();
            return;
          }
        }
        super.insertString(offset, str, a);
      }
      public void remove(int offset, int length) throws BadLocationException {
        super.remove(offset, length);
      }
    });
    
    format = fmt;
	  // Filtering is switched on only after the format is set, because isAllowedChar reads the
	  // format.
	  filtering = true;
    setNumber(initialValue);
  }
  
  public void finalize() throws Throwable {
    super.finalize();
  }
  
  /**
   * Display as class and value
   **/
  public String toString() {
    return new StringBuffer()
    .append(getClass().getName())
    .append(": ")
    .append(getText())
    .toString();
  }
  
  /**
   * Text set through this method is not filtered.
   **/
  public void setText(String t) {
	  // The previous state is restored after the call, so setNumber and reformat can write
	  // formatted text that holds characters the filter would refuse.
	  if (filtering) {
		  filtering = false;
		  super.setText(t);
		  filtering = true;
	  } else {
		  super.setText(t);
	  }
  }

  /**
   * Returns true if the format parses integers only.
   *
   **/
  public boolean isIntegerOnly() {
    return format.isParseIntegerOnly();
  }
    
  /**
   * Parses the text of this field.  If the whole text is not a valid number,
   * it throws a ParseException
   **/
  public Number getNumber() throws java.text.ParseException {
    ParsePosition d = new ParsePosition(0);
    Number n = format.parse(getText(), d);
    // Index 0 means nothing parsed, which also covers empty text. An index short of the length
    // means trailing text: "12x" stops at 2 and throws with offset 2.
    if ((d.getIndex() <= 0) || (d.getIndex() != getText().length())) {
      throw new ParseException("'" + getText() + "' is not a valid number", d.getIndex());
    }
    return  n;
  }

  /**
   * Sets the current format to be used for the number to text conversion.
   **/
  public void setFormat(NumberFormat newFormat) {
    format = newFormat;
    reformat();
  }

  /**
   * Sets the current maximum fraction digits for the number to text conversion.
   **/
  public void setMaximumFractionDigits(int i) {
    // This changes the NumberFormat object itself, then rewrites the text to match.
    format.setMaximumFractionDigits(i);
    reformat();
  }

  /**
   * Sets whether the format parses integers only.
   **/
  public void setIntegerOnly(boolean integerOnly) {
    format.setParseIntegerOnly(integerOnly);
    reformat();
  }

  /**
   * Set the current value of the number field.
   **/
  public void setNumber(Number value) {
    setText(format.format(value));
  }

  /**
   * Resets the text in the JTextField using the current format.
   * If the text is not a valid number, it is cut off where parsing failed.
   **/
  public void reformat() {
    try {
      Number v = getNumber();
      String newString = format.format(v);
      if (! newString.equals(getText()))
        setText(newString);
    } catch (ParseException pe) {
      // The text is cut at the first unparsable position, so "12x" becomes "12".
      setText(getText().substring(0, pe.getErrorOffset()));
    }
  }
  
  public String paramString() {
    return new StringBuffer()
    .append(super.paramString())
    .append(", text=")
    .append(getText())
    .append(", columns=")
    .append(getColumns())
    .toString();
  }
  
  private boolean isAllowedChar(char someChar) {
    
    /* when we're not filtering, accept any character */
	  if (! filtering) {
		  return true;
	  }
	  
	  // Get the symbols used in the currently selected format. 
    DecimalFormatSymbols symbols;
    if (format instanceof DecimalFormat) {
      symbols = ((DecimalFormat)format).getDecimalFormatSymbols();
    }
    else if (format instanceof RangeNumberFormat) {
      RangeNumberFormat rfmt = (RangeNumberFormat)format;
      // The exponent separator is matched case-insensitively, so both "e" and "E" pass.
      if (Character.toUpperCase(someChar) == Character.toUpperCase(rfmt.getExponentSeparator())) {
        return true;
      }
      symbols = rfmt.getSymbols();
    } else {
      // Formats of any other type get no character filtering.
      return true;
    }
    /* The + and - characters are allowed at any position; invalid syntax
     * is flagged as a parse error later.
     */
    return (Character.isDigit(someChar)
    || ((someChar == symbols.getDecimalSeparator()) && (! isIntegerOnly()))
    || (someChar == symbols.getGroupingSeparator())
    || (someChar == '+')
    || (someChar == symbols.getMinusSign()));
  }
  
  public static boolean allows(NumberField activeControl, char someChar) {
    return (activeControl.isAllowedChar(someChar));
  }
}
