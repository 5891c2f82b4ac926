package syviDor;

import java.awt.image.WritableRaster;

public class RasterCanvas extends RasterBuffer
{
    private int samples;
    private float[] offsets;
    private boolean ready;
    private int lastIndex;

    /**
     * @param array The raster to draw into.
     */
    public RasterCanvas(WritableRaster array)
    {
        super(array);

        this.ready = false;
        // -1 marks that no index has been recorded yet.
        this.lastIndex = -1;

        setSampleCount(4);
    }

    public String toString()
    {
        return getClass().getName();
    }

    public final int getSampleCount()
    {
        return samples;
    }

    public final float getOffset(int index)
    {
        return offsets[index];
    }

    public final boolean isReady()
    {
        return ready;
    }

    public final int getLastIndex()
    {
        return lastIndex;
    }

    /**
     * Sets the sample count and spreads the sample offsets evenly over [-0.5, 0.5].
     * @param val The number of samples.
     */
    public final void setSampleCount(int val)
    {
        this.samples = val;

        offsets = new float[val];
        for (int i = 0; i < val; ++i)
        {
            // Offsets sit in the middle of equal cells. For val = 4 they are -0.375, -0.125, 0.125
            // and 0.375. val = 0 gives an empty array, and a negative val throws
            // NegativeArraySizeException.
            offsets[i] = (i + 0.5f) / val - 0.5f;
        }
    }

}
