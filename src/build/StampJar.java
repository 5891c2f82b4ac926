import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarFile;

import syviDor.JarChecksum;

/**
 * Build step: writes the jar's own checksum, computed by syviDor.JarChecksum, into the jar's
 * Resources/Control.properties over the placeholder of the same length that the sources hold.
 * Entries under Resources count by size only, so the value does not change the checksum.
 */
public class StampJar {

    static final String ENTRY = "Resources/Control.properties";
    static final String KEY = "Help+ProductID+ToolTip=";

    public static void main(String[] args) throws Exception {
        Path jar = Path.of(args[0]).toAbsolutePath();
        String sum;
        try (JarFile file = new JarFile(jar.toFile())) {
            sum = JarChecksum.INSTANCE.computeSha1Hex(file);
        }
        try (FileSystem fs = FileSystems.newFileSystem(URI.create("jar:" + jar.toUri()), Map.of())) {
            Path entry = fs.getPath(ENTRY);
            String text = new String(Files.readAllBytes(entry), StandardCharsets.ISO_8859_1);
            int start = text.indexOf(KEY) + KEY.length();
            int end = text.indexOf('\n', start);
            if (start < KEY.length() || end - start != sum.length()) {
                throw new IllegalStateException("no placeholder of " + sum.length() + " characters for " + KEY);
            }
            Files.write(entry, (text.substring(0, start) + sum + text.substring(end)).getBytes(StandardCharsets.ISO_8859_1));
        }
        try (JarFile file = new JarFile(jar.toFile())) {
            if (!JarChecksum.INSTANCE.matchesChecksum(file, sum)) {
                throw new IllegalStateException("checksum changed while stamping");
            }
        }
        System.out.println("Stamped " + jar.getFileName() + " with " + sum);
    }
}
