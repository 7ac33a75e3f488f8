/*
 * A tab pane with its tabs on top, styled by the pref-tab-pane class, that serves as a View;
 * setController first hands this view to the controller, then keeps the controller.
 */
package talneno.periodization.view;

import javafx.geometry.Side;
import javafx.scene.control.TabPane;

import talneno.view.Controller;
import talneno.view.View;

public class PreferencesView extends TabPane implements View {

    Controller controller;

    public PreferencesView() {
        super();
        this.getStyleClass().add("pref-tab-pane");
        this.setSide(Side.TOP);
    }

    @Override
    public Controller getController() {
        return controller;
    }

    @Override
    public void setController(Controller controller) {
        controller.setView(this);
        this.controller = controller;
    }
}
