/*
 * Fills a swatch grid with RGB colors. Each channel follows the same level profile, and red and
 * blue read it shifted by a third and two thirds of the column count. The constructors chain down
 * to the seven-argument one. That constructor sizes the grid from the intensity count and sets
 * every cell once, scaling the channelLevel result into each channel's min to max range.
 */
package syviDor;

import java.awt.Color;

public class ColorPalette extends SwatchGridPanel
{
    /**
     * These are the construction arguments, kept only for the getters below. The colors are
     * computed once in the constructor.
     */
    private int intensities, minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue;
    
    // Construction
	/**
		Create a red, green, blue color palette.
	*/
    public ColorPalette()
    {
        this( 6 );
	}
    
	/**
		Create a red, green, blue color palette.
	*/
    public ColorPalette( int intensities )
    {
        this( intensities, 0, 255 );
    }
    
	/**
		Create a red, green, blue color palette whose color levels vary between the specified values.
	*/
    public ColorPalette( int intensities, int minIntensity, int maxIntensity )
    {
        this( intensities, minIntensity, maxIntensity, minIntensity, maxIntensity, minIntensity, maxIntensity );
    }
    
	/**
		Create a red, green, blue color palette whose color levels vary between the specified values.
	*/
    public ColorPalette( int intensities, int minR, int maxR, int minG, int maxG, int minB, int maxB )
    {
        // The grid size comes from intensities: with 6, the arguments are 11 and 30.
        super( new ColorGrid( ( 2 * intensities - 1 ), 6 * ( intensities - 1 ) ) );
        ColorGrid grid = (ColorGrid)getColorSource();
        
		// Fewer than two levels would make the channel formulas below divide by zero through
		// intensities - 1.
		if( intensities < 2 )
			throw new IllegalArgumentException( "intensities < 2" );
		
		// Initialize attributes
		this.intensities = intensities;
		this.minRed = minR;
		this.maxRed = maxR;
		this.minGreen = minG;
		this.maxGreen = maxG;
		this.minBlue = minB;
		this.maxBlue = maxB;
		
        int dR = maxR - minR;
		int dG = maxG - minG;
		int dB = maxB - minB;
		
		int rowCount = getRowCount();
		int colCount = getColumnCount();
        
        // Setup the colors
        int r, g, b;
        for( int row = 0; row < rowCount; row++ )
        {
            for( int col = 0; col < colCount; col++ )
            {
                // A level runs from 0 to intensities - 1 and is scaled with integer arithmetic,
                // multiplying before dividing. With 6 levels over 0 to 255, level 2 gives 255 * 2
                // / 5 = 102 and level 5 gives 255. The modulo wraps the shifted column back into
                // the grid.
                r = minR + dR * channelLevel( row, ( col + ( intensities - 1 ) + ( colCount / 3 ) ) % colCount ) / ( intensities - 1 );
                g = minG + dG * channelLevel( row, ( col + ( intensities - 1 ) ) % colCount ) / ( intensities - 1 );
                b = minB + dB * channelLevel( row, ( col + ( intensities - 1 ) + ( colCount * 2 / 3 ) ) % colCount ) / ( intensities - 1 );
                
                grid.setColor( row, col, new Color( r, g, b ) );
            }
        }
    	}
    
    public int getIntensities() {  return intensities;  }
    public int getMinRed() {  return minRed;  }
    public int getMaxRed() {  return maxRed;  }
    public int getMinGreen() {  return minGreen;  }
    public int getMaxGreen() {  return maxGreen;  }
    public int getMinBlue() {  return minBlue;  }
    public int getMaxBlue() {  return maxBlue;  }
	
	// Level of a color channel at the given grid cell
	private int channelLevel( int row, int col )
	{
		int rowCount = getRowCount();
		int colCount = getColumnCount();
		
        // j counts rows upward from the bottom. The last row (j = 0) is level 0 in every channel,
        // and a row reaching the final branch is at the top level in every channel. The rows
        // between ramp up, hold and ramp down across the columns.
        int j = rowCount - row - 1;
        if( j == 0 )
			return 0;
		else if( j < intensities )
		{
			if( col < rowCount )
				return 0;
			else if( col < rowCount + j )
				return col - rowCount + 1;
			else if( col <= colCount - j )
				return j;
			else
				return colCount - col;
        }
        else if( j < rowCount - 1 )
		{
			if( col < rowCount + j - intensities )
				return j - intensities + 1;
			else if( col < rowCount + intensities - 1 )
				return col - rowCount + 1;
			else if( col < 2 * rowCount + intensities - 2 )
				return intensities - 1;
			else if( col < colCount + intensities - j )
				return colCount - col;
			else
				return j - intensities + 1;
        }
        else
			return intensities - 1;
	}
}
