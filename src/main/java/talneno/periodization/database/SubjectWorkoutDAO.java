/*
 * Fetches one assessment's subject workouts that fall within a time window, sorted by dateMillis,
 * and returns an empty list on failure.
 */
package talneno.periodization.database;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.database.DBFacade;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.workout.SubjectWorkout;

import org.joda.time.DateTime;

public class SubjectWorkoutDAO {
    public static List<SubjectWorkout> get(VTAssessment assessment,
                                           DateTime start, DateTime end,
                                           DBFacade db) {
        try {
            // This query compares raw epoch milliseconds, not calendar days, and BETWEEN includes
            // both ends. For example, with start 1000 and end 5000, workouts whose dateMillis is
            // exactly 1000 or 5000 are returned.
            String queryString = "SELECT * FROM SubjectWorkout"
                    + " WHERE ( vtAssessment = \"" + assessment.getRid() + "\" )"
                    + " AND ( dateMillis BETWEEN "
                    + start.getMillis()
                    + " AND "
                    + end.getMillis()
                    + " )"
                    + " ORDER BY dateMillis";
            List<SubjectWorkout> subjectWorkoutList = db.query(queryString);
            return subjectWorkoutList;
        } catch (Exception ex) {
            // A null assessment or bound throws inside the try, which is logged and yields an
            // empty list.
            Logger.getLogger(SubjectWorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<SubjectWorkout>();
        }
    }
}
