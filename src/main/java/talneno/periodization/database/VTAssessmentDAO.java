/*
 * Deletes an assessment together with the subject workouts that reference it.
 */
package talneno.periodization.database;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.database.DBFacade;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.workout.SubjectWorkout;

public class VTAssessmentDAO {
    public static void delete(VTAssessment assessment, DBFacade db){
        try {

            // The order matters: dependent workouts are deleted first, then the assessment is
            // removed from its subject and the subject stored, and only then is the assessment
            // record deleted. A failure partway is logged and stops the remaining steps.
            String queryString = "SELECT * FROM SubjectWorkout WHERE ( vtAssessment = \""
                                    + assessment.getRid() + "\" )";
            List<SubjectWorkout> subjectWorkoutList = db.query(queryString);
            for(SubjectWorkout wp : subjectWorkoutList){
                db.delete(wp);
            }
            assessment.getSubject().removeVTAssessment(assessment);
            db.store(assessment.getSubject());
            db.delete(assessment);

        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
