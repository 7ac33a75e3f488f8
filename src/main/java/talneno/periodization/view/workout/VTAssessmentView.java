/*
 * Stacks the screen for one VT assessment vertically. At the top is a grid with the assessment and
 * next assessment date fields, then a labeled separator over seven toggle buttons for the days
 * available to work out. Last comes a second labeled separator whose label holds a title and an
 * import button, above an embedded VTAssessmentResultView. Label texts come from the Periodization
 * bundle and weekday names from the Commons bundle. The controller is linked the same way as in
 * the result view, and this constructor sets none on the embedded result view.
 */
package talneno.periodization.view.workout;

import java.util.ResourceBundle;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.button.FlatButton;
import talneno.view.control.labeledseparator.LabeledSeparator;
import talneno.view.control.textfield.DateTextField;

public class VTAssessmentView extends VBox implements View {
    // Main Panel
    protected Label assessmentDateLabel = new Label();
    protected DateTextField assessmentDateTextField = new DateTextField();
        
    protected Label nextAssessmentDateLabel = new Label();
    protected DateTextField nextAssessmentDateTextField = new DateTextField();
    
    protected GridPane dateGrid = new GridPane();
    // Separator of available days to workout
    protected LabeledSeparator<Label> availableDaysLabeledSeparator = new LabeledSeparator();
    /**
     * Seven toggles indexed from Sunday at 0 to Saturday at 6, filled in the constructor; no
     * ToggleGroup joins them, so each is on or off independently.
     */
    protected ToggleButton[] availableDaysButtons = new ToggleButton[7];
    protected HBox availableDaysHBox = new HBox();
    // Separator for the result
    protected LabeledSeparator<VBox> vtAssessmentResultLabeledSeparator = new LabeledSeparator();
    protected FlatButton importVTResultButton = new FlatButton();
    
    protected VTAssessmentResultView vtAssessmentResultView = new VTAssessmentResultView();

    /**
     * Creates a new instance of VTAssessmentView
     */
    public VTAssessmentView() {
        // Periodization supplies the screen texts and Commons the weekday names.
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        ResourceBundle rbCommons = ResourceBundle.getBundle("talneno/resource/Commons");
        
        String labelStyle = "-fx-font-weight:bold; -fx-text-fill:gray";
        
        //////// Assembly main panel
        assessmentDateLabel.setStyle(labelStyle);
        assessmentDateLabel.setText(rbPeriodization.getString("assessmentDateLabel"));
        nextAssessmentDateLabel.setStyle(labelStyle);
        nextAssessmentDateLabel.setText(rbPeriodization.getString("nextAssessmentDateLabel"));
        
        dateGrid.setAlignment(Pos.CENTER);
        dateGrid.setHgap(5.0);
        dateGrid.setVgap(3.0);
        // Row 0 holds the labels over the date fields in row 1, assessment date in column 0 and
        // next assessment date in column 1.
        dateGrid.addRow(0, assessmentDateLabel,nextAssessmentDateLabel);
        GridPane.setHalignment(assessmentDateLabel, HPos.CENTER);
        GridPane.setHalignment(nextAssessmentDateLabel, HPos.CENTER);
        dateGrid.addRow(1, assessmentDateTextField, nextAssessmentDateTextField);
        
        Label availableDaysLabel = new Label(rbPeriodization.getString("availableDaysSeparatorLabel"));
        availableDaysLabel.setStyle(labelStyle);
        availableDaysLabeledSeparator.setLabel(availableDaysLabel);
        
        // Buttons for available days to workout
        availableDaysButtons[0] = new ToggleButton(rbCommons.getString("sunday"));
        availableDaysButtons[1] = new ToggleButton(rbCommons.getString("monday"));
        availableDaysButtons[2] = new ToggleButton(rbCommons.getString("tuesday"));
        availableDaysButtons[3] = new ToggleButton(rbCommons.getString("wednesday"));
        availableDaysButtons[4] = new ToggleButton(rbCommons.getString("thursday"));
        availableDaysButtons[5] = new ToggleButton(rbCommons.getString("friday"));
        availableDaysButtons[6] = new ToggleButton(rbCommons.getString("saturday"));
        
        availableDaysHBox.setAlignment(Pos.CENTER);
        availableDaysHBox.getChildren().addAll(availableDaysButtons);
        // Insets run top, right, bottom, left, so Sunday gets 10 pixels on its right and Saturday
        // 10 on its left, spacing both ends from their neighbours.
        HBox.setMargin(availableDaysButtons[0], new Insets(0,10,0,0));
        HBox.setMargin(availableDaysButtons[6], new Insets(0,0,0,10));

        // Assembly separator for Result
        Label vtAssessmentResultLabel = new Label(rbPeriodization.getString("vtResultSeparatorLabel"));
        vtAssessmentResultLabel.setStyle(labelStyle);
        importVTResultButton.setText(rbPeriodization.getString("importVTAssessmentResult"));
        
        VBox vtAssessmentResultSeparatorVBox = new VBox();
        vtAssessmentResultSeparatorVBox.getChildren().addAll(vtAssessmentResultLabel, importVTResultButton);
        vtAssessmentResultSeparatorVBox.setAlignment(Pos.CENTER);
        vtAssessmentResultLabeledSeparator.setLabel(vtAssessmentResultSeparatorVBox);
        
        // Assembly vtAssessmentVBox
        this.setAlignment(Pos.CENTER);
        this.setSpacing(5.0);
        // Width filling lets children such as the separators stretch to the box's width.
        this.setFillWidth(true);
        // Children appear top to bottom in this order: dates, days separator, day buttons, result
        // separator, result view.
        this.getChildren().addAll(dateGrid, 
                availableDaysLabeledSeparator, 
                availableDaysHBox, 
                vtAssessmentResultLabeledSeparator, 
                vtAssessmentResultView);
        // setMargin is VBox's static method called through this; both separators get 15 pixels
        // above and 5 below.
        this.setMargin(availableDaysLabeledSeparator, new Insets(15,0,5,0));
        this.setMargin(vtAssessmentResultLabeledSeparator, new Insets(15,0,5,0));
    }
    
    // Controller
    /**
     * Controller for this view.
     */
    private Controller controller;

    /**
     * Returns the {@link Controller} of this view.
     *
     * @return The {@code Controller} of this view.
     */
    @Override
    public Controller getController() {
        return controller;
    }

    /**
     * Set the {@link Controller} of this view.
     *
     * @param controller the {@code Controller} to assign
     */
    @Override
    public void setController(Controller controller) {
        // Hands this view to the controller before storing it; a null controller throws here and
        // the field keeps its old value.
        controller.setView(this);
        this.controller = controller;
    }
}
