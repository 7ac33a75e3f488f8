package talneno.database;

/**
 * A database reached over the network.
 */
public interface RemoteDBFacade extends DBFacade {
}
