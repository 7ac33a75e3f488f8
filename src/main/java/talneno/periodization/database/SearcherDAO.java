/*
 * Searches Subject records by name: the key is normalized and escaped, then matched as a substring
 * against the database-side normalize of each name, with the result count capped.
 */
package talneno.periodization.database;

import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.database.DBFacade;
import talneno.database.SearchResult;
import talneno.util.StringNormalizer;

public class SearcherDAO {

    public static SearchResult searchSubject(String searchKey, int maxResult, DBFacade db) {
        SearchResult result = null;
        // A null, empty or whitespace-only key skips the query and returns null, not an empty
        // result. A query failure is logged and also returns null.
        if (searchKey != null && searchKey.trim().length() > 0) {
            try {
                String normalizedSearchKey = StringNormalizer.normalize(searchKey);
                //escape the key so it cannot break out of the quoted literal
                String escapedSearchKey = normalizedSearchKey == null ? null
                        : normalizedSearchKey.replace("\\", "\\\\").replace("'", "\\'");
                // The % on both sides gives a substring match, and maxResult goes straight into
                // LIMIT. For example, maxResult 20 returns at most 20 subjects.
                String query_Subject = "SELECT FROM Subject"
                        + " WHERE ("
                        + " normalize(name) LIKE '%" + escapedSearchKey + "%')"
                        + " LIMIT " + maxResult
                        + " ORDER BY name";
                result = new SearchResult(db.query(query_Subject));
            } catch (Exception ex) {
                Logger.getLogger(SearcherDAO.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }


}
