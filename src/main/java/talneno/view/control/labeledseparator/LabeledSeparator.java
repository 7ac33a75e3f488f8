package talneno.view.control.labeledseparator;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Separator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * A horizontal line with a title node in its middle. The title is shown as it is, so it stays
 * live (buttons inside it can be clicked).
 *
 * @param <T> the type of the title node
 */
public class LabeledSeparator<T extends Node> extends HBox {

    protected T label;

    public LabeledSeparator() {
        Separator left = new Separator();
        Separator right = new Separator();
        // Both lines grow by the same rule, so they share the spare width equally and the title
        // stays centred.
        HBox.setHgrow(left, Priority.ALWAYS);
        HBox.setHgrow(right, Priority.ALWAYS);
        setAlignment(Pos.CENTER);
        setSpacing(8);
        // The empty region holds the title's place until setLabel is called.
        getChildren().addAll(left, new Region(), right);
    }

    /**
     * Sets the title node shown between the two lines
     */
    public void setLabel(T label) {
        this.label = label;
        // Index 1 is the slot between the two separators, so a later call replaces the previous
        // title in place.
        getChildren().set(1, label);
    }
}
