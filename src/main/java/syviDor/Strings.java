/*
 * Static lookups of named strings in four resource bundles, each public method fixing one bundle
 * base name; a missing bundle or key is printed to standard output and yields an empty string
 * instead of throwing.
 */
package syviDor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Strings
{
	private Strings()
	{
	}

	public static String controlString(String name)
	{
		return lookup("Resources/Control", name);
	}

	public static String dataDescriptorString(String name)
	{
		return lookup("Resources/DataDescriptor", name);
	}

	public static String messageString(String name)
	{
		return lookup("Resources/Message", name);
	}

	public static String unitString(String name)
	{
		return lookup("Resources/Unit", name);
	}

	private static String lookup(String table, String name)
	{
		try
		{
			return ResourceBundle.getBundle(table).getString(name);
		}
		catch(MissingResourceException e)
		{
			System.out.println(e);
			return "";
		}
	}
}
