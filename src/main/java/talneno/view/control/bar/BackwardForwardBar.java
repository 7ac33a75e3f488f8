package talneno.view.control.bar;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.text.TextAlignment;

import talneno.view.control.button.FlatButton;

/**
 * A bar made of a backward button, three central labels (previous, current, next) and a forward
 * button. Users of the bar may add their own nodes before or after these children.
 */
public class BackwardForwardBar extends HBox {

    protected FlatButton backwardButton = new FlatButton("\u25C0");
    protected FlatButton forwardButton = new FlatButton("\u25B6");
    protected Label centralLeftLabel = new Label();
    protected Label centralLabel = new Label();
    protected Label centralRightLabel = new Label();

    public BackwardForwardBar() {
        setAlignment(Pos.CENTER);
        setSpacing(5);
        // The side labels are dimmed so the current one stands out.
        centralLeftLabel.setStyle("-fx-text-fill:gray;");
        centralRightLabel.setStyle("-fx-text-fill:gray;");
        centralLabel.setStyle("-fx-font-weight:bold;-fx-font-size:1.2em;");
        // All three labels may grow without limit, so they share the free width between the
        // buttons and their text stays centred.
        for (Label label : new Label[]{centralLeftLabel, centralLabel, centralRightLabel}) {
            label.setAlignment(Pos.CENTER);
            label.setTextAlignment(TextAlignment.CENTER);
            label.setMaxWidth(Double.MAX_VALUE);
            HBox.setHgrow(label, Priority.ALWAYS);
        }
        // The buttons stretch to the bar's height rather than just fitting their arrow.
        backwardButton.setMaxHeight(Double.MAX_VALUE);
        forwardButton.setMaxHeight(Double.MAX_VALUE);
        // This order sets the layout from left to right; nodes added later at index 0 or at the
        // end go before or after these.
        getChildren().addAll(backwardButton, centralLeftLabel, centralLabel, centralRightLabel, forwardButton);
    }

    /**
     * Replaces any earlier handler of the button.
     */
    public void setBackwardAction(EventHandler<ActionEvent> action) {
        backwardButton.setOnAction(action);
    }

    public void setForwardAction(EventHandler<ActionEvent> action) {
        forwardButton.setOnAction(action);
    }

    public Label getCentralLeftLabel() {
        return centralLeftLabel;
    }

    public Label getCentralLabel() {
        return centralLabel;
    }

    public Label getCentralRightLabel() {
        return centralRightLabel;
    }
}
