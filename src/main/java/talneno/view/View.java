package talneno.view;

/**
 * A node that is driven by a controller. Implementations attach a controller with
 * {@code controller.setView(this); this.controller = controller;}, so the controller's view
 * hooks run before it is recorded in the view.
 */
public interface View {

    /**
     * Null until setController has returned.
     */
    Controller getController();

    void setController(Controller controller);
}
