/*
 * Shows one message in a ButtonsDialog: title and type go to the superclass, then a wrapping
 * label, centred both as a block and line by line, becomes the content.
 */
package talneno.view.control.dialog;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.text.TextAlignment;

/**
 * Buttons dialog that shows a message.
 */
public class MessageDialog extends ButtonsDialog {

    protected Label messageLabel = new Label();

    public MessageDialog(String title, String message, ButtonsDialogType type) {
        super(title, type);
        messageLabel.setText(message);
        messageLabel.setWrapText(true);
        messageLabel.setTextAlignment(TextAlignment.CENTER);
        messageLabel.setAlignment(Pos.CENTER);
        setContent(messageLabel);
    }
}
