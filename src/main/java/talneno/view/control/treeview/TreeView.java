package talneno.view.control.treeview;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ListChangeListener;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * A scrollable tree of {@link TreeItem}s. Each item is shown by one cell made by the
 * {@link TreeCellFactory}; items with children can be expanded and collapsed with the arrow in
 * front of them. The tree observes the children of every item, so later changes are shown.
 */
public class TreeView extends ScrollPane {

    /**
     * Horizontal indentation of each tree level, in pixels
     */
    private static final double INDENT = 14;

    /**
     * Replaced, not copied, by setRoot; with showRoot left true, this empty root is the first row
     * until then.
     */
    private TreeItem root = new TreeItem(null);
    private boolean showRoot = true;
    private Branch rootBranch;

    /**
     * Until a factory is set, each item is shown as the text of its value.
     */
    private TreeCellFactory cellFactory = new TreeCellFactory() {
        @Override
        public TreeCell getCell(TreeView view, final TreeItem item) {
            // The label is reused by update(), so the cell follows a changed value without being
            // rebuilt.
            final Label label = new Label(String.valueOf(item.getValue()));
            TreeCell cell = new TreeCell(view, item) {
                @Override
                public void update() {
                    label.setText(String.valueOf(item.getValue()));
                }
            };
            cell.setNode(label);
            return cell;
        }
    };

    public TreeView() {
        // The width fits the viewport and there is no horizontal bar, so deep rows are squeezed
        // rather than scrolled sideways.
        setFitToWidth(true);
        setHbarPolicy(ScrollBarPolicy.NEVER);
        // Builds the default root at once so the view is never without content.
        rebuild();
    }

    public TreeItem getRoot() {
        return root;
    }

    public void setRoot(TreeItem root) {
        this.root = root;
        rebuild();
    }

    /**
     * @param showRoot false to show the root's children as the top-level rows
     */
    public void setShowRoot(boolean showRoot) {
        this.showRoot = showRoot;
        rebuild();
    }

    /**
     * Sets the factory and recreates the cells of every shown item
     */
    public void setCellFactory(TreeCellFactory cellFactory) {
        this.cellFactory = cellFactory;
        rebuild();
    }

    /**
     * Every setter rebuilds the whole tree, so cells are recreated and expanded states return to
     * their start values. The old branch is disposed so its listeners no longer react to children
     * that are no longer shown.
     */
    private void rebuild() {
        if (rootBranch != null) {
            rootBranch.dispose();
        }
        // A hidden root takes depth -1, so its children get depth 0 and no indentation. A shown
        // root's children are at depth 1, with 2 + 14 = 16 px of left padding.
        rootBranch = new Branch(root, showRoot ? 0 : -1, showRoot);
        setContent(rootBranch);
    }

    /**
     * The display of one item: its row (arrow and cell node) above the branches of its children.
     * A hidden root has no row and is always expanded.
     */
    private class Branch extends VBox {

        private final TreeItem item;
        private final int depth;
        private final boolean showRow;
        private final VBox childBox = new VBox();
        private final Label arrow = new Label();
        private TreeCell cell;
        private boolean expanded;
        /**
         * Keyed by identity, not equals, so two equal items under one parent are not mistaken for
         * each other.
         */
        private Map<TreeItem, Branch> childBranches = new IdentityHashMap<TreeItem, Branch>();

        private final ListChangeListener<TreeItem> childrenListener = new ListChangeListener<TreeItem>() {
            @Override
            public void onChanged(Change<? extends TreeItem> change) {
                syncChildren();
            }
        };

        Branch(TreeItem item, int depth, boolean showRow) {
            this.item = item;
            this.depth = depth;
            this.showRow = showRow;
            // Only the root starts expanded; other groups start closed.
            this.expanded = item == root;
            if (showRow) {
                cell = cellFactory.getCell(TreeView.this, item);
                // Points the item to its current cell; a later branch for the same item replaces
                // it.
                item.cell = cell;
                arrow.setMinWidth(INDENT);
                arrow.setPrefWidth(INDENT);
                arrow.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        if (event.getButton() == MouseButton.PRIMARY) {
                            setExpanded(!expanded);
                            // Consumed so a double click on the arrow does not also reach the
                            // row's handler and toggle a second time.
                            event.consume();
                        }
                    }
                });
                HBox row = new HBox(2);
                row.setAlignment(Pos.CENTER_LEFT);
                // The left padding grows with depth, e.g. depth 2 gives 2 + 2 * 14 = 30 px.
                row.setPadding(new Insets(1, 2, 1, 2 + depth * INDENT));
                row.getChildren().add(arrow);
                // A factory may return a cell without a node; the row then holds only the arrow.
                if (cell.getNode() != null) {
                    row.getChildren().add(cell.getNode());
                }
                // A double click on a group row also opens or closes it.
                row.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        if (event.getButton() == MouseButton.PRIMARY && event.getClickCount() == 2) {
                            setExpanded(!expanded);
                        }
                    }
                });
                getChildren().add(row);
            }
            getChildren().add(childBox);
            // The listener is attached before the first sync. Children are built at once even
            // while collapsed, so the whole subtree is observed.
            item.getChildren().addListener(childrenListener);
            syncChildren();
            // Applies the start state to the box's visibility and to the arrow.
            setExpanded(expanded);
        }

        private void setExpanded(boolean expanded) {
            this.expanded = expanded;
            childBox.setVisible(expanded);
            // Unmanaged as well as hidden, so collapsed children take no space in the layout.
            childBox.setManaged(expanded);
            updateArrow();
        }

        private void updateArrow() {
            if (item.getChildren().isEmpty()) {
                // A leaf keeps the arrow's fixed width, so its cell lines up with its siblings'
                // cells.
                arrow.setText("");
            } else {
                arrow.setText(expanded ? "\u25BE" : "\u25B8");
            }
        }

        /**
         * Shows the current children of the item, keeping the branches of children still present
         * (and so their cells and expanded state) and dropping those of removed ones.
         */
        private void syncChildren() {
            Map<TreeItem, Branch> oldBranches = childBranches;
            childBranches = new IdentityHashMap<TreeItem, Branch>();
            List<Node> nodes = new ArrayList<Node>();
            for (TreeItem child : item.getChildren()) {
                // Removing each kept child's branch from the old map leaves only branches of
                // removed children, which are disposed below.
                Branch branch = oldBranches.remove(child);
                if (branch == null) {
                    branch = new Branch(child, depth + 1, true);
                }
                childBranches.put(child, branch);
                nodes.add(branch);
            }
            for (Branch removed : oldBranches.values()) {
                removed.dispose();
            }
            // One setAll, so the box shows the children in the item's order in one step.
            childBox.getChildren().setAll(nodes);
            // The item may have gained its first child or lost its last, so the arrow is
            // refreshed.
            updateArrow();
        }

        /**
         * Stops observing the item and its subtree, once the branch is no longer shown
         */
        private void dispose() {
            item.getChildren().removeListener(childrenListener);
            // A newer branch of the same item may already have set its own cell; that one is left
            // in place.
            if (cell != null && item.cell == cell) {
                item.cell = null;
            }
            for (Branch child : childBranches.values()) {
                child.dispose();
            }
        }
    }
}
