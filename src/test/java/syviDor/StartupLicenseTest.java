package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

/** The trial period and the licence check of LicenseManager, on system prefs kept in a temporary folder. */
class StartupLicenseTest {

    static {
        usePrivateSystemPrefs();
    }

    /** Points system prefs at a new temporary folder; takes effect before anything reads them. */
    static void usePrivateSystemPrefs() {
        try {
            // the folder must hold ".systemPrefs" already, or the JDK falls back to java.home
            Path root = Files.createTempDirectory("prefs");
            Files.createDirectory(root.resolve(".systemPrefs"));
            System.setProperty("java.util.prefs.systemRoot", root.toString());
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Test
    void trialDaysAndRefusedLicence() throws Exception {
        Preferences prefs = Preferences.systemNodeForPackage(LicenseManager.class);
        prefs.clear();

        // the first start opens a 15-day trial, of which 14 whole days are left a moment later
        LicenseManager.INSTANCE.daysRemaining();
        Thread.sleep(5);
        assertEquals(14, LicenseManager.INSTANCE.daysRemaining());

        // an expiry whose check value does not match counts as expired, and so does a past one
        prefs.put("Product ID: Version 1.3.3", "tampered");
        assertEquals(-1, LicenseManager.INSTANCE.daysRemaining());
        long past = System.currentTimeMillis() - 1000;
        prefs.putLong("Serial No: Version 1.3.3", past);
        prefs.put("Product ID: Version 1.3.3", check(past));
        assertEquals(-1, LicenseManager.INSTANCE.daysRemaining());

        // no licence is valid, stored or entered
        assertEquals(2, LicenseManager.INSTANCE.checkLicense());
        assertEquals(2, LicenseManager.INSTANCE.validateLicense("ABCD-1234-EFGH-5678", "Jane Doejane@example.org"));
        assertEquals(2, LicenseManager.INSTANCE.validateLicense("", ""));
    }

    private static String check(long expiry) throws Exception {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++, expiry >>>= 8) {
            bytes[i] = (byte) expiry;
        }
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes));
    }
}
