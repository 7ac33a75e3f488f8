package talneno.view;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

/**
 * Frame with a scope bar on top and the content in the centre ({@code setCenter}).
 */
public class ScopeCenter extends BorderPane implements View {

    protected Controller controller;

    /**
     * Puts the scope bar on top.
     */
    public void setScope(Node scope) {
        // Replaces any earlier scope bar.
        setTop(scope);
    }

    @Override
    public Controller getController() {
        return controller;
    }

    @Override
    public void setController(Controller controller) {
        // The controller's hooks run before this view records the controller, so getController
        // still returns the old one during them.
        controller.setView(this);
        this.controller = controller;
    }
}
