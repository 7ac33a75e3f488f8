package talneno.view.control.treeview;

import javafx.scene.Node;

/**
 * The display of one {@link TreeItem} in a {@link TreeView}. The shown node is set with
 * {@link #setNode}; subclasses refresh it in {@link #update()}, which {@link TreeItem#update()}
 * calls.
 */
public class TreeCell {

    protected final TreeView treeView;
    protected final TreeItem treeItem;
    private Node node;

    public TreeCell(TreeView treeView, TreeItem treeItem) {
        this.treeView = treeView;
        this.treeItem = treeItem;
    }

    /**
     * Refreshes the node from the item
     */
    public void update() {
    }

    /**
     * Stores the node's edits into the item
     */
    public void store() {
    }

    /**
     * update runs first, so store writes back what the node shows after it has been refreshed from
     * the item.
     */
    public void update_and_store() {
        update();
        store();
    }

    /**
     * Sets the node shown for the item
     */
    public void setNode(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
