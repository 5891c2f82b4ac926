package syviDor;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class PurchaseLicenseAction extends StateAction {
	/**
	 * The action source is ignored, and a failure to open the purchase page in a browser is not
	 * reported.
	 */
	public void perform(final AppState actionSource) {
		try {
			// Don't worry about I/O errors launching browser...
			Browser.openBrowser(new URL(
				"http://www.vendor.example/purchase.html"));
		} catch (final MalformedURLException e) { /* cannot happen */ }
		catch (final IOException e) {
			// Don't worry about I/O errors launching browser...
		}
	}
}
