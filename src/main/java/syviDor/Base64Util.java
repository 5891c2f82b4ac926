package syviDor;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Static helpers only, and the private constructor blocks instances.
 */
public final class Base64Util
{
  private Base64Util()
  {
  }

  public static String encodeBase64(byte[] paramArrayOfByte)
  {
    BASE64Encoder localBASE64Encoder = new BASE64Encoder();
    return localBASE64Encoder.encode(paramArrayOfByte);
  }

  public static byte[] decodeBase64(String paramString)
  {
    BASE64Decoder localBASE64Decoder = new BASE64Decoder();
    try
    {
      return localBASE64Decoder.decodeBuffer(paramString); 
    }
    catch (IOException e)
    {
    	// Decoding errors are printed and reach the caller as null.
    	System.err.println(e);
    }
    return null; 
  }
}
