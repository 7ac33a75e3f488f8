package talneno.util;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Sets up java.util.logging: besides the console, the root logger also writes to
 * ~/.talneno/talneno.log (at most 1 MB, appended).
 */
public class LoggingSetup {

    private static boolean done = false;

    /**
     * Safe to call more than once; a failure is logged and startup goes on.
     */
    public static synchronized void setup() {
        if (done) {
            return;
        }
        // Set before trying, so a failed attempt is not repeated on the next call.
        done = true;
        try {
            // The folder must exist before FileHandler opens the file; mkdirs does nothing when it
            // is already there.
            new File(System.getProperty("user.home"), ".talneno").mkdirs();
            // %h is the user home; limit 1 MB, a single file, appended to.
            FileHandler fileHandler = new FileHandler("%h/.talneno/talneno.log", 1024 * 1024, 1, true);
            fileHandler.setFormatter(new SimpleFormatter());
            Logger.getLogger("").addHandler(fileHandler);
        } catch (Exception ex) {
            Logger.getLogger(LoggingSetup.class.getName()).log(Level.WARNING, "log file not available", ex);
        }
    }
}
