package talneno.util;

import java.util.LinkedList;

/**
 * First-in first-out queue of pending edits. A controller offers an operation for each edit and
 * runs them all, in order, when it stores.
 */
public class OperationQueue extends LinkedList<OperationQueue.Operation> {

    /**
     * One pending edit.
     */
    public interface Operation {

        void doIt();
    }

    /**
     * Runs every queued operation in the order offered, removing each one before it runs.
     */
    public void executeAll() {
        Operation operation;
        // Polling removes each operation before it runs, so one that throws is not run again and
        // the rest stay queued. Operations offered while the loop runs are run in the same pass.
        while ((operation = poll()) != null) {
            operation.doIt();
        }
    }
}
