package talneno.view.control.textfield;

import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.Tooltip;

/**
 * Text field with an optional validator and input pattern. It fires onAction on Enter and also
 * when it loses focus with a text changed since it gained focus, so an edit is kept without Enter.
 * The action reaches onAction only while the text matches the pattern and passes the validator.
 */
public class PTextField extends TextField {

    /**
     * Checks the field's text.
     */
    public static interface PTextFieldValidator {

        /**
         * Returns null when the text is valid, otherwise the message shown to the user.
         */
        String isValid(String text);
    }

    /**
     * Support installs its text formatter on this field; setting another formatter later drops the
     * pattern filter.
     */
    private final Support support = new Support(this);

    public PTextField() {
    }

    /**
     * Sets the validator run on each edit and action; its message is shown, and onAction held
     * back, while it fails.
     */
    public void setValidator(PTextFieldValidator validator) {
        support.validator = validator;
    }

    /**
     * Sets a regular expression the whole text must match; the empty text always matches. Without
     * auto-correct a mismatch is marked and holds onAction back.
     */
    public void setPattern(String regex) {
        // Pattern.compile throws PatternSyntaxException for a malformed regex; null removes the
        // pattern.
        support.pattern = regex == null ? null : Pattern.compile(regex);
    }

    /**
     * When true, text that does not match the pattern is refused: the field keeps its last
     * matching text.
     */
    public void setAutoCorrect(boolean autoCorrect) {
        support.autoCorrect = autoCorrect;
    }

    /**
     * The behaviour shared by PTextField and PPasswordField: pattern filter, validation marks and
     * commit on focus loss. Text changed while the field has the focus is checked; text set while
     * it has not clears the marks. An action whose text fails the check is consumed before
     * onAction.
     */
    static class Support {

        /**
         * Appended to the field's own style, so it turns the border and the focus ring red.
         */
        private static final String ERROR_STYLE = "-fx-text-box-border: red; -fx-focus-color: red;";

        PTextFieldValidator validator;
        Pattern pattern;
        boolean autoCorrect;

        private final TextField field;
        /** The text at focus gain or at the last action that passed; another is committed on focus loss. */
        private String committedText = "";
        private boolean marked = false;
        private String savedStyle;
        private Tooltip savedTooltip;
        private Tooltip errorTooltip;

        Support(TextField textField) {
            this.field = textField;
            field.setTextFormatter(new TextFormatter<String>(new UnaryOperator<TextFormatter.Change>() {
                @Override
                public TextFormatter.Change apply(TextFormatter.Change change) {
                    // After setText(null) the field reads as null and the change cannot compute
                    // its new text; the field's content is then replaced or empty.
                    String newText = field.getText() == null ? change.getText() : change.getControlNewText();
                    // Returning null refuses the change and the field keeps its text. The whole
                    // new text is tested on every keystroke, so the pattern must accept each
                    // partial input on the way to a valid one.
                    if (autoCorrect && !matches(newText)) {
                        return null;
                    }
                    return change;
                }
            }));
            field.textProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    // Text changed while unfocused was set in code, so the marks are cleared
                    // instead of checked.
                    if (field.isFocused()) {
                        check();
                    } else {
                        mark(false, null);
                    }
                }
            });
            field.addEventFilter(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Filters run before handlers, so consuming here keeps a failing action from
                    // reaching onAction.
                    if (!check()) {
                        event.consume();
                    }
                }
            });
            field.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Only actions that passed the filter get here, so a refused edit still
                    // differs from committedText and is fired again at the next focus loss.
                    committedText = text();
                }
            });
            field.focusedProperty().addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                    if (newValue) {
                        // Focus gain resets the baseline, so only edits made during this focus are
                        // committed.
                        committedText = text();
                    } else if (!text().equals(committedText)) {
                        // This action goes through the same filter, so an invalid text is marked
                        // and not committed.
                        field.fireEvent(new ActionEvent());
                    }
                }
            });
        }

        private String text() {
            return field.getText() == null ? "" : field.getText();
        }

        private boolean matches(String text) {
            // The empty text always matches, so the field can be cleared even with auto-correct
            // on.
            return pattern == null || text.isEmpty() || pattern.matcher(text).matches();
        }

        /**
         * Marks the field by its text and returns whether the text passes.
         */
        private boolean check() {
            // The pattern is checked first; the validator never sees mismatching text, and a
            // mismatch is marked without a message.
            if (!matches(text())) {
                mark(true, null);
                return false;
            }
            String message = validator == null ? null : validator.isValid(text());
            mark(message != null, message);
            return message == null;
        }

        /**
         * Shows or clears the error border and the message tooltip, keeping the field's own style
         * and tooltip to restore them.
         */
        private void mark(boolean error, String message) {
            if (error && !marked) {
                // Saved only on entering the error state, so a repeated error never saves the
                // error style as the field's own.
                savedStyle = field.getStyle();
                savedTooltip = field.getTooltip();
                // A ";" separates the two styles; "-fx-font-size: 14" becomes "-fx-font-size: 14;"
                // followed by the error style.
                field.setStyle(savedStyle == null || savedStyle.isEmpty() ? ERROR_STYLE : savedStyle + ";" + ERROR_STYLE);
                marked = true;
            } else if (!error && marked) {
                field.setStyle(savedStyle);
                field.setTooltip(savedTooltip);
                marked = false;
            }
            if (error && message != null && !message.isEmpty()) {
                if (errorTooltip == null) {
                    // Created once and reused, with its text replaced for each new message.
                    errorTooltip = new Tooltip();
                }
                errorTooltip.setText(message);
                field.setTooltip(errorTooltip);
            } else if (error) {
                // An error without a message puts back the saved tooltip, replacing a message
                // shown by an earlier error.
                field.setTooltip(savedTooltip);
            }
        }
    }
}
