package syviDor;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
	Opens the user's mail program with a new message, through java.awt.Desktop.
*/
public final class MailUtils {
	private MailUtils() {
	}

	public static void composeMail(String to, String subject, String body) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
			throw new IOException("mail is not supported here");
		}
		Desktop.getDesktop().mail(URI.create("mailto:" + to + "?subject=" + encode(subject) + "&body=" + encode(body)));
	}

	private static String encode(String s) {
		// URLEncoder writes spaces as '+', which mail programs show literally.
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}
}
