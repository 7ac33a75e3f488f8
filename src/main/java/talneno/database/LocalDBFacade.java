package talneno.database;

import com.orientechnologies.orient.core.db.ODatabaseRecordThreadLocal;
import com.orientechnologies.orient.core.db.object.ODatabaseObjectTx;
import com.orientechnologies.orient.core.db.record.ODatabaseRecord;
import com.orientechnologies.orient.core.id.ORID;
import com.orientechnologies.orient.core.metadata.security.OUser;
import com.orientechnologies.orient.core.record.impl.ODocument;
import com.orientechnologies.orient.core.sql.OCommandSQL;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import talneno.model.Entity;

/**
 * The embedded OrientDB database of this machine. Its folder is the system property
 * "talneno.database", by default ~/.talneno/periodization. One database instance serves the
 * whole application. It is opened on first use: created if missing, schema set up, then opened
 * and left open.
 */
public abstract class LocalDBFacade implements DBFacade {

    /**
     * Credentials that createDatabase gives the admin user and that every open uses.
     */
    private static final String USER = "admin";
    private static final String PASSWORD = "pcAdmin";
    /**
     * Fetch plan for loading objects: the whole graph. With the default plan, OrientDB 1.0rc9
     * leaves links that lead back to an object being loaded (e.g. a profile's person, an
     * assessment's subject) null, and the objects stay cached that way.
     */
    private static final String FETCH_PLAN = "*:-1";
    /**
     * A record id in quotes, e.g. "#12:3" or '#12:3'.
     */
    private static final Pattern QUOTED_RID = Pattern.compile("([\"'])(#-?\\d+:-?\\d+)\\1");

    protected ODatabaseObjectTx db;

    /**
     * Builds the (still closed) database and registers the entity classes of talneno.model.
     * Subclasses register their own entity classes before the database is first used.
     *
     * @param factory the factory building this facade (not kept)
     */
    protected LocalDBFacade(DBFacadeFactory factory) {
        // The property overrides the default folder; both are read only when the facade is built.
        String folder = System.getProperty("talneno.database",
                System.getProperty("user.home") + "/.talneno/periodization");
        // The "local:" prefix selects OrientDB's embedded storage in that folder.
        db = new RefreshableObjectTx("local:" + folder);
        // Subclasses add their own classes after this, still before ensureOpen first runs.
        db.getEntityManager().registerEntityClasses("talneno.model");
    }

    /**
     * Creates the database, with the admin password changed, and leaves it closed.
     */
    protected void createDatabase() {
        db.create();
        // The admin user exists only once the database is created, so its password is changed and
        // saved here.
        OUser admin = db.getMetadata().getSecurity().getUser(USER);
        admin.setPassword(PASSWORD);
        admin.save();
        // Closed again because setupSchema expects a closed database.
        db.close();
    }

    /**
     * Runs on every start, with the database existing and closed, and must leave it closed.
     * Subclasses open the database, build their schema and close it again.
     */
    protected void setupSchema() {
    }

    /**
     * Opens the database the first time it is needed and makes it the current database of the
     * calling thread.
     */
    private synchronized void ensureOpen() {
        // Synchronized so two threads cannot both create or open the database; a closed database
        // is reopened on the next call.
        if (db.isClosed()) {
            if (!db.exists()) {
                createDatabase();
            }
            // The schema is set up on every open, before this facade opens the database itself.
            setupSchema();
            db.open(USER, PASSWORD);
        }
        // Runs even when the database is already open: OrientDB keeps the current database per
        // thread, and a new thread has none.
        ODatabaseRecordThreadLocal.INSTANCE.set((ODatabaseRecord) db.getUnderlying());
    }

    /**
     * The open database. It stays open for the life of the application: do not close it.
     */
    public ODatabaseObjectTx acquireContainer() {
        ensureOpen();
        return db;
    }

    public Object getByRID(ORID rid) {
        ensureOpen();
        // The full fetch plan fills links that lead back to objects being loaded.
        return db.load(rid, FETCH_PLAN);
    }

    @Override
    public <T> List<T> query(String sql) {
        return query(sql, new Object[0]);
    }

    @Override
    public <T> List<T> query(String sql, Object... params) {
        ensureOpen();
        // Quoted record ids are unquoted before parsing, e.g. '#12:3' becomes #12:3.
        OSQLSynchQuery<T> query = new OSQLSynchQuery<T>(unquoteRecordIds(sql));
        query.setFetchPlan(FETCH_PLAN);
        return db.query(query, params);
    }

    /**
     * Runs the command, then reloads every object the database holds, since the command may
     * have changed their records (the next query would otherwise return the stale objects, and
     * storing them would write the old values back).
     */
    @Override
    public Object command(String sql) {
        ensureOpen();
        Object result = db.command(new OCommandSQL(unquoteRecordIds(sql))).execute();
        ((RefreshableObjectTx) db).reloadAll();
        return result;
    }

    @Override
    public void store(Object obj) {
        ensureOpen();
        if (obj != null) {
            db.save(obj);
        }
    }

    @Override
    public void delete(Object obj) {
        ensureOpen();
        // An entity without a record id was never saved, so there is no record to delete.
        if (obj == null || (obj instanceof Entity && ((Entity) obj).getRid() == null)) {
            return;
        }
        db.delete(obj);
    }

    /**
     * Turns quoted record ids into bare ones ("#12:3" into #12:3). A quoted id is compared as
     * text, which misses links held by records saved in this session, and a quoted id in
     * "UPDATE ... REMOVE" fails; a bare id is compared as a link.
     */
    private static String unquoteRecordIds(String sql) {
        // $2 keeps the id without its quotes; the backreference matches only pairs of the same
        // quote, so "#12:3' is left unchanged.
        return QUOTED_RID.matcher(sql).replaceAll("$2");
    }

    /**
     * The object database, able to reload all the objects it holds.
     */
    private static class RefreshableObjectTx extends ODatabaseObjectTx {

        RefreshableObjectTx(String url) {
            super(url);
        }

        void reloadAll() {
            // Walks a copy of the keys, so any change reload makes to the map does not disturb the
            // loop.
            for (Object pojo : new ArrayList<Object>(objects2Records.keySet())) {
                ODocument record = objects2Records.get(pojo);
                // Only records with a persistent id have stored values; new objects keep their
                // state.
                if (record.getIdentity().isPersistent()) {
                    reload(pojo, FETCH_PLAN, true);
                }
            }
        }
    }
}
