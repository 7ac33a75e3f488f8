/*
 * Draws a gray magnifying glass from a circle and a line and places it left of a MenuTextField
 * that takes the row's spare width; the menu factory is handed straight to that field.
 */
package talneno.view.control.textfield;

import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.StrokeLineCap;

/**
 * Search box: a magnifying glass beside a {@link MenuTextField}.
 */
public class MagglassMenuTextField extends HBox {

    private final MenuTextField textField = new MenuTextField();

    public MagglassMenuTextField() {
        Circle lens = new Circle(6, 6, 5);
        lens.setFill(null);
        lens.setStroke(Color.GRAY);
        lens.setStrokeWidth(2);
        // The handle runs down and to the right from near the lower-right edge of the lens, and
        // the round cap softens its ends.
        Line handle = new Line(10, 10, 15, 15);
        handle.setStroke(Color.GRAY);
        handle.setStrokeWidth(2.5);
        handle.setStrokeLineCap(StrokeLineCap.ROUND);
        Group magglass = new Group(lens, handle);

        HBox.setHgrow(textField, Priority.ALWAYS);
        // Without an unbounded maximum width, the field would stop at its preferred width even
        // though it is set to grow horizontally.
        textField.setMaxWidth(Double.MAX_VALUE);
        setAlignment(Pos.CENTER_LEFT);
        setSpacing(5);
        getChildren().addAll(magglass, textField);
    }

    /**
     * Returns the inner text field.
     */
    public MenuTextField getTextField() {
        return textField;
    }

    /**
     * Sets the factory asked for the menu items of each typed text.
     */
    public void setMenuItemsFactory(MenuTextField.MenuItemsFactory menuItemsFactory) {
        textField.setMenuItemsFactory(menuItemsFactory);
    }
}
