package talneno.database;

import com.orientechnologies.orient.core.db.object.ODatabaseObjectTx;
import com.orientechnologies.orient.core.metadata.schema.OSchema;

/**
 * Creates the schema classes of persisted Java classes, named after their simple names.
 */
public class SchemaBuilder {

    private final ODatabaseObjectTx db;

    /**
     * @param db an open database
     */
    public SchemaBuilder(ODatabaseObjectTx db) {
        this.db = db;
    }

    /**
     * Creates the classes the schema lacks and saves the schema; existing classes are left as
     * they are, so it can run on every start.
     */
    public void buildAll(Class[] classes) {
        OSchema schema = db.getMetadata().getSchema();
        for (Class c : classes) {
            // Only simple names are used, so two classes with the same simple name share one
            // schema class.
            if (!schema.existsClass(c.getSimpleName())) {
                schema.createClass(c.getSimpleName());
            }
        }
        // Saved once after the loop, even when nothing was created.
        schema.save();
    }
}
