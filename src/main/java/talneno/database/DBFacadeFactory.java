package talneno.database;

/**
 * Gives the application its local and remote databases.
 */
public interface DBFacadeFactory {

    /**
     * The embedded database on this machine.
     */
    LocalDBFacade getLocal();

    /**
     * The database reached over the network.
     */
    RemoteDBFacade getRemote();
}
