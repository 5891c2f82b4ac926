package syviDor;

import java.io.IOException;

/**
    Exception thrown when a data file is the wrong format.
*/
public class FormatException extends IOException
{
}
