/*
 * Builds a plain-text fault report with a blank area for the user's description, one "key = value"
 * line per JVM and OS system property, and a memory report. It hands the text to the mail client,
 * printing the error and showing a dialog if that fails with an IOException.
 */
package syviDor;

import java.io.IOException;

public class ReportFaultAction extends StateAction {
	public void perform(final AppState actionSource) {
		final StringBuffer text = new StringBuffer();
		// The four newlines leave empty lines for the user to type into above the system report.
		text.append("FAULT DESCRIPTION").append(":\n\n\n\n");
		text.append("SYSTEM REPORT:\n");
		text.append(property("file.encoding"));
		text.append(property("file.encoding.pkg"));
		text.append(property("file.separator"));
		text.append(property("java.class.version"));
		text.append(property("java.runtime.name"));
		text.append(property("java.runtime.version"));
		text.append(property("java.vendor"));
		text.append(property("java.version"));
		text.append(property("java.vm.info"));
		text.append(property("java.vm.name"));
		text.append(property("java.vm.vendor"));
		text.append(property("java.vm.version"));
		text.append(property("os.arch"));
		text.append(property("os.name"));
		text.append(property("os.version"));
		text.append(property("user.country"));
		text.append(property("user.language"));
		text.append(AppEnvironment.memoryReport());
		text.append("\n");
		try {
			MailUtils.composeMail("feedback@vendor.example",
				"SyviDor Fault Report", text.toString());
		} catch (final IOException e) {
			System.err.println(e);
			MessageDialogs.showError("Your email client could not be opened because of an I/O error.");
		}
	}

	private String property(final String key) {
		// An absent property comes back as null and is written as "key = null".
		return key + " = " + System.getProperty(key) + "\n";
	}
}
