/*
 * Checks where a class was loaded from, and reduces a jar's contents to a digest string that can
 * be compared. computeJarChecksum sums entry sizes and entry bytes into an int, computeSha1 hashes
 * that int's four bytes with SHA-1, and matchesChecksum compares the string made from the digest.
 * The private constructor leaves INSTANCE as the only instance.
 */
package syviDor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarChecksum {

    public static final JarChecksum INSTANCE = new JarChecksum();

    private JarChecksum() {
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public String toString() {
        return getClass().getName();
    }

    // might throw InternalError
    public void verifyJarLocation(Class<?> cls, URL validURL) {
        // Throws InternalError unless the class came from a non-bootstrap loader, was loaded from
        // a jar, and has a resource path starting with validURL. A jar URL path looks like
        // "file:/.../x.jar!/syviDor/JarChecksum.class", so validURL is matched against the jar
        // location.
        if (cls.getClassLoader() == null) {  // not a user-defined class?
            throw new InternalError();
        }

        // getResource with a bare name such as "JarChecksum.class" resolves against the class's
        // own package, so the package prefix is stripped first.
        String className = cls.getName();  // e.g., "syviDor.JarChecksum"
        int index = className.lastIndexOf('.');
        String shortName = (index != -1) ? className.substring(index + 1) : className;  // e.g., "JarChecksum"
        URL resourceURL = cls.getResource(shortName + ".class");

        if (resourceURL == null) {  // class file not found?
            throw new InternalError();
        }

        if (!resourceURL.getProtocol().equals("jar")) {  // not loaded from a jar?
            throw new InternalError();
        }

        String valuePath = resourceURL.getPath();

        if (!valuePath.startsWith(validURL.toString())) {
            throw new InternalError();
        }
    }

    public int computeJarChecksum(JarFile jar) throws IOException {
        // The int sum wraps on overflow, and because it only adds, the result does not depend on
        // the order in which jar.entries() returns entries.
        int sum = 0;
        byte[] buffer = new byte[1024];

        for (Enumeration<JarEntry> en = jar.entries();en.hasMoreElements();) {
            JarEntry item = en.nextElement();

            // Every entry's size counts, including entries under Resources; the long from getSize
            // is narrowed to int by the compound assignment.
            sum += item.getSize();

            // add all bytes of entries outside Resources

            InputStream itemStream = jar.getInputStream(item);

            for (;;) {
                // Entries whose names begin with Resources break out before any read, so only
                // their size is summed, though their stream is still opened and closed.
                if (item.toString().startsWith("Resources")) {
                    break;
                }

                int count = itemStream.read(buffer);

                if (count == -1) {
                    break;
                }

                for (int i = 0;i < count;i++) {
                    // Bytes are signed, so 0xFF adds -1 and 0x7F adds 127.
                    sum += buffer[i];
                }
            }

            itemStream.close();
        }

        return sum;
    }

    public byte[] computeSha1(JarFile jar) throws IOException {
        byte[] value = intToBytes(computeJarChecksum(jar));

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");

            // If SHA-1 is unavailable, the error is printed and the four raw checksum bytes are
            // returned unhashed.
            value = digest.digest(value);
        } catch (NoSuchAlgorithmException exc) {
            System.err.println(exc);
        }

        return value;
    }

    public String computeSha1Hex(JarFile jar) throws IOException {
        return toHex(computeSha1(jar));
    }

    public boolean matchesChecksum(JarFile jar, String checksum) throws IOException {
        return computeSha1Hex(jar).equals(checksum);
    }

    // utility --------------------------------------------------------------

    private byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];

        for (int i = 0;i < bytes.length;i++) {
            // Least significant byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
            bytes[i] = (byte)(value & 0xff);
            value = value >>> 8;
        }

        return bytes;
    }

    private String toHex(byte[] value) {
        return(Base64Util.encodeBase64(value));
    }

}
