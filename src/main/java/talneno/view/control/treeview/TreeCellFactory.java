package talneno.view.control.treeview;

/**
 * Creates the cell that displays one item of a {@link TreeView}.
 */
public interface TreeCellFactory {

    /**
     * @param view the tree asking for the cell
     * @param item the item to display
     * @return a new cell whose node has been set with {@link TreeCell#setNode}
     */
    TreeCell getCell(TreeView view, TreeItem item);
}
