package syviDor;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * A cell renderer which displays a number using a {@link NumberFormat}, optionally reducing the number of fraction digits so that the
 * text fits in the column width. The fit mode selects how this is done:
 * <ul>
 *    <li>{@code 0}: the number is displayed as formatted, without fitting.
 *    <li>{@code 1}: fraction digits are deleted from the formatted text.
 *    <li>Any other value: the number is reformatted with fewer maximum fraction digits.
 * </ul>
 */
public class NumberCellRenderer extends QuietCellRenderer {
    /**
     * The format used to display numbers.
     */
    private NumberFormat format;
    private int fitMode;
    private char decimalSeparator, exponentSeparator;
    /**
     * The buffer and field position are reused on every call, so rendering does not allocate but
     * handles one cell at a time.
     */
    private StringBuffer buffer;
    private FieldPosition fieldPosition;

    /**
     * Create a number cell renderer for the default locale.
     */
    public NumberCellRenderer() {
        this(NumberFormat.getInstance(), 0);
    }

    /**
     * Create a number cell renderer with the specified format and fit mode.
     * 
     * @param format the format used by this cell renderer (typically a DecimalFormat)
     * @param fitMode the method the formatter uses to fit the cell's value in its display area
     */
    public NumberCellRenderer(NumberFormat format, int fitMode) {
        this.buffer = new StringBuffer();
        this.fieldPosition = new FieldPosition(0);
        setFormat(format);
        setFitMode(fitMode);
        setHorizontalAlignment(RIGHT);
    }

    /**
     * Display the class name of this number cell renderer.
     * 
     * @return the class name of this number cell renderer
     */
    public String toString() {
        return getClass().getName();
    }

    /**
     * This is left empty so the cell text comes only from the formatted number set in
     * getTableCellRendererComponent.
     */
    @Override
    public void setValue(Object value) {
    }

    /**
     * Specify the format used by this table cell renderer.
     * 
     * @param format the format used by this table cell renderer (typically a DecimalFormat)
     */
    public void setFormat(NumberFormat format) {
        // The format is cloned because fitting changes its maximum fraction digits temporarily;
        // the caller's format stays untouched. For formats that are neither DecimalFormat nor
        // RangeNumberFormat, the separators keep their previous values.
        this.format = (NumberFormat) format.clone();
        if (format instanceof DecimalFormat) {
            this.decimalSeparator = ((DecimalFormat) format).getDecimalFormatSymbols().getDecimalSeparator();
            this.exponentSeparator = 'E';
        }
        else if (format instanceof RangeNumberFormat) {
            RangeNumberFormat rangeFormat;
            rangeFormat = (RangeNumberFormat) format;
            this.decimalSeparator = rangeFormat.getSymbols().getDecimalSeparator();
            this.exponentSeparator = rangeFormat.getExponentSeparator();
        }
    }

    /**
     * Specify the method the formatter uses to fit the cell's value in its display area. The default mode is {@code 0}.
     * 
     * @param mode the method the formatter uses to fit the cell's value in its display area
     */
    public void setFitMode(int mode) {
        this.fitMode = mode;
    }

    /**
     * Return this renderer configured to display the specified number.
     * 
     * @param component the table in which the cell is rendered
     * @param value the cell's value, a Number
     * @param isSelected {@code true} if the cell is to be rendered with the selection highlighted; otherwise {@code false}
     * @param hasFocus {@code true} if the cell has the focus
     * @param row the row index of the cell being drawn
     * @param column the column index of the cell being drawn, whose width limits the displayed text
     * @return a component whose display area contains the formatted value
     */
    public Component getTableCellRendererComponent(JTable component, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        double number;
        super.getTableCellRendererComponent(component, value, isSelected, hasFocus, row, column);
        // The value must be a Number: other types throw ClassCastException and null throws
        // NullPointerException.
        number = ((Number) value).doubleValue();
        // If the number should not be truncated to fit the display area:
        if (fitMode == 0)
            setText(format.format(number));
        else {
            TableColumnModel columnModel;
            int i, columnWidth, extraSpace;
            columnModel = component.getColumnModel();
            // The margin plus one pixel is reserved on each side: a margin of 1 reserves 4 pixels,
            // leaving 56 of a 60-pixel column.
            extraSpace = (columnModel.getColumnMargin() + 1) << 1;
            columnWidth = columnModel.getColumn(column).getWidth() - extraSpace;
            // If the column is narrower than its margins:
            if (columnWidth < 0)
                columnWidth = 0;
            // Format the number:
            this.buffer.setLength(0);
            format.format(number, this.buffer, fieldPosition);

            String text;
            int stringWidth;
            text = this.buffer.toString();
            Font font;
            FontMetrics metrics;
            font = component.getFont();
            // Widths are measured with the table's font through the default toolkit.
            metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
            stringWidth = metrics.stringWidth(text);

            // If the formatted string does not fit in the display area:
            if (stringWidth > columnWidth) {
                int decimal, exponent, delta, digits;
                decimal = text.indexOf(this.decimalSeparator);
                exponent = text.indexOf(this.exponentSeparator);
                // If the number is not in scientific notation, use the string length as the exponent:
                if (exponent < 0)
                    exponent = text.length();
                // Estimate the number of fraction digits to keep from the overflow measured in widths of '0':
                delta = exponent - decimal - 1 - ((stringWidth - columnWidth) / metrics.charWidth('0') + 1);
                if (delta < 0)
                    delta = 0;
                // Find how many decimal places can fit in the display area:
                for (digits = delta; digits >= 0; digits--) {
                    // If the text should be truncated, delete the fraction digits after delta digits:
                    if (fitMode == 1) {
                        if (decimal >= 0) {
                            buffer.delete(digits + decimal + 1, exponent);
                            exponent = digits + decimal + 1;
                        }
                    }
                    else {
                        // The maximum fraction digits are saved and restored so the next cell
                        // starts from the configured format. RangeNumberFormat applies the setting
                        // to both subformats.
                        i = format.getMaximumFractionDigits();
                        format.setMaximumFractionDigits(digits);
                        this.buffer.setLength(0);
                        format.format(number, this.buffer, fieldPosition);
                        format.setMaximumFractionDigits(i);
                    }
                    // If no digit count fits, the loop ends with the shortest text tried, which
                    // may still be wider than the column.
                    text = this.buffer.toString();
                    stringWidth = metrics.stringWidth(text);
                    // If the string may be rendered in the field:
                    if (stringWidth <= columnWidth)
                        break;
                }
            }
            setText(text);
        }
        return this;
    }
}
