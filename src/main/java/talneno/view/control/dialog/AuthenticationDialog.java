/*
 * Builds a log-in form inside the Dialog's content pane and sends every submission through one
 * handler to the Authenticator. The user field, the password field and the log-in button share
 * that handler, so Enter in either field works like a click. On success the dialog closes. On any
 * other result the password is cleared, the error text is shown and the dialog shakes, leaving it
 * open for another try. Labels and messages come from the Commons resource bundle.
 */
package talneno.view.control.dialog;

import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;

/**
 * Log-in dialog: user, password and a log-in button (Enter in a field submits too). The
 * authenticator decides; a valid pair closes the dialog, an invalid one shows an error and
 * shakes it.
 */
public class AuthenticationDialog extends Dialog {

    /**
     * Checks a user and plain password; called on the FX thread.
     */
    public interface Authenticator {

        AuthenticationResult check(String user, String password);
    }

    public enum AuthenticationResult {

        USER_PASSWORD_OK, USER_PASSWORD_INVALID
    }

    /**
     * submit calls it directly, so it must be set before the user can submit.
     */
    protected Authenticator authenticator;
    protected GridPane fieldsGridPane = new GridPane();
    protected Label userLabel = new Label();
    protected TextField userTextField = new TextField();
    protected Label passwordLabel = new Label();
    protected PasswordField passwordField = new PasswordField();
    protected Label errorLabel = new Label();
    protected Button loginButton = new Button();
    protected HBox loginHBox = new HBox();

    public AuthenticationDialog() {
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
        EventHandler<ActionEvent> submitHandler = new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                submit();
            }
        };
        userLabel.setText(rb.getString("username"));
        passwordLabel.setText(rb.getString("password"));
        userTextField.setPrefColumnCount(18);
        userTextField.setOnAction(submitHandler);
        passwordField.setPrefColumnCount(18);
        passwordField.setOnAction(submitHandler);
        fieldsGridPane.addRow(0, userLabel, userTextField);
        fieldsGridPane.addRow(1, passwordLabel, passwordField);
        fieldsGridPane.setHgap(10);
        fieldsGridPane.setVgap(10);
        fieldsGridPane.setAlignment(Pos.CENTER);
        loginButton.setText(rb.getString("login"));
        loginButton.setMinWidth(80);
        loginButton.setOnAction(submitHandler);
        errorLabel.setTextFill(Color.INDIANRED);
        // The error label takes the spare width and can shrink to zero, so the button stays at the
        // right edge and a long message is cut short instead of pushing the button out.
        errorLabel.setMaxWidth(Double.MAX_VALUE);
        errorLabel.setMinWidth(0);
        HBox.setHgrow(errorLabel, Priority.ALWAYS);
        loginHBox.setAlignment(Pos.CENTER_RIGHT);
        loginHBox.setSpacing(5);
        loginHBox.getChildren().addAll(errorLabel, loginButton);
        BorderPane.setMargin(loginHBox, new Insets(10, 0, 0, 0));
        contentPane.setCenter(fieldsGridPane);
        contentPane.setBottom(loginHBox);
    }

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * Asks the authenticator; closes on USER_PASSWORD_OK, otherwise shows the error and shakes.
     */
    protected void submit() {
        AuthenticationResult result = authenticator.check(userTextField.getText(), passwordField.getText());
        // Any result other than USER_PASSWORD_OK, null included, takes the error path. Calling
        // equals on the constant avoids dereferencing a null result.
        if (AuthenticationResult.USER_PASSWORD_OK.equals(result)) {
            close();
        } else {
            errorLabel.setText(ResourceBundle.getBundle("talneno/resource/Commons").getString("invalidUsernamePassword"));
            // Only the password is cleared and focused, so the user name stays for the next try.
            passwordField.clear();
            passwordField.requestFocus();
            shake();
        }
    }

    /**
     * Focus goes to the user field.
     */
    @Override
    public void requestFocus() {
        // Overridden so that Dialog.show, which calls requestFocus, puts the cursor in the user
        // field.
        userTextField.requestFocus();
    }
}
