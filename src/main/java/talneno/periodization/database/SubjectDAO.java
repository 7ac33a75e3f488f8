/*
 * Finds the subjects linked to a trainer by checking whether each Subject's trainerList contains
 * the trainer's record id.
 */
package talneno.periodization.database;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.database.DBFacade;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;

public class SubjectDAO {
    public static List<Subject> get(Trainer trainer, DBFacade db){
        try {
            // On any failure, including a null trainer, the error is logged and an empty list
            // returned, so callers cannot tell an error from no match.
            String queryString = "SELECT * FROM Subject WHERE ( trainerList contains "
                                    + trainer.getRid()+ " )";
            List<Subject> subjectList = db.query(queryString);
            return subjectList;
        } catch (Exception ex) {
            Logger.getLogger(SubjectDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<Subject>();
        }
    }

}
