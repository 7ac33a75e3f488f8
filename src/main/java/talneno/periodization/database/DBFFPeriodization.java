package talneno.periodization.database;

import talneno.database.DBFacadeFactory;
import talneno.database.LocalDBFacade;
import talneno.database.RemoteDBFacade;

/**
 * Singleton class that returns either the local database or the remote database
 * to be used in the application.
 *
 */
public class DBFFPeriodization implements DBFacadeFactory {

    private static DBFFPeriodization instance = null;
    private static LocalDBFacade local = null;

    private DBFFPeriodization() {
    }

    /**
     * Lazily creates the single factory on first call. There is no synchronization, so two threads
     * calling this at once could each build their own instance.
     */
    public static DBFFPeriodization getInstance() {
        if (instance == null) {
            instance = new DBFFPeriodization();
        }
        return instance;
    }

    /**
     * Create the local database instance or return the local database.
     *
     * @return The local database. If this is the first time this method has
     * been called a new local database will be created.
     */
    @Override
    public LocalDBFacade getLocal() {
        // The local facade is static and shared by every caller, and it is built only on the first
        // request. Its constructor registers the entity classes and the SQL functions.
        if (local == null) {
            local = new LocalDBFPeriodization(this);
        }
        return local;
    }

    /**
     * Return the remote database access object.
     *
     * @return Always null; no remote database is available.
     */
    @Override
    public RemoteDBFacade getRemote() {
        // Callers must handle a null remote facade.
        return null;
    }
}
