/*
 * Opens a URL in an external browser by running a command: open on macOS, start through the shell
 * on Windows, and otherwise the first listed browser that which finds. On Windows and during each
 * which probe, the method waits for the process, and an interrupt is rethrown as IOException with
 * its message.
 */
package syviDor;

import java.io.IOException;
import java.net.URL;

public final class Browser {
	private Browser() {
	}

	public static void openBrowser(URL url) throws IOException
	{
		if (Platform.isMacOs())
		{
			Runtime.getRuntime().exec(new String[]{"open", url.toString()});
		}
		else if (Platform.isWindows())
		{
			String cmd = Platform.isOs9x() ? "command.com" : "cmd.exe";
			Process p = Runtime.getRuntime().exec(new String[]{cmd, "/c", "start", url.toString()});
			try
			{
				p.waitFor();
			}
			catch (InterruptedException exn)
			{
				throw new IOException(exn.getMessage());
			}
		}
		else
		{
			// Array order is the preference order; if none is found, nothing opens and no error is
			// raised.
			String[] browsers = new String[]{"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
			for (int i = 0; i < browsers.length; i++)
			{
				String browser = browsers[i];
				Process p = Runtime.getRuntime().exec(new String[]{"which", browser});
				try
				{
					if (p.waitFor() == 0)
					{
						Runtime.getRuntime().exec(new String[]{browser, url.toString()});
						break;
					}
				}
				catch (InterruptedException exn)
				{
					throw new IOException(exn.getMessage());
				}
			}
		}
	}
}
