package syviDor;

/**
 * Utility class detecting the operating system we are running on.
 *
 */
public final class Platform {

	// ----------------------------------------------------------------------
	// STATIC GETTERS (PUBLIC)
	// ---------------------------------------------------------------------

	/**
	 * Returns true iff the platform we are running on is Mac OS X.
	 *
	 * @return true when running on Mac OS X
	 */
	static public boolean isMacOs() {
		// The name is lowercased so that "Mac OS X" matches the lowercase prefix.
		return System.getProperty("os.name").toLowerCase().startsWith("mac os x");
	}

	/**
	 * Returns true iff the platform is Mac OS X 10.2.
	 *
	 * @return true when running on Mac OS X 10.2
	 */
	static public boolean isMacOs102() {
		// The version prefix is tested only when the name check passes, so other systems never
		// match.
		return isMacOs() && System.getProperty("os.version").toLowerCase().startsWith("10.2");
	}

	/**
	 * Returns true iff the platform is Mac OS X 10.3.
	 *
	 * @return true when running on Mac OS X 10.3
	 */
	static public boolean isMacOs103() {
		return isMacOs() && System.getProperty("os.version").toLowerCase().startsWith("10.3");
	}

	/**
	 * Returns true iff the platform is Mac OS X 10.4.
	 *
	 * @return true when running on Mac OS X 10.4
	 */
	static public boolean isMacOs104() {
		return isMacOs() && System.getProperty("os.version").toLowerCase().startsWith("10.4");
	}

	/**
	 * Returns true iff the "Microsoft Windows" family of platforms.
	 *
	 * @return true when running on Windows
	 */
	static public boolean isWindows() {
		// This is a case-insensitive substring match anywhere in the name.
		return System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0;
	}

	/**
	 * Returns true iff the OS name contains a "9".
	 *
	 * @return true when running on a 9x-named platform
	 */
	static public boolean isOs9x() {
		// Unlike the other checks, this one is not lowercased. It matches a "9" at any position of
		// any system's name.
		return System.getProperty("os.name").indexOf("9") >= 0;
	}

	// ----------------------------------------------------------------------
	// PRIVATE CONSTRUCTORS
	// ----------------------------------------------------------------------

	/**
	 * Prevents instantiation of this utility class.
	 */
	private Platform() {
	}

}
