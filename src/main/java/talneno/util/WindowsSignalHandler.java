package talneno.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Reacts to the console signals TERM and INT (used on Windows, where the application must still
 * shut down cleanly when its console is closed or interrupted).
 */
public abstract class WindowsSignalHandler {

    public abstract void onTERM();

    public abstract void onINT();

    /**
     * Installs the handler for TERM and INT. A signal the platform does not offer is logged and
     * skipped.
     */
    public static void register(final WindowsSignalHandler handler) {
        try {
            // TERM is registered first; if it throws, INT is not registered either.
            Signal.handle(new Signal("TERM"), new SignalHandler() {
                @Override
                public void handle(Signal signal) {
                    // Runs on the JVM's signal dispatch thread, not on the application's threads.
                    handler.onTERM();
                }
            });
            Signal.handle(new Signal("INT"), new SignalHandler() {
                @Override
                public void handle(Signal signal) {
                    handler.onINT();
                }
            });
        } catch (IllegalArgumentException ex) {
            // Signal throws IllegalArgumentException for a signal the platform does not know or
            // the JVM reserves.
            Logger.getLogger(WindowsSignalHandler.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
