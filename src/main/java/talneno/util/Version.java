package talneno.util;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the application version from a properties resource (key "version").
 */
public class Version {

    /**
     * @param resourcePath absolute class path of the resource, e.g. "/talneno/resource/x.prop"
     * @return the version, or "" when the resource or the key is missing or unreadable
     */
    public static String getVersion(String resourcePath) {
        // Try-with-resources closes the stream on every path.
        try (InputStream in = Version.class.getResourceAsStream(resourcePath)) {
            if (in == null) {
                return "";
            }
            Properties properties = new Properties();
            properties.load(in);
            // A missing key gives an empty string, the same as a missing resource.
            return properties.getProperty("version", "");
        } catch (Exception ex) {
            // Read errors are logged and give an empty string; no exception leaves this method.
            Logger.getLogger(Version.class.getName()).log(Level.WARNING, null, ex);
            return "";
        }
    }
}
