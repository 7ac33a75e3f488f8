/*
 * Sets up the local OrientDB database for the periodization model. The constructor registers the
 * model's entity classes and two SQL functions, normalize and overlaps, with the global SQL
 * engine. The setupSchema and createDatabase overrides each run the parent step first, then open
 * the database, do their own work and close it. setupSchema builds the schema for the listed model
 * classes and makes sure schema class l has its three properties. createDatabase adds the default
 * items.
 */
package talneno.periodization.database;

import com.orientechnologies.orient.core.metadata.schema.OClass;
import com.orientechnologies.orient.core.metadata.schema.OSchema;
import com.orientechnologies.orient.core.metadata.schema.OType;
import com.orientechnologies.orient.core.sql.OSQLEngine;

import talneno.database.DBFacadeFactory;
import talneno.database.LocalDBFacade;
import talneno.database.SchemaBuilder;
import talneno.database.functions.NormalizeFunction;
import talneno.model.Preferences;
import talneno.model.blob.ImageBlob;
import talneno.model.person.SecurityProfile;
import talneno.periodization.database.function.SubjectWorkoutOverlaps;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutCycle;

/**
 * Local database access for the periodization model.
 */
public class LocalDBFPeriodization extends LocalDBFacade {

    public LocalDBFPeriodization(DBFacadeFactory factory) {
        // The parent constructor must run first, because the next line uses the inherited db
        // handle.
        super(factory);
        //Register Entity Class
        db.getEntityManager().registerEntityClasses("talneno.periodization.model");

        //Register custom query functions
        OSQLEngine.getInstance().registerFunction("normalize", new NormalizeFunction("normalize"));
        // OSQLEngine is a process-wide singleton, so these registrations apply to every query. The
        // normalize(name) call in SearcherDAO and the overlaps calls in WorkoutDAO only resolve
        // once this constructor has run.
        OSQLEngine.getInstance().registerFunction("overlaps", new SubjectWorkoutOverlaps("overlaps"));
    }

    @Override
    protected void setupSchema() {
        // The parent's schema setup completes before this override opens the database. The open is
        // paired with the close at the end of the method.
        super.setupSchema();
        db.open("admin", "pcAdmin");

        SchemaBuilder schBuilder = new SchemaBuilder(db);

        schBuilder.buildAll(
                new Class[]{
                    ImageBlob.class,
                    Preferences.class,
                    SecurityProfile.class,
                    //Periodization model
                    Subject.class,
                    Trainer.class,
                    Workout.class,
                    WorkoutCycle.class,
                    SubjectWorkout.class
                });

        // A missing class is created with all three properties. An existing class only gets the
        // properties it lacks, so rerunning this on an existing database keeps its records, and
        // properties already present are left unchanged.
        OSchema sch = db.getMetadata().getSchema();
        //this is a custom class to store serial information for the application
        if (!sch.existsClass("l")) {
            OClass cl = sch.createClass("l");
            cl.createProperty("email", OType.STRING);
            cl.createProperty("serial", OType.STRING);
            cl.createProperty("lastCheck", OType.LONG);
            // Schema changes are persisted only when save is called, in both branches.
            sch.save();
        } else {
            OClass cl = sch.getClass("l");
            if (!cl.existsProperty("email")) {
                cl.createProperty("email", OType.STRING);
            }
            if (!cl.existsProperty("serial")) {
                cl.createProperty("serial", OType.STRING);
            }
            if (!cl.existsProperty("lastCheck")) {
                cl.createProperty("lastCheck", OType.LONG);
            }
            sch.save();
        }
        db.close();
    }

    @Override
    protected void createDatabase() {
        // The database must exist before it can be opened, so the parent creation step comes
        // first. Default items are then written inside an open/close pair.
        super.createDatabase();
        db.open("admin", "pcAdmin");
        //add default items
        DefaultItems items = new DefaultItems();
        items.addDefaultItems(db);
        db.close();
    }
}
