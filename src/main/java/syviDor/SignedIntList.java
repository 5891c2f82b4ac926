package syviDor;

//-----------------------------------------------------------------------------
// Represents a list of signed integers that do not have a fixed range
// of possible values.
//-----------------------------------------------------------------------------
public class SignedIntList implements Cloneable, Comparable
{
    /**
     * The growth step for the backing array. equals() compares it too.
     */
    private int chunkSize;
    private int[] values;
    private int size;
    private boolean negative;
    private boolean positive;
    
    public SignedIntList()
        { this (4); }
        
    /**
     * The size is both the initial capacity and the growth step, and must be positive. With 0 the
     * array never grows and the first add() throws.
     */
    public SignedIntList (int size)
    {
        chunkSize = size;
        values = new int [size];
        this.size = 0;
    }
    
    // Release any resources used by this object.  This method is called
    // by the garbage collection thread prior to freeing the object.
    public void finalize() throws Throwable
        { super.finalize(); }
        
    // Determine whether this object is equal to another object.
    public boolean equals (Object o)
    {
        // Compare the objects in a preliminary fashion.
        if (o == null || getClass() != o.getClass())
            { return false; }
            
        // Compare the object values.
        SignedIntList list = (SignedIntList) o;
        // Lists holding equal values but created with different steps are not equal. compareTo()
        // looks only at values and length, so it can return 0 where equals() is false.
        if (chunkSize != list.chunkSize)
            { return false; }
        if (size != list.size)
            { return false; }
        for (int i = 0; i < size; i++)
        {
            // Only the first size entries are compared; spare capacity is ignored.
            if (values [i] != list.values [i])
                { return false; }
        }
        if (negative != list.negative)
            { return false; }
        if (positive != list.positive)
            { return false; }
        return true;
    }
    
    // Return a hash code consistent with equals.
    public int hashCode()
    {
        int hash = 31 * chunkSize + size;
        for (int i = 0; i < size; i++)
            { hash = 31 * hash + values [i]; }
        return 4 * hash + (negative ? 2 : 0) + (positive ? 1 : 0);
    }
    
    // Return a string representation of this object.  This method is called
    // automatically whenever a string representation is needed for the
    // object.
    public String toString()
    {
        // Create a string to represent the values.
        StringBuffer s = new StringBuffer (5 * size);
        // For values 3 and -2 with only the negative flag set this gives "3/-2-". With both flags
        // set the suffix is "*".
        for (int i = 0; i < size; i++)
        {
            if (i > 0)
                { s.append ('/'); }
            s.append (values [i]);
        }
        
        // Add suffixes indicating the signs in the adjustment.
        if (negative && positive)
            { s.append ('*'); }
        else
        {
            if (negative)
                { s.append ('-'); }
            if (positive)
                { s.append ('+'); }
        }
        
        // Return the completed string.
        return s.toString();
    }
    
    // Return a copy of this object.
    public Object clone()
    {
        try
        {
            SignedIntList list = (SignedIntList) super.clone();
            // The array is copied so the clone and the original never share storage.
            list.values = (int[]) list.values.clone();
            return list;
        }
        catch (CloneNotSupportedException ex)
            { throw new InternalError(); }
    }
    
    // Compare this object against another object.
    public int compareTo (Object o)
    {
        // Compare each value in the lists.
        SignedIntList list = (SignedIntList) o;
        // Lexicographic order: [1,2] < [1,3], and a shorter prefix sorts first, so [1,2] <
        // [1,2,0].
        int count = Math.min (size, list.size);
        for (int i = 0; i < count; i++)
        {
            if (values [i] < list.values [i])
                { return -1; }
            else if (values [i] > list.values [i])
                { return 1; }
        }
        
        // Compare the size of each list.
        if (size < list.size)
            { return -1; }
        else if (size > list.size)
            { return 1; }
            
        // The lists are identical.
        return 0;
    }
    
    // Set whether the adjustment includes a negative component.
    public void setNegative (boolean negative)
        { this.negative = negative; }
        
    // Set whether the adjustment includes a positive component.
    public void setPositive (boolean positive)
        { this.positive = positive; }
        
    // Copy the contents of another adjustment into this adjustment.
    public SignedIntList copyFrom (SignedIntList list)
    {
        chunkSize = list.chunkSize;
        // The source's capacity is kept, not just its used length.
        values = new int [list.values.length];
        for (int i = 0; i < list.size; i++)
            { values [i] = list.values [i]; }
        size = list.size;
        negative = list.negative;
        positive = list.positive;
        return this;
    }
    
    // Reset the adjustment to be empty.
    public void clear()
    {
        // The array keeps its capacity; only the count and the flags are reset.
        size = 0;
        negative = false;
        positive = false;
    }
    
    // Add a value to the list.
    public void add (int value)
    {
        if (size == values.length)
        {
            int[] oldValues = values;
            // With the default step of 4, capacity grows 4, 8, 12 and so on.
            values = new int [oldValues.length + chunkSize];
            System.arraycopy (oldValues, 0, values, 0, oldValues.length);
        }
        values [size++] = value;
    }
}
