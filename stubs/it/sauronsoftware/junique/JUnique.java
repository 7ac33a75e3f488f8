/*
 * Stand-in for the JUnique library (it.sauronsoftware.junique), which no registry serves. It holds
 * only the members the program calls: a single-instance lock across processes, kept as an
 * operating-system file lock on "<java.io.tmpdir>/<id>.junique.lock" until it is released or the
 * process ends.
 */
package it.sauronsoftware.junique;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Single-instance locks by id.
 */
public class JUnique {

    private static final Map<String, FileLock> locks = new HashMap<String, FileLock>();

    /**
     * Takes the lock with this id, or throws when another process (or this one) holds it.
     */
    public static synchronized void acquireLock(String id) throws AlreadyLockedException {
        try {
            FileChannel channel = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), id + ".junique.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            FileLock lock = null;
            try {
                lock = channel.tryLock();
            } catch (OverlappingFileLockException ex) {
                // already held by this process
            }
            if (lock == null) {
                channel.close();
                throw new AlreadyLockedException(id);
            }
            locks.put(id, lock);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Gives the lock back; nothing happens when it is not held.
     */
    public static synchronized void releaseLock(String id) {
        FileLock lock = locks.remove(id);
        if (lock != null) {
            try {
                lock.release();
                lock.channel().close();
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }
}
