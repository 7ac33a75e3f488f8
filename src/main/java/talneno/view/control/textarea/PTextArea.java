package talneno.view.control.textarea;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TextArea;

/**
 * Text area with an onAction event, fired when editing ends: when the area loses focus with a text
 * changed since it gained focus (Enter inserts a new line, so it does not commit).
 */
public class PTextArea extends TextArea {

    /** The text at focus gain. */
    private String focusText = "";

    public PTextArea() {
        focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // A null text counts as empty, so equals cannot throw and null versus "" is not a
                // change.
                String text = getText() == null ? "" : getText();
                if (newValue) {
                    // The text at focus gain is the baseline that a later focus loss compares
                    // against.
                    focusText = text;
                } else if (!text.equals(focusText)) {
                    // Fired only on focus loss; an unchanged text fires nothing.
                    fireEvent(new ActionEvent());
                }
            }
        });
    }

    /**
     * Sets the handler fired when editing ends.
     */
    public void setOnAction(EventHandler<ActionEvent> handler) {
        setEventHandler(ActionEvent.ACTION, handler);
    }
}
