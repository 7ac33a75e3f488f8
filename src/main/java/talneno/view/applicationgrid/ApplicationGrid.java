package talneno.view.applicationgrid;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;

import talneno.view.Controller;
import talneno.view.View;

/**
 * Grid of the main window, used as the Scene root: a toolbar row, a central row holding the
 * sidebar and the central node, and a bottom bar. Dialogs can be shown over the whole grid or
 * over the central row only, which leaves the toolbar usable.
 */
public class ApplicationGrid extends StackPane implements View {

    /**
     * The grid built last, for code that has no reference to the main window.
     */
    public static ApplicationGrid currentApplicationGrid;
    protected Controller controller;
    protected BorderPane gridBorderPane = new BorderPane();
    protected StackPane toolbarStackPane = new StackPane();
    protected StackPane centralRowStackPane = new StackPane();
    protected HBox centralRowHBox = new HBox();
    protected StackPane sidebarStackPane = new StackPane();
    protected StackPane centralStackPane = new StackPane();
    protected StackPane bottombarStackPane = new StackPane();

    public ApplicationGrid() {
        // The grid constructed last wins; it is recorded before the layout is built.
        currentApplicationGrid = this;
        toolbarStackPane.setStyle("-fx-background-color: linear-gradient(#e4e4e4, #c4c4c4);"
                + " -fx-border-color: transparent transparent #9a9a9a transparent;");
        sidebarStackPane.setPrefWidth(250);
        sidebarStackPane.setStyle("-fx-background-color: #eeeeee;"
                + " -fx-border-color: transparent #b4b4b4 transparent transparent;");
        // A zero minimum lets the central node shrink below its content's size instead of widening
        // the row.
        centralStackPane.setMinSize(0, 0);
        centralRowHBox.getChildren().addAll(sidebarStackPane, centralStackPane);
        // The central node takes all spare width; the sidebar keeps its preferred 250.
        HBox.setHgrow(centralStackPane, Priority.ALWAYS);
        // Wrapped in a StackPane so dialogs can be stacked over the central row only, leaving the
        // toolbar usable.
        centralRowStackPane.getChildren().add(centralRowHBox);
        bottombarStackPane.setStyle("-fx-background-color: linear-gradient(#e4e4e4, #cccccc);"
                + " -fx-border-color: #9a9a9a transparent transparent transparent; -fx-padding: 3;");
        gridBorderPane.setTop(toolbarStackPane);
        gridBorderPane.setCenter(centralRowStackPane);
        gridBorderPane.setBottom(bottombarStackPane);
        // The BorderPane is the first child, so anything added later lies above the whole grid.
        getChildren().add(gridBorderPane);
    }

    /**
     * Pane at the left of the central row.
     */
    public StackPane getSidebarStackPane() {
        return sidebarStackPane;
    }

    /**
     * The whole central row (sidebar and central node); dialogs shown here cover that row only.
     */
    public StackPane getCentralRowStackPane() {
        return centralRowStackPane;
    }

    /**
     * Replaces the central node, beside the sidebar. Dialogs shown over the central row stay.
     */
    public void setCentral(Node node) {
        // setAll removes the previous central node; dialogs live in centralRowStackPane, not here.
        centralStackPane.getChildren().setAll(node);
    }

    @Override
    public Controller getController() {
        return controller;
    }

    @Override
    public void setController(Controller controller) {
        // Same order as View describes: the controller's hooks run first, then the reference is
        // recorded.
        controller.setView(this);
        this.controller = controller;
    }
}
