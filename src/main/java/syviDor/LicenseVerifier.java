package syviDor;

import java.security.GeneralSecurityException;

/**
	Checks a licence against the user it was issued to, under the single-user key
	(KEY_PRIMARY) or the site key (KEY_SECONDARY).
	<p>
	No licence key exists in this program: the maker's keys are not part of it, and none
	is made here. verify therefore refuses every licence, and the program runs in its trial.
*/
public class LicenseVerifier {
	public static final int KEY_PRIMARY = 0;
	public static final int KEY_SECONDARY = 1;

	public LicenseVerifier() {
	}

	/**
		Returns true if license is valid for userId under key. There is no key, so no licence
		is valid and this always returns false.
	*/
	public boolean verify(String license, String userId, int key) throws GeneralSecurityException {
		return false;
	}
}
