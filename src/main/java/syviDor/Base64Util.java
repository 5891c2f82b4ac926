/*
 * Static helpers that turn bytes into Base64 text and back.
 */
package syviDor;

import java.util.Base64;

public final class Base64Util
{
  private Base64Util()
  {
  }

  public static String encodeBase64(byte[] paramArrayOfByte)
  {
    return Base64.getEncoder().encodeToString(paramArrayOfByte);
  }

  public static byte[] decodeBase64(String paramString)
  {
    try
    {
      return Base64.getMimeDecoder().decode(paramString);
    }
    catch (IllegalArgumentException e)
    {
    	System.err.println(e);
    }
    // Malformed input is printed to standard error and yields null instead of an exception.
    return null; 
  }
}
