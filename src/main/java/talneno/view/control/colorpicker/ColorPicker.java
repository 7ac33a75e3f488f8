package talneno.view.control.colorpicker;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;
import javafx.stage.Popup;

/**
 * A popup palette of colour swatches. Clicking a swatch sets the selected colour and hides the
 * popup; closing it any other way (click outside, Esc) leaves the selected colour null.
 */
public class ColorPicker extends Popup {

    /**
     * Hues of the palette columns, in degrees
     */
    private static final double[] HUES = {0, 25, 50, 90, 140, 175, 205, 235, 275, 320};
    /**
     * Saturation and brightness of the coloured palette rows, from light to dark
     */
    private static final double[][] SHADES = {{0.25, 1.0}, {0.5, 1.0}, {0.8, 0.95}, {1.0, 0.8}, {1.0, 0.55}};
    private static final double SWATCH_SIZE = 18;

    private Color selectedColor;

    public ColorPicker() {
        GridPane palette = new GridPane();
        palette.setHgap(3);
        palette.setVgap(3);
        palette.setPadding(new Insets(6));
        palette.setStyle("-fx-background-color:white;-fx-border-color:#a0a0a0;");
        palette.setEffect(new DropShadow(6, Color.rgb(0, 0, 0, 0.3)));
        for (int row = 0; row < SHADES.length; row++) {
            for (int column = 0; column < HUES.length; column++) {
                // Five shade rows by ten hue columns; SHADES[row] gives saturation, then
                // brightness.
                palette.add(createSwatch(Color.hsb(HUES[column], SHADES[row][0], SHADES[row][1])), column, row);
            }
        }
        // The last row goes from white to black.
        for (int column = 0; column < HUES.length; column++) {
            // Grey steps over the ten columns: column 0 is 1.0 (white), column 3 is 1 - 3/9 ≈
            // 0.67, column 9 is 0 (black).
            palette.add(createSwatch(Color.gray(1.0 - column / (double) (HUES.length - 1))), column, SHADES.length);
        }
        getContent().add(palette);
        // Auto-hide closes the popup on a click outside it.
        setAutoHide(true);
        setHideOnEscape(true);
    }

    private Rectangle createSwatch(final Color color) {
        // color is final because the anonymous handlers capture it, each swatch keeping its own.
        final Rectangle swatch = new Rectangle(SWATCH_SIZE, SWATCH_SIZE, color);
        swatch.setStroke(Color.rgb(0, 0, 0, 0.25));
        // An inside stroke keeps the swatch size when the stroke widens on hover.
        swatch.setStrokeType(StrokeType.INSIDE);
        swatch.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // A 2-pixel black outline marks the swatch under the mouse; the exit handler
                // restores the 1-pixel grey one.
                swatch.setStroke(Color.BLACK);
                swatch.setStrokeWidth(2);
            }
        });
        swatch.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                swatch.setStroke(Color.rgb(0, 0, 0, 0.25));
                swatch.setStrokeWidth(1);
            }
        });
        swatch.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Set before hide, so code run when the popup hides can already read it.
                selectedColor = color;
                hide();
            }
        });
        return swatch;
    }

    /**
     * @return the colour picked, or null when the popup was closed without a choice
     */
    public Color getSelectedColor() {
        return selectedColor;
    }
}
