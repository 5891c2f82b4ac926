package syviDor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * A NumberFormat subclass which combines regular and scientific number notation, using scientific notation only for very large or very
 * small absolute magnitudes.
 * 
 * <p>The default RangeNumberFormat displays numbers with at least one digit after the decimal point, using scientific notation if the
 * absolute magnitude of each number is extremely large or extremely small.
 * 
 * <p>Each RangeNumberFormat stores a pair of {@code DecimalFormat} objects, one to display the number in regular notation and the other to
 * display the number in scientific notation.
 */
public class RangeNumberFormat extends NumberFormat {
    /**
     * The lower end of the range outside of which the magnitudes of formatted numbers are displayed using scientific notation. Defaults
     * to {@code 0.001}.
     */
    private double lowerBound;

    /**
     * The upper end of the range outside of which the magnitudes of formatted numbers are displayed using scientific notation. Defaults
     * to {@code 1000000}.
     */
    private double upperBound;

    /**
     * A DecimalFormat which always uses regular notation.
     */
    private DecimalFormat fixedFormat;

    /**
     * A DecimalFormat which always uses scientific notation.
     */
    private DecimalFormat scientificFormat;

    /**
     * The character between the significand and exponent which signals an exponent.
     */
    private char exponentSeparator;

    /**
     * Create a RangeNumberFormat for the default locale.
     */
    public RangeNumberFormat() {
        // One fraction digit in both notations: 12.5 formats as "12.5" and 25000000 as "2.5E7".
        this("0.0", "0.0E0");
    }

    /**
     * Create a RangeNumberFormat for the default locale with the given number format patterns.
     * 
     * @param fixedPattern the pattern for the regular DecimalFormat subformatter.
     * @param scientificPattern the pattern for the scientific DecimalFormat subformatter.
     * @see DecimalFormat
     */
    public RangeNumberFormat(String fixedPattern, String scientificPattern) {
        // 'E' is what DecimalFormat writes for an exponent, so with this separator the replacement
        // in format and parse changes nothing.
        this(fixedPattern, scientificPattern, new DecimalFormatSymbols(), 'E');
    }

    /**
     * Create a RangeNumberFormat with the given number format patterns and symbols.
     * 
     * @param fixedPattern the pattern for the regular DecimalFormat subformatter.
     * @param scientificPattern the pattern for the scientific DecimalFormat subformatter.
     * @param symbols the DecimalFormatSymbols specifying the number notation.
     * @param exponentSeparator the separator between the significand and exponent of formatted numbers. Examples: {@code 'E'},
     *            {@code 'e'}, {@code 'x'}.
     * @see DecimalFormat
     */
    public RangeNumberFormat(String fixedPattern, String scientificPattern, DecimalFormatSymbols symbols, char exponentSeparator) {
        // The fixed range is 0.001 inclusive to 1 000 000 exclusive.
        this(fixedPattern, scientificPattern, symbols, exponentSeparator, 1d / 1000, 1_000_000);
    }

    /**
     * Create a RangeNumberFormat with the given number format patterns, symbols and lower and upper bounds.
     * 
     * @param fixedPattern the pattern for the regular DecimalFormat subformatter.
     * @param scientificPattern the pattern for the scientific DecimalFormat subformatter.
     * @param symbols the DecimalFormatSymbols specifying the number notation.
     * @param exponentSeparator the separator between the significand and exponent of formatted numbers. Examples: {@code 'E'},
     *            {@code 'e'}, {@code 'x'}.
     * @param lowerBound the lower end of the range outside of which the magnitudes of formatted numbers are displayed using scientific
     *            notation.
     * @param upperBound the upper end of the range outside of which the magnitudes of formatted numbers are displayed using scientific
     *            notation.
     * @see DecimalFormat
     */
    public RangeNumberFormat(String fixedPattern, String scientificPattern, DecimalFormatSymbols symbols, char exponentSeparator,
        double lowerBound, double upperBound) {
        this.fixedFormat = new DecimalFormat(fixedPattern, symbols);
        this.scientificFormat = new DecimalFormat(scientificPattern, symbols);
        this.exponentSeparator = exponentSeparator;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /**
     * Finalize this RangeNumberFormat.
     * 
     * @throws Throwable any exceptions which occur during execution
     */
    @Override
    public void finalize()
        throws Throwable {
        super.finalize();
    }

    /**
     * Return a copy (clone) of this RangeNumberFormat.
     */
    public Object clone() {
        RangeNumberFormat format;
        // The subformats are cloned so that changing fraction digits on a copy, as
        // NumberCellRenderer does on its clone, leaves the original unchanged.
        format = (RangeNumberFormat) super.clone();
        format.fixedFormat = (DecimalFormat) format.fixedFormat.clone();
        format.scientificFormat = (DecimalFormat) format.scientificFormat.clone();
        return format;
    }

    /**
     * Indicate whether this RangeNumberFormat is equal to another object.
     * 
     * @return {@code true} if {@code this} is equal to another object, {@code false} if {@code this} is not equal to another object
     * @param object an object with which {@code this} is to be compared
     */
    public boolean equals(Object object) {
        boolean equal;
        equal = super.equals(object);
        // If the superclass considers the objects equal:
        if (equal) {
            RangeNumberFormat format;
            format = (RangeNumberFormat) object; // The superclass equals method has checked the class.
            equal = fixedFormat.equals(format.fixedFormat) && scientificFormat.equals(format.scientificFormat)
                && exponentSeparator == format.exponentSeparator && lowerBound == format.lowerBound && upperBound == format.upperBound;
        }
        return equal;
    }

    /**
     * Return an int based on this RangeNumberFormat's members.
     * 
     * @return an int based on this RangeNumberFormat's members
     */
    public int hashCode() {
        int hash;
        // The hash uses only the subformats. Objects that are equal under equals have equal
        // subformats, so they share a hash.
        hash = fixedFormat.hashCode() ^ scientificFormat.hashCode();
        return hash;
    }

    public int getMinimumIntegerDigits() {
        // Getters read only the fixed subformat. The setters below write both subformats so the
        // two stay in step and these getters describe both.
        return fixedFormat.getMinimumIntegerDigits();
    }

    public int getMaximumIntegerDigits() {
        return fixedFormat.getMaximumIntegerDigits();
    }

    public int getMinimumFractionDigits() {
        return fixedFormat.getMinimumFractionDigits();
    }

    public int getMaximumFractionDigits() {
        return fixedFormat.getMaximumFractionDigits();
    }

    public boolean isGroupingUsed() {
        return fixedFormat.isGroupingUsed();
    }

    public boolean isParseIntegerOnly() {
        return fixedFormat.isParseIntegerOnly();
    }

    public void setMinimumIntegerDigits(int newValue) {
        fixedFormat.setMinimumIntegerDigits(newValue);
        scientificFormat.setMinimumIntegerDigits(newValue);
    }

    public void setMaximumIntegerDigits(int newValue) {
        fixedFormat.setMaximumIntegerDigits(newValue);
        scientificFormat.setMaximumIntegerDigits(newValue);
    }

    public void setMinimumFractionDigits(int newValue) {
        fixedFormat.setMinimumFractionDigits(newValue);
        scientificFormat.setMinimumFractionDigits(newValue);
    }

    public void setMaximumFractionDigits(int newValue) {
        fixedFormat.setMaximumFractionDigits(newValue);
        scientificFormat.setMaximumFractionDigits(newValue);
    }

    public void setGroupingUsed(boolean newValue) {
        fixedFormat.setGroupingUsed(newValue);
        scientificFormat.setGroupingUsed(newValue);
    }

    public void setParseIntegerOnly(boolean value) {
        fixedFormat.setParseIntegerOnly(value);
        scientificFormat.setParseIntegerOnly(value);
    }

    /**
     * Format a long integer as text.
     * 
     * @return the string buffer with the formatted number appended
     * @param number the long integer to be formatted
     * @param output the string buffer to append to
     * @param position the field position passed to the underlying DecimalFormat
     */
    public StringBuffer format(long number, StringBuffer output, FieldPosition position) {
        int mark, i;
        // mark is the buffer length before formatting, so the scan touches only the newly appended
        // text. Scanning from the end replaces only the last 'E', the exponent marker; with 'x',
        // 1.5E7 becomes "1.5x7".
        mark = output.length();
        (isFixedRange(number) ? fixedFormat : scientificFormat).format(number, output, position);
        // Replace the 'E' of the appended text with the designated exponent separator:
        for (i = output.length() - 1; i >= mark; i--)
            if (output.charAt(i) == 'E') {
                output.setCharAt(i, exponentSeparator);
                break;
            }
        return output;
    }

    /**
     * Format a double as text.
     * 
     * @return the string buffer with the formatted number appended
     * @param number the double to be formatted
     * @param output the string buffer to append to
     * @param position the field position passed to the underlying DecimalFormat
     */
    public StringBuffer format(double number, StringBuffer output, FieldPosition position) {
        // The long overload above does the same replacement. NaN and infinities fail isFixedRange
        // and go to the scientific subformat.
        int mark, i;
        mark = output.length();
        (isFixedRange(number) ? fixedFormat : scientificFormat).format(number, output, position);
        // Replace the 'E' of the appended text with the designated exponent separator:
        for (i = output.length() - 1; i >= mark; i--)
            if (output.charAt(i) == 'E') {
                output.setCharAt(i, exponentSeparator);
                break;
            }
        return output;
    }

    /**
     * Parse a string into a number.
     * 
     * @return a number representing the specified string
     * @param text the string to be parsed
     * @param status the parse position within {@code text} and the error index within {@code text}, used to indicate success or failure
     */
    public Number parse(String text, ParsePosition status) {
        // Empty text is passed straight to the subformat. With separator 'e', "+1.5e+3" is
        // rewritten to "01.5E03". Only the first '+' is examined, and every occurrence of the
        // separator is replaced.
        int i;
        // If the string is not empty:
        if (text.length() > 0) {
            // If the first character is a '+', replace it with a '0' because DecimalFormat does not accept '+':
            if (text.charAt(0) == '+')
                text = "0" + text.substring(1);

            // Convert the exponent separator to 'E', the one DecimalFormat expects:
            text = text.replace(exponentSeparator, 'E');

            // Find the first '+':
            i = text.indexOf('+');

            // If it is the sign of the exponent, replace it with a '0' because DecimalFormat does not accept '+':
            if (i > 0 && text.charAt(i - 1) == 'E')
                text = text.substring(0, i) + "0" + text.substring(i + 1);
        }
        // Parsing always uses the fixed subformat, whichever notation the text is in.
        return fixedFormat.parse(text, status);
    }

    /**
     * Returns a copy of the decimal format symbols used by this NumberFormat.
     * 
     * @return desired DecimalFormatSymbols
     * @see java.text.DecimalFormatSymbols
     */
    public DecimalFormatSymbols getSymbols() {
        // Only the fixed subformat's symbols are returned; setSymbols keeps both subformats equal.
        return fixedFormat.getDecimalFormatSymbols();
    }

    /**
     * Return the character between the significand and exponent which signals an exponent.
     * 
     * @return the character between the significand and exponent which signals an exponent
     */
    public char getExponentSeparator() {
        return exponentSeparator;
    }

    /**
     * Set the decimal format symbols for this number format.
     * 
     * @param newSymbol the DecimalFormatSymbols this formatter will use to format and parse numerals, signs, etc.
     * @see java.text.DecimalFormatSymbols
     */
    public void setSymbols(DecimalFormatSymbols newSymbol) {
        fixedFormat.setDecimalFormatSymbols(newSymbol);
        scientificFormat.setDecimalFormatSymbols(newSymbol);
    }

    /**
     * Set the character between the significand and exponent which signals an exponent.
     * 
     * @param newValue the character between the significand and exponent which signals an exponent
     */
    public void setExponentSeparator(char newValue) {
        // The exponent separator is independent of the symbols and affects only the rewriting in
        // format and parse.
        exponentSeparator = newValue;
    }

    /**
     * Set the lower end of the range outside of which the magnitudes of formatted numbers are displayed using scientific notation.
     * 
     * @param newValue the lower end of the range outside of which the magnitudes of formatted numbers are displayed using scientific
     *            notation.
     */
    public void setLowerBound(double newValue) {
        lowerBound = newValue;
    }

    /**
     * Set the upper end of the range outside of which the magnitudes of formatted numbers are displayed using scientific notation.
     * 
     * @param newValue the upper end of the range outside of which the magnitudes of formatted numbers are displayed using scientific
     *            notation.
     */
    public void setUpperBound(double newValue) {
        upperBound = newValue;
    }

    /**
     * Return {@code true} if {@code number} exists in the regular notation range, {@code false} if {@code number} exists in the scientific
     * notation range.
     * 
     * @return {@code true} if {@code number} exists in the regular notation range, {@code false} if {@code number} exists in the scientific
     *         notation range
     * @param number a number whose range is to be found
     */
    public boolean isFixedRange(double number) {
        // Zero is always fixed; otherwise the lower bound is inclusive and the upper bound
        // exclusive. With the defaults, 0.001 and 999999 are fixed, while 0.0009 and 1000000 are
        // scientific. Negative numbers use their magnitude, and NaN is scientific.
        number = Math.abs(number);
        return number == 0.0 || lowerBound <= number && number < upperBound;
    }
}
