package syviDor;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.prefs.Preferences;

/**
	Manages evaluation period expiration and computes day countdowns for the UI.

	Tracks how many days of evaluation remain and validates licenses.
*/
public class LicenseManager {
	
	/**
	 * The constructor is private, so this is the only instance.
	 */
	public static final LicenseManager INSTANCE = new LicenseManager();
	
	private Preferences prefs;
	
	private LicenseManager() {
		// Uses system-wide preferences, not per-user ones.
		prefs = Preferences.systemNodeForPackage(getClass());
	}
	
	public void finalize() throws Throwable {
		super.finalize();
	}
	
	public String toString() {
		return getClass().getName();
	}

	/** 
		Returns the number of whole days remaining in the evaluation period.
		<p>
		Returns -1 if the period has expired, its stored record is invalid, 
		or the expiry lies more than 15 days ahead.
	*/
	public int daysRemaining() {
		int days;
		// Example: on the first call the expiry is written as now plus 15 days. millis is then
		// just under 15 days, and the result is 14.
		long millis = loadExpiry() - System.currentTimeMillis();
		// An expiry whose check value doesn't match loads as 0, giving a large negative millis and
		// -1.
		if (millis > 15*24*60*60*1000L) 	days = -1; 	//too far ahead
		else if (millis < 0) 				days = -1;	//expired
		else 								days = (int)(millis / (24*60*60*1000.0));
		return days;
	}
	
	/**
		Validates the stored credentials.
	*/
	public int checkLicense() {
		return validateLicense(loadLicense(), loadUserId());
	}

	/**
		Validates the supplied credentials.
		
		Returns 0 if they verify against the primary key,
		1 if they verify against the secondary key,
		and 2 otherwise.
		
	*/
	public int validateLicense(String license, String userId) {
		int status;
		try {
			LicenseVerifier licenseVerifier = new LicenseVerifier();
			// Primary is tried first, so credentials valid under both keys report 0.
			if (licenseVerifier.verify(license, userId, LicenseVerifier.KEY_PRIMARY)) {
				status = 0;
			} else if (licenseVerifier.verify(license, userId, LicenseVerifier.KEY_SECONDARY)) {
				status = 1;
			} else {
				status = 2;
			}
		} catch (GeneralSecurityException e) {
			// Security errors report 2, the same as a failed check.
			status = 2;
		}
		return status;
	}

	public void storeCredentials(String license, String userId) {
		saveLicense(license);
		saveUserId(userId);
	}
	
	//==========================================================================
	// UTILITY METHODS
	//==========================================================================
	
	private long loadExpiry() {
		long expiry = prefs.getLong("Serial No: Version 1.3.3", 0);
		if (expiry == 0) {
			// A missing record starts a new 15-day period, stored together with its check value.
			expiry = System.currentTimeMillis() + 15*24*60*60*1000L;
			saveExpiry(expiry);
		} else {
			String check = prefs.get("Product ID: Version 1.3.3", "");
			if (!hashExpiry(expiry).equals(check)) {
				expiry = 0;
			}
		}
		return expiry;
	}
	
	private void saveExpiry(long expiry) {
		prefs.putLong("Serial No: Version 1.3.3", expiry);
		prefs.put("Product ID: Version 1.3.3", hashExpiry(expiry));
	}

	private String loadLicense() {
		return prefs.get("License", "");
	}
	
	private void saveLicense(String license) {
		prefs.put("License", license);
	}
	
	private String loadUserId() {
		return prefs.get("User ID", "");
	}
	
	private void saveUserId(String userId) {
		prefs.put("User ID", userId);
	}
	
	private String hashExpiry(long expiry) {
		byte[] digest = new byte[8];
		for (int i=0; i<digest.length; i++) {
			// Packs expiry into 8 bytes, lowest byte first, before hashing.
			digest[i] = (byte)(expiry & 0xFF);
			expiry >>>= 8;
		}
		try {
			MessageDigest sha1md = MessageDigest.getInstance("SHA-1");
			digest = sha1md.digest(digest);
		} catch (NoSuchAlgorithmException e) {
			// If SHA-1 is unavailable, the unhashed bytes are encoded instead.
			System.err.println(e);
		}
		return Base64Util.encodeBase64(digest);
	}
	
}
