/*
 * Builds the trainer form on top of the natural-person form. The constructor loads localized texts
 * from the Periodization bundle, sets up the account fields (username, administrator flag,
 * password and confirmation) and a searchable subject list, then adds them as two labelled rows to
 * the inherited layout. No listeners or validation are attached here.
 */
package talneno.periodization.view.person;

import java.util.ResourceBundle;

import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import talneno.periodization.model.person.Subject;
import talneno.view.control.menutextlistview.MenuTextListView;
import talneno.view.control.textfield.PPasswordField;
import talneno.view.control.textfield.PTextField;

public class TrainerView extends PersonNaturalView 
{

    protected Label usernamePasswordLabel = new Label();
    protected PTextField usernameTextField = new PTextField();
    protected CheckBox isAdministratorCheckBox = new CheckBox();
    protected PPasswordField passwordField = new PPasswordField();
    protected PPasswordField confirmPasswordField = new PPasswordField();
    protected VBox usernamePasswordVBox = new VBox();
    protected Label subjectsLabel = new Label();
    protected MenuTextListView<Subject> subjectsMenuTextListView = new MenuTextListView<>();
    
    public TrainerView()
    {
        // getBundle throws MissingResourceException if the bundle cannot be found, and so does
        // each getString below for a missing key, so any absent key makes construction fail.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        usernamePasswordLabel.setStyle("-fx-font-weight:bold; -fx-text-fill:gray");
        usernamePasswordLabel.setAlignment(Pos.TOP_CENTER);
        usernamePasswordLabel.setText(rb.getString("usernamePasswordLabel"));
        usernameTextField.setAutoCorrect(true);
        usernameTextField.setPrefColumnCount(20);
        usernameTextField.setPromptText(rb.getString("usernamePrompt"));
        isAdministratorCheckBox.setText(rb.getString("isAdministrator"));
        passwordField.setPrefColumnCount(20);
        passwordField.setPromptText(rb.getString("passwordPrompt"));
        confirmPasswordField.setPrefColumnCount(20);
        confirmPasswordField.setPromptText(rb.getString("confirmPasswordPrompt"));
        // The username and administrator flag share the first line, 3 pixels apart. The two
        // password fields on the second line have no spacing set.
        HBox line_1 = new HBox();
        line_1.setSpacing(3);
        line_1.getChildren().addAll(usernameTextField, isAdministratorCheckBox);
        HBox line_2 = new HBox();
        line_2.getChildren().addAll(passwordField, confirmPasswordField);
        usernamePasswordVBox.setAlignment(Pos.CENTER_LEFT);
        usernamePasswordVBox.getChildren().addAll(line_1, line_2);
        subjectsLabel.setText(rb.getString("assignedSubjectsLabel"));
        subjectsLabel.setStyle("-fx-font-weight:bold; -fx-text-fill:gray");
        subjectsLabel.setAlignment(Pos.TOP_LEFT);
        subjectsMenuTextListView.setMaxHeight(200.0d);
        subjectsMenuTextListView.setPromptText(rb.getString("typeHereToSearchPromptText"));
        // Fills rows 2 and 3, each pairing a bold gray label with its control. This class does not
        // touch rows 0 and 1.
        addRow(2, usernamePasswordLabel, usernamePasswordVBox);
        addRow(3, subjectsLabel, subjectsMenuTextListView);
        // Top alignment keeps each label level with the first line of its taller neighbour rather
        // than centred on the two-line box or the list.
        setValignment(usernamePasswordLabel, VPos.TOP);
        setValignment(subjectsLabel, VPos.TOP);
    }
    
}
