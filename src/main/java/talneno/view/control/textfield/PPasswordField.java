package talneno.view.control.textfield;

import javafx.scene.control.PasswordField;

/**
 * Password field with the validation of {@link PTextField}. It fires onAction on Enter and also
 * when it loses focus with a text changed since it gained focus, while the text passes the
 * validator.
 */
public class PPasswordField extends PasswordField {

    /**
     * With no setPattern here the pattern stays null, so only the validator can hold onAction
     * back.
     */
    private final PTextField.Support support = new PTextField.Support(this);

    public PPasswordField() {
    }

    /**
     * Sets the validator run on each edit and action; its message is shown, and onAction held
     * back, while it fails.
     */
    public void setValidator(PTextField.PTextFieldValidator validator) {
        support.validator = validator;
    }
}
