package talneno.view.control.treeview;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

/**
 * An item of a {@link TreeView}: a value and a list of child items. A tree observes the children
 * lists, so items added or removed later are shown.
 */
public class TreeItem {

    private final Object value;
    private final ObservableList<TreeItem> children = FXCollections.observableArrayList();
    private TreeItem parent;
    /**
     * The cell currently showing this item, set by the tree
     */
    TreeCell cell;

    public TreeItem(Object value) {
        this.value = value;
        // Keeps the parent link of each child in step with the children list.
        children.addListener(new ListChangeListener<TreeItem>() {
            @Override
            public void onChanged(Change<? extends TreeItem> change) {
                // One change can hold several parts, such as a setAll that removes and adds; each
                // part is applied.
                while (change.next()) {
                    for (TreeItem removed : change.getRemoved()) {
                        // Cleared only when this item is still the parent, so a child already
                        // added elsewhere keeps its new parent.
                        if (removed.parent == TreeItem.this) {
                            removed.parent = null;
                        }
                    }
                    for (TreeItem added : change.getAddedSubList()) {
                        // The last list a child was added to becomes its parent.
                        added.parent = TreeItem.this;
                    }
                }
            }
        });
    }

    public Object getValue() {
        return value;
    }

    public ObservableList<TreeItem> getChildren() {
        return children;
    }

    public TreeItem getParent() {
        return parent;
    }

    /**
     * Searches the whole subtree below this item, depth first
     * @param value the value to find, compared with equals
     * @return the first item holding the value, or null when there is none
     */
    public TreeItem getChildTreeItem(Object value) {
        for (TreeItem child : children) {
            // Null values never match, so searching for null returns null. This item's own value
            // is not compared.
            if (child.value != null && child.value.equals(value)) {
                return child;
            }
            // A match deep inside an earlier child wins over a later direct child.
            TreeItem found = child.getChildTreeItem(value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Refreshes the cell showing this item, if it is shown
     */
    public void update() {
        // cell stays null until a tree shows this item, so the call does nothing before then.
        if (cell != null) {
            cell.update();
        }
    }
}
