/*
 * Builds the registration dialog: three labelled fields (person or company, email, serial) in a
 * grid, a Register button, and an error label in the button row. Register passes the three texts
 * to LicenseUtil.register. A valid result closes the dialog, while each failure status it handles
 * writes a localized message into errorLabel and calls shake. Focus requests are redirected to the
 * person/company field.
 */
package talneno.periodization.view.license;

import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;

import talneno.periodization.model.license.LicenseStatus;
import talneno.periodization.model.license.LicenseUtil;
import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.textfield.PTextField;

public class LicenseView extends ButtonsDialog implements View {
    // CONTROLLER
    protected Controller controller;
    // INTERFACE COMPONENTS
    protected GridPane mainGrid = new GridPane();
    protected Label personCompanyLabel = new Label();
    protected PTextField personCompanyTextField = new PTextField();
    protected Label emailLabel = new Label();
    protected PTextField emailTextField = new PTextField();
    protected Label serialLabel = new Label();
    protected PTextField serialTextField = new PTextField();
    protected Label errorLabel = new Label();

    public LicenseView() {
        // The bundle is read inline because the super call must be the first statement, before the
        // local rb exists; the licenseMessage_NEW text goes to ButtonsDialog.
        super(ResourceBundle.getBundle("talneno/resource/Periodization").getString("licenseMessage_NEW"));
        setPrefSize(600, 200);
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        String style = "-fx-font-weight:bold; -fx-text-fill:gray";
        // CONTENT
        Button btnRegister = new Button(rb.getString("register"));
        btnRegister.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                String personCompany = personCompanyTextField.getText();
                String email = emailTextField.getText();
                String serial = serialTextField.getText();
                // skip registration only when every field is blank
                if (personCompany != null && "".equals(personCompany)
                        && email != null && "".equals(email)
                        && serial != null && "".equals(serial)) {
                    return;
                }
                // A status matching none of the branches below leaves the dialog open and
                // errorLabel unchanged; each later failure overwrites the previous message.
                LicenseStatus status = LicenseUtil.register(serial, personCompany, email);
                // Putting the constant first means a null status falls through every branch
                // instead of throwing NullPointerException.
                if (LicenseStatus.IS_VALID.equals(status)) {
                    LicenseView.this.close();
                } else if (LicenseStatus.NOT_VALID.equals(status)) {
                    errorLabel.setText(rb.getString("licenseNotValid"));
                    shake();
                } else if (LicenseStatus.DATABASE_ERROR.equals(status)) {
                    errorLabel.setText(rb.getString("licenseConnectionError"));
                    shake();
                } else if (LicenseStatus.VERSION_CONFLICT.equals(status)) {
                    errorLabel.setText(rb.getString("licenseVersionConflict"));
                    shake();
                } else if (LicenseStatus.TRIAL_EXPIRE.equals(status)) {
                    errorLabel.setText(rb.getString("licenseTrialExpire"));
                    shake();
                }
            }
        });
        // The buttons are set before errorLabel is inserted at index 0, so the label ends up ahead
        // of whatever buttonHBox holds by then.
        setButtons(new Button[]{btnRegister});
        //
        // SET BUTTON
        errorLabel.setMaxWidth(Double.MAX_VALUE);
        errorLabel.setMinWidth(0.0);
        errorLabel.setAlignment(Pos.CENTER);
        errorLabel.setTextFill(Color.INDIANRED);
        buttonHBox.getChildren().add(0, errorLabel);
        HBox.setHgrow(errorLabel, Priority.ALWAYS);
        //
        // PERSON OR COMPANY
        personCompanyLabel.setText(rb.getString("licensePersonCompanyLabel"));
        personCompanyLabel.setStyle(style);
        personCompanyTextField.setPromptText(rb.getString("licensePersonCompanyPrompt"));
        personCompanyTextField.setPrefColumnCount(25);
        //
        // EMAIL
        emailLabel.setText(rb.getString("licenseEmailLabel"));
        emailLabel.setStyle(style);
        emailTextField.setPrefColumnCount(25);
        //
        // SERIAL
        serialLabel.setText(rb.getString("licenseSerialLabel"));
        serialLabel.setStyle(style);
        serialTextField.setPrefColumnCount(10);
        //
        // PLACE CONTENT
        mainGrid.addRow(0, personCompanyLabel, personCompanyTextField);
        mainGrid.addRow(1, emailLabel, emailTextField);
        mainGrid.addRow(2, serialLabel, serialTextField);
        mainGrid.setAlignment(Pos.CENTER);
        mainGrid.setHgap(5);
        mainGrid.setVgap(5);
        setContent(mainGrid);
    }

    @Override
    public void requestFocus() {
        // Typing starts in the first field instead of at the dialog itself.
        personCompanyTextField.requestFocus();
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
        controller.setView(this);
        this.controller = controller;
    }
}
