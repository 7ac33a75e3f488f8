package talneno.database;

import java.util.List;

/**
 * The objects found by a search.
 */
public class SearchResult<T> {

    private final List<T> list;

    public SearchResult(List<T> list) {
        // The list is kept as given, not copied.
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
