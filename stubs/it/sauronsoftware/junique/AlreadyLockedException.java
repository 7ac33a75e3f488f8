/*
 * Stand-in for the JUnique library, which no registry serves: see JUnique.java.
 */
package it.sauronsoftware.junique;

/**
 * Thrown when another process already holds the lock with the same id.
 */
public class AlreadyLockedException extends Exception {

    private final String id;

    public AlreadyLockedException(String id) {
        super("Lock already held: " + id);
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
