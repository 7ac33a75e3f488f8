/*
 * Draws one workout interval as a narrow bottom-aligned column. From top to bottom it holds an
 * end-percentage field with a "%" label, a bar, a name field and an mm:ss duration field. The
 * bar's height comes from a binding on intervalMaxBeat, minBeat, maxBeat and this column's height,
 * so setting those properties resizes the bar. editableProperty drives all three fields. Input
 * checking for the percentage is done here: a pattern limits typed characters and a validator
 * limits the parsed value. Acting on the entered values is left to the attached controller.
 */
package talneno.periodization.view.workout.template;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.beans.binding.DoubleBinding;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;

import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.textfield.PTextField;
import talneno.view.control.textfield.TimeTextField;

import org.joda.time.Seconds;

public class IntervalTemplateView extends VBox implements View{
    
    /**
     * Static, so every instance shares one tooltip object and the bundle is read once, when the
     * class loads.
     */
    protected static Tooltip nameTooltip = new Tooltip(ResourceBundle.getBundle("talneno/resource/Periodization").getString("nameLabel"));
    protected static Tooltip durationTooltip = new Tooltip(ResourceBundle.getBundle("talneno/resource/Periodization").getString("duration"));
    
    /**
     * Upper value of this interval. The controller sets it, and the binding measures it against
     * minBeat and maxBeat.
     */
    protected SimpleDoubleProperty intervalMaxBeat = new SimpleDoubleProperty();
    protected SimpleDoubleProperty maxBeat = new SimpleDoubleProperty();
    protected SimpleDoubleProperty minBeat = new SimpleDoubleProperty();
    protected SimpleBooleanProperty editableProperty = new SimpleBooleanProperty(true);

    protected Label percentageLabel = new Label();
    protected PTextField endPercentageTextField = new PTextField();
    protected HBox endPercentageHBox = new HBox();
    
    protected Rectangle baseRectangle = new Rectangle();
    
    protected double startDrag = 0d;
    
    protected PTextField nameTextField = new PTextField();
    protected TimeTextField durationTimeTextField = new TimeTextField("mm:ss", Seconds.seconds(0));
    
    private Controller controller;

    public IntervalTemplateView()
    {
        // Taken from the default locale so that the typing pattern matches what
        // NumberFormat.getInstance() parses.
        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        
        DoubleBinding db  = new DoubleBinding()
        {
                {
                    // Registers all four inputs, so a change to any of them invalidates the bar
                    // height.
                    super.bind(intervalMaxBeat, IntervalTemplateView.this.heightProperty(), maxBeat, minBeat);
                }
            @Override
            protected double computeValue()
            {
                // scale the interval between minBeat and maxBeat, leaving 70px for the other children
                return ((intervalMaxBeat.get() - minBeat.get()) / (maxBeat.get() - minBeat.get())) * (IntervalTemplateView.this.heightProperty().get() - 70);
            }
        };
            
        baseRectangle.setFill(Color.GRAY);
        baseRectangle.setStroke(Color.DIMGRAY);
        baseRectangle.setStrokeType(StrokeType.INSIDE);
        // Four less than the column width, so the inside-drawn stroke stays within the column.
        baseRectangle.widthProperty().bind(widthProperty().subtract(4));
        baseRectangle.heightProperty().bind(db);
        
        percentageLabel.setText("%");
        
        endPercentageTextField.editableProperty().bind(editableProperty);
        // Accepts digits, at most one decimal separator, then digits. The backslash makes the
        // separator match literally when it is '.'. Empty text also matches, so the validator
        // rejects it.
        endPercentageTextField.setPattern("[0-9]*\\"+decimalSeparator+"?[0-9]*");
        endPercentageTextField.setAutoCorrect(true);
        endPercentageTextField.setValidator(new PTextField.PTextFieldValidator(){
            @Override
            public String isValid(String text) 
            {
                try
                {
                    // Parsed as the controller parses it, so decimal text such as "85.5" passes;
                    // numbers from 1 to 100 pass.
                    double value = NumberFormat.getInstance().parse(text).doubleValue();
                    if (value > 100  || value < 1)
                    {
                        // Returning a message marks the text invalid, and returning null marks it
                        // valid.
                        return "end percentage out of range";
                    }
                    else
                    {
                        return null;
                    }
                }
                catch (Exception ex)
                {
                    return "end percentage cannot be null";
                }
            }
        });
        // Pinned at the preferred size of four columns, so the field does not stretch to the
        // column width.
        endPercentageTextField.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        endPercentageTextField.setMinSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        endPercentageTextField.setPrefColumnCount(4);
        endPercentageHBox.getChildren().addAll(endPercentageTextField, percentageLabel);
        endPercentageHBox.setAlignment(Pos.CENTER);
        
        nameTextField.setTooltip(nameTooltip);
        nameTextField.editableProperty().bind(editableProperty);
        nameTextField.setMaxHeight(Region.USE_PREF_SIZE);
        nameTextField.setMinHeight(Region.USE_PREF_SIZE);
        // The name and duration fields track the column width, so they narrow along with the bar.
        nameTextField.prefWidthProperty().bind(widthProperty());

        durationTimeTextField.setTooltip(durationTooltip);
        durationTimeTextField.getEditableProperty().bind(editableProperty);
        durationTimeTextField.setMaxHeight(Region.USE_PREF_SIZE);
        durationTimeTextField.setMinHeight(Region.USE_PREF_SIZE);
        durationTimeTextField.prefWidthProperty().bind(widthProperty());
        
        // Width is capped at the preferred 95, while height is unbounded so a parent can stretch
        // the column and the bar grows with it.
        setMaxSize(Region.USE_PREF_SIZE, Double.MAX_VALUE);
        setPrefWidth(95d);
        setMinSize(0, 0);
        setSpacing(3d);
        // Bottom alignment lines up the name and duration rows of neighbouring columns whatever
        // their bar heights.
        setAlignment(Pos.BOTTOM_CENTER);
        // The first child is the percentage row. SubjectIntervalTemplateView relies on this order
        // when it swaps in its own top row.
        getChildren().addAll(endPercentageHBox, baseRectangle, nameTextField, durationTimeTextField);       
    }
    
    @Override
    public Controller getController() {
        return controller;
    }

    @Override
    public void setController(Controller controller) {
        controller.setView(this);
        this.controller = controller;
    }

    public SimpleBooleanProperty getEditableProperty() {
        return editableProperty;
    }
}
