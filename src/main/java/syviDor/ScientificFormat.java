package syviDor;

import java.text.DecimalFormatSymbols;

//-----------------------------------------------------------------------------
// Represents a formatter that can format and parse numbers using
// a scientific notation.
//-----------------------------------------------------------------------------
public class ScientificFormat extends RangeNumberFormat
{
    // Create a ScientificFormat object.
    public ScientificFormat()
    {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // NaN values format as "N/A".
        symbols.setNaN ("N/A");
        setSymbols (symbols);
        setExponentSeparator ('e');
        // Up to 15 fraction digits, about the precision a double carries.
        setMaximumFractionDigits (15);
    }
}
