/*
 * Exposes SubjectWorkout.overlaps to OrientDB SQL as a function that takes exactly three
 * arguments, a workout time plus a start and an end time in milliseconds, and returns what that
 * method returns.
 */
package talneno.periodization.database.function;

import com.orientechnologies.orient.core.command.OCommandExecutor;
import com.orientechnologies.orient.core.db.record.OIdentifiable;
import com.orientechnologies.orient.core.sql.functions.OSQLFunctionAbstract;

import talneno.periodization.model.workout.SubjectWorkout;

public class SubjectWorkoutOverlaps extends OSQLFunctionAbstract {

    public SubjectWorkoutOverlaps(String iName) {
        // The minimum and maximum argument counts are both 3, so OrientDB rejects a call with any
        // other number of arguments.
        super(iName, 3, 3);
    }

    @Override
    public Object execute(OIdentifiable oi, Object[] param, OCommandExecutor oce) {
        // Each argument must arrive as a Long, because casting an Integer object to long throws
        // ClassCastException.
        long workoutMillis = (long) param[0];
        long startMillis = (long) param[1];
        long endMillis = (long) param[2];
        return SubjectWorkout.overlaps(workoutMillis, startMillis, endMillis);
    }

    @Override
    public String getSyntax() {
        return getName() + "(<workoutMillis>,<startMillis>,<endMillis>)";
    }
}
