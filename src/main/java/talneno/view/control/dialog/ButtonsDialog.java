package talneno.view.control.dialog;

import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

/**
 * Dialog with a title on top, content in the centre and a row of buttons at the bottom. A
 * standard button sets the option, fires onClosing and closes the dialog unless the event was
 * consumed.
 */
public class ButtonsDialog extends Dialog {

    /**
     * The standard buttons a dialog can have.
     */
    public static enum ButtonsDialogType {

        OK, OK_CANCEL, CANCEL, YES_NO
    }

    /**
     * The button that closed the dialog.
     */
    public static enum ButtonsDialogOption {

        OK_OPTION, CANCEL_OPTION, YES_OPTION, NO_OPTION
    }

    protected Label titleLabel = new Label();
    /**
     * Row of the buttons, aligned right; other nodes may be added to the left of them.
     */
    protected HBox buttonHBox = new HBox();
    /**
     * Empty at first, so the first setButtons removes nothing.
     */
    protected Button[] buttons = new Button[0];
    /**
     * CANCEL_OPTION (NO_OPTION for YES_NO) until a standard button is pressed.
     */
    protected ButtonsDialogOption option = ButtonsDialogOption.CANCEL_OPTION;

    /**
     * A dialog with a title and no standard buttons.
     */
    public ButtonsDialog(String title) {
        titleLabel.setText(title);
        titleLabel.setStyle("-fx-font-weight: bold; -fx-font-size: 1.1em;");
        BorderPane.setMargin(titleLabel, new Insets(0, 0, 10, 0));
        buttonHBox.setAlignment(Pos.CENTER_RIGHT);
        buttonHBox.setSpacing(5);
        BorderPane.setMargin(buttonHBox, new Insets(10, 0, 0, 0));
        // Title and buttons take the top and bottom; the centre is left for setContent.
        contentPane.setTop(titleLabel);
        contentPane.setBottom(buttonHBox);
    }

    /**
     * A dialog with a title and the standard buttons of the given type.
     */
    public ButtonsDialog(String title, ButtonsDialogType type) {
        this(title);
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
        switch (type) {
            case OK:
                setButtons(createButton(rb.getString("ok"), ButtonsDialogOption.OK_OPTION));
                break;
            case OK_CANCEL:
                setButtons(createButton(rb.getString("ok"), ButtonsDialogOption.OK_OPTION),
                        createButton(rb.getString("cancel"), ButtonsDialogOption.CANCEL_OPTION));
                break;
            case CANCEL:
                setButtons(createButton(rb.getString("cancel"), ButtonsDialogOption.CANCEL_OPTION));
                break;
            case YES_NO:
                // Set before the buttons, so a YES_NO dialog closed without pressing one reads
                // NO_OPTION.
                option = ButtonsDialogOption.NO_OPTION;
                setButtons(createButton(rb.getString("yes"), ButtonsDialogOption.YES_OPTION),
                        createButton(rb.getString("no"), ButtonsDialogOption.NO_OPTION));
                break;
        }
    }

    /**
     * A button that sets the option and asks the dialog to close.
     */
    protected Button createButton(String text, final ButtonsDialogOption buttonOption) {
        Button button = new Button(text);
        // Same minimum width as the log-in button, so short labels such as OK do not give tiny
        // buttons.
        button.setMinWidth(80);
        button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Set before requestClose so onClosing sees the pressed option; if the event is
                // consumed the dialog stays open but the option keeps this value.
                option = buttonOption;
                requestClose();
            }
        });
        return button;
    }

    /**
     * Replaces the buttons; nodes added beside them stay.
     */
    public void setButtons(Button... newButtons) {
        // Removes only the previous standard buttons, so other nodes in the row stay; the new ones
        // go after them, at the right end.
        buttonHBox.getChildren().removeAll(buttons);
        buttons = newButtons;
        buttonHBox.getChildren().addAll(buttons);
    }

    /**
     * Puts the node in the centre of the dialog.
     */
    public void setContent(Node content) {
        // Replaces any earlier content; the title and button row are untouched.
        contentPane.setCenter(content);
    }

    /**
     * The option of the standard button pressed last; never null.
     */
    public ButtonsDialogOption getOption() {
        return option;
    }
}
