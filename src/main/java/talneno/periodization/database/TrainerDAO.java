/*
 * Lists all trainers sorted by name, and deletes a trainer along with its security profile and
 * every Subject link to it.
 */
package talneno.periodization.database;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.database.DBFacade;
import talneno.periodization.model.person.Trainer;

public class TrainerDAO {
    public static List<Trainer> getAll(DBFacade db){
        try {
            String queryString = "SELECT * FROM Trainer order by name";
            List<Trainer> trainerList = db.query(queryString);
            return trainerList;
        } catch (Exception ex) {
            Logger.getLogger(TrainerDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<Trainer>();
        }
    }

    public static void delete(Trainer trainer, DBFacade db){
        try {
            // The trainer's record id is removed from every Subject's trainerList before the
            // records are deleted, so no subject keeps pointing at a deleted trainer. If any step
            // throws, the later steps are skipped and the caller is not told, because the
            // exception is only logged.
            String updateString = "UPDATE Subject REMOVE trainerList = \"" + trainer.getRid() + "\"";
            db.command(updateString);
            db.delete(trainer.getSecurityProfile());
            db.delete(trainer);
        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
