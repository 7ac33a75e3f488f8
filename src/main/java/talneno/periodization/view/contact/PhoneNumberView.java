/*
 * Lays out a one-row phone entry inside this HBox: a 14-column number field followed by a
 * phone-type combo box in parentheses, aligned centre-left. The constructor takes the prompt from
 * the Periodization bundle and binds the combo box and both parenthesis labels to showType.
 * setController passes this view to the controller before storing it.
 */
package talneno.periodization.view.contact;

import java.util.ResourceBundle;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import talneno.model.contact.PhoneNumberType;
import talneno.view.Controller;
import talneno.view.View;

public class PhoneNumberView extends HBox implements View {
    // INTERFACE COMPONENTES
    //
    protected SimpleBooleanProperty showType = new SimpleBooleanProperty(true);
    protected ComboBox<PhoneNumberType> typeComboBox = new ComboBox<>();
    protected TextField phoneNumberTextField = new TextField();
    //
    // CONTROLLER
    private Controller controller;

    public PhoneNumberView() {
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        //
        // COMPONENTS
        Label type_ = new Label("(");
        type_.visibleProperty().bind(showType);
        typeComboBox.getItems().addAll(PhoneNumberType.toArray());
        typeComboBox.visibleProperty().bind(showType);
        Label _type = new Label(")");
        _type.visibleProperty().bind(showType);
        phoneNumberTextField.setPrefColumnCount(14);
        phoneNumberTextField.setPromptText(rb.getString("phoneNumberPrompt"));
        //
        // PLACE COMPONENTS
        setAlignment(Pos.CENTER_LEFT);
        getChildren().addAll(phoneNumberTextField, type_, typeComboBox, _type);
    }

    /**
     * Get the value of controller
     *
     * @return the value of controller
     */
    public Controller getController() {
        return controller;
    }

    /**
     * Set the value of controller
     *
     * @param controller new value of controller
     */
    public void setController(Controller controller) {
        // setView runs first, so a throw there leaves the previous controller in place; a null
        // argument throws NullPointerException here.
        controller.setView(this);
        this.controller = controller;
    }
}
