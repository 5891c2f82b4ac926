/*
 * Copies the built jar, changes the last byte of one class entry inside the copy and expects the
 * checksum check on the altered copy to fail.
 */
package syviDor.build;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import syviDor.AppEnvironment;
import syviDor.ControlStrings;
import syviDor.JarChecksum;

/** The built jar carries its own checksum, and a changed class breaks it. */
class JarChecksumIT {

    /**
     * Relative to the working directory, so the jar must be built before this test runs.
     */
    static final Path JAR = Path.of("target", "SyviDor.jar");

    @Test
    void stampedJarMatchesAndChangedClassDoesNot(@TempDir Path dir) throws Exception {
        assertTrue(AppEnvironment.jarContains(ControlStrings.helpProductToolTip));
        Path copy = dir.resolve("copy.jar");
        Files.copy(JAR, copy, StandardCopyOption.REPLACE_EXISTING);
        // The zip file system writes the change back into copy.jar when it closes, before the
        // JarFile below opens it.
        try (FileSystem fs = FileSystems.newFileSystem(URI.create("jar:" + copy.toUri()), Map.of())) {
            Path entry = fs.getPath("syviDor/JarChecksum.class");
            byte[] bytes = Files.readAllBytes(entry);
            // Byte arithmetic wraps, so 0xFF becomes 0x00 and the byte always changes.
            bytes[bytes.length - 1]++;
            Files.write(entry, bytes);
        }
        try (JarFile jar = new JarFile(new File(copy.toString()))) {
            assertFalse(JarChecksum.INSTANCE.matchesChecksum(jar, ControlStrings.helpProductToolTip));
        }
    }
}
