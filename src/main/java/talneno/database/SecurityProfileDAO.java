package talneno.database;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.model.person.SecurityProfile;

public class SecurityProfileDAO {

    /**
     * The profile with this user name, or null when there is none or the query fails.
     */
    public static SecurityProfile get(String username, DBFacade db) {
        try {
            // The user name is passed as a parameter, not pasted into the SQL text.
            List<SecurityProfile> profiles = db.query("SELECT FROM SecurityProfile WHERE username = ?", username);
            if (!profiles.isEmpty()) {
                // When several profiles share the name, the first one returned wins.
                return profiles.get(0);
            }
        } catch (Exception ex) {
            Logger.getLogger(SecurityProfileDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * A failed query also counts as not existing.
     */
    public static boolean exist(String username, DBFacade db) {
        return get(username, db) != null;
    }
}
