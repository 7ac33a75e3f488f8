/*
 * Lays out a one-row email entry inside this HBox: a text field followed by an email-type combo
 * box wrapped in parentheses, aligned centre-left. The constructor reads the prompt from the
 * Periodization bundle and binds the combo box and both parenthesis labels to showType.
 * setController hands this view to the controller before storing it.
 */
package talneno.periodization.view.contact;

import java.util.ResourceBundle;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import talneno.model.contact.EmailType;
import talneno.view.Controller;
import talneno.view.View;

public class EmailView extends HBox implements View {
    // INTERFACE COMPONENTS
    //
    protected SimpleBooleanProperty showType = new SimpleBooleanProperty(true);
    protected ComboBox<EmailType> typeComboBox = new ComboBox<>();
    protected TextField emailTextField = new TextField();
    //
    // CONTROLLER
    private Controller controller;

    public EmailView() {
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        //
        // COMPONENTS
        Label type_ = new Label("(");
        type_.visibleProperty().bind(showType);
        typeComboBox.getItems().addAll(EmailType.toArray());
        typeComboBox.visibleProperty().bind(showType);
        Label _type = new Label(")");
        _type.visibleProperty().bind(showType);
        emailTextField.setPrefColumnCount(30);
        emailTextField.setPromptText(rb.getString("emailPrompt"));
        //
        // PLACE COMPONENTS
        setAlignment(Pos.CENTER_LEFT);
        getChildren().addAll(emailTextField, type_, typeComboBox, _type);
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
        // If setView throws, the field keeps its old controller; a null argument throws
        // NullPointerException at this line.
        controller.setView(this);
        this.controller = controller;
    }
}
