/*
 * Reads every TrainingZone record, returning an empty list if the query throws.
 */
package talneno.periodization.database;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.database.DBFacade;
import talneno.periodization.model.workout.TrainingZone;

public class TrainingZoneDAO {

    public static List<TrainingZone> getAll(DBFacade db) {
        try {
            // There is no ORDER BY, so the list comes back in whatever order the database returns
            // it.
            String queryString = "SELECT * FROM TrainingZone";
            List<TrainingZone> trainingZoneList = db.query(queryString);
            return trainingZoneList;
        } catch (Exception ex) {
            Logger.getLogger(TrainingZoneDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<TrainingZone>();
        }
    }

}
