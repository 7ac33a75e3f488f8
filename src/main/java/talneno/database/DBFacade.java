package talneno.database;

import java.util.List;

/**
 * Access to a database of persisted objects through SQL and save/delete.
 */
public interface DBFacade {

    /**
     * Runs a SQL query and returns the matching objects.
     */
    <T> List<T> query(String sql);

    /**
     * Runs a SQL query whose "?" placeholders take the given values, in order.
     */
    <T> List<T> query(String sql, Object... params);

    /**
     * Runs a SQL command (e.g. UPDATE) and returns its result.
     */
    Object command(String sql);

    /**
     * Saves the object and the new objects it links to; null is ignored.
     */
    void store(Object obj);

    /**
     * Deletes the object's record; null and objects never saved are ignored.
     */
    void delete(Object obj);
}
