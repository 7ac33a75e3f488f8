/*
 * Builds an address form as a VBox of two HBox rows: street, number, complement and a
 * parenthesized type chooser on the first, then neighborhood, city, state and postal code on the
 * second. The constructor does all of the layout. It reads prompts from the Periodization bundle
 * and binds the chooser and its parentheses to showType. setController hands this view to the
 * controller before keeping a reference to it.
 */
package talneno.periodization.view.contact;

import java.util.ResourceBundle;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import talneno.model.contact.AddressType;
import talneno.view.Controller;
import talneno.view.View;

public class AddressView extends VBox implements View {
    // INTERFACE COMPONENTS
    //
    // ...line 1
    protected HBox line_1 = new HBox();
    /**
     * Starts true; setting it false hides the combo box and both parenthesis labels together, but
     * as plain visibility they still occupy their layout space.
     */
    protected SimpleBooleanProperty showType = new SimpleBooleanProperty(true);
    protected ComboBox<AddressType> typeComboBox = new ComboBox<>();
    protected TextField streetTextField = new TextField();
    protected TextField numberTextField = new TextField();
    protected TextField complementTextField = new TextField();
    //
    // ...line 2
    protected HBox line_2 = new HBox();
    protected TextField neighborhoodTextField = new TextField();
    protected TextField postalCodeTextField = new TextField();
    protected TextField cityTextField = new TextField();
    protected TextField stateTextField = new TextField();
    //
    // CONTROLLER
    private Controller controller;

    public AddressView() {
        // The bundle is resolved for the default locale, and a key missing from it makes getString
        // throw MissingResourceException, which aborts construction.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        //
        // COMPONENTS
        //
        // ...line 1
        Label type_ = new Label("(");
        type_.visibleProperty().bind(showType);
        typeComboBox.getItems().addAll(AddressType.toArray());
        typeComboBox.visibleProperty().bind(showType);
        Label _type = new Label(")");
        _type.visibleProperty().bind(showType);
        // Column counts are width hints only, for example 25 for street against 4 for number, and
        // they put no limit on how many characters can be typed.
        streetTextField.setPrefColumnCount(25);
        streetTextField.setPromptText(rb.getString("streetPrompt"));
        numberTextField.setPrefColumnCount(4);
        numberTextField.setPromptText(rb.getString("numberPrompt"));
        complementTextField.setPrefColumnCount(10);
        complementTextField.setPromptText(rb.getString("complementPrompt"));
        //
        // ...line 2
        neighborhoodTextField.setPrefColumnCount(16);
        neighborhoodTextField.setPromptText(rb.getString("neighborhoodPrompt"));
        postalCodeTextField.setPrefColumnCount(9);
        postalCodeTextField.setPromptText(rb.getString("postalCodePrompt"));
        cityTextField.setPrefColumnCount(16);
        cityTextField.setPromptText(rb.getString("cityPrompt"));
        stateTextField.setPrefColumnCount(4);
        stateTextField.setPromptText(rb.getString("statePrompt"));
        //
        // CONTAINERS
        //
        // ...line 1
        line_1.setAlignment(Pos.CENTER_LEFT);
        line_1.getChildren().addAll(streetTextField,
                                    numberTextField,
                                    complementTextField,
                                    type_,
                                    typeComboBox,
                                    _type);
        //
        // ...line 2
        line_2.setAlignment(Pos.CENTER_LEFT);
        // The display order comes from this call, not from the field declarations, so city and
        // state appear before the postal code.
        line_2.getChildren().addAll(neighborhoodTextField,
                                    cityTextField,
                                    stateTextField,
                                    postalCodeTextField);
        //
        // PLACE CONTENT
        getChildren().addAll(line_1, line_2);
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
        // setView receives this view before the field is assigned, so if that call throws, the
        // previous controller stays stored; a null argument throws NullPointerException here.
        controller.setView(this);
        this.controller = controller;
    }
}
