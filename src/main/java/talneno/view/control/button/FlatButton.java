/*
 * Gives a button a flat look by swapping its inline style between three presets as the mouse moves
 * over it and presses it. One listener on both the hover and pressed properties picks the style
 * from the current state each time.
 */
package talneno.view.control.button;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Button;

/**
 * A button with a flat look: no border and a transparent background, lightly shaded while the
 * mouse is over it and darker while it is pressed.
 */
public class FlatButton extends Button {

    private static final String NORMAL_STYLE = "-fx-background-color:transparent;-fx-background-insets:0;-fx-background-radius:3;";
    private static final String HOVER_STYLE = "-fx-background-color:rgba(0,0,0,0.08);-fx-background-insets:0;-fx-background-radius:3;";
    private static final String PRESSED_STYLE = "-fx-background-color:rgba(0,0,0,0.18);-fx-background-insets:0;-fx-background-radius:3;";

    public FlatButton() {
        this("");
    }

    public FlatButton(String text) {
        super(text);
        // The flat style is set here so the button looks flat before any state change.
        setStyle(NORMAL_STYLE);
        ChangeListener<Boolean> stateListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // The new value is ignored, since the style depends on both properties whichever
                // one fired. Pressed is checked first because a press usually happens while
                // hovering, so checking hover first would hide the pressed style.
                if (isPressed()) {
                    setStyle(PRESSED_STYLE);
                } else if (isHover()) {
                    setStyle(HOVER_STYLE);
                } else {
                    setStyle(NORMAL_STYLE);
                }
            }
        };
        hoverProperty().addListener(stateListener);
        pressedProperty().addListener(stateListener);
    }
}
