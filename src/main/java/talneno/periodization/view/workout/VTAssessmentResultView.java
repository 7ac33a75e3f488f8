/*
 * Lays out the inputs for a VT assessment result in three parts side by side: a grid of actual
 * heart rate and VO2 values for the VT and peak rows, a vertical separator, and a grid with the
 * fitness score, two-minute recovery heart rate and a read-only peak-to-VT percentage. Label texts
 * come from the Periodization resource bundle. The fields are protected so the controller in the
 * same package reads and fills them directly, and setController links controller and view in both
 * directions.
 */
package talneno.periodization.view.workout;

import java.text.DecimalFormatSymbols;
import java.util.ResourceBundle;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import talneno.periodization.model.assessment.FitnessScore;
import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.textfield.PTextField;

public class VTAssessmentResultView extends HBox implements View {
    // VTActualValues
    protected Label vtLabel = new Label();
    protected Label peakLabel = new Label();
    protected Label actHRLabel = new Label();
    /**
     * Each column header pairs a main label with a smaller companion label, and the pair sits in
     * an HBox that takes one grid cell.
     */
    protected Label actHRLabelComp = new Label();
    protected HBox actHRHBox = new HBox();
    protected Label actVO2Label = new Label();
    protected Label actVO2LabelComp = new Label();
    protected HBox actVO2HBox = new HBox();

    /**
     * Rows are VT and peak, columns heart rate and VO2; the controller's shared Enter handler
     * reads all four together.
     */
    protected PTextField vt_actHRTextField = new PTextField();
    protected PTextField vt_actVO2TextField = new PTextField();
    protected PTextField peak_actHRTextField = new PTextField();
    protected PTextField peak_actVO2TextField = new PTextField();
    
    protected GridPane leftGrid = new GridPane();
    
    protected Separator centralSeparator = new Separator(Orientation.VERTICAL);
    
    // Fitness Results
    protected Label fitnessScoreLabel = new Label();
    /**
     * Raw ComboBox holding FitnessScore values; the controller casts the selected item back to
     * FitnessScore.
     */
    protected ComboBox fitnessScoreComboBox = new ComboBox();
    
    protected Label twoMinuteRecoveryLabel = new Label();
    protected PTextField twoMinuteRecoveryTextField = new PTextField();
    
    protected Label peakToVTPercentageLabel = new Label();
    /**
     * Shows the percentage the controller writes from the model; it is made non-editable below.
     */
    protected PTextField peakToVTPercentageTextField = new PTextField();

    protected GridPane rightGrid = new GridPane();

    /**
    * Creates a new instance of VTAssessmentResultView
    */
    public VTAssessmentResultView() {
        // getBundle resolves this base name for the default locale.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        
        // Taken from the default locale so the field patterns accept the same separator that the
        // controller's NumberFormat and String.format use.
        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
            
        // Define size of textFields
        final double cellWidth = 130.0;
        
        String headerStyle = "-fx-font-weight:bold; -fx-text-fill:gray";
        // The companion labels reuse the header style with the font scaled to 0.8 of the inherited
        // size.
        String headerCompStyle = headerStyle+";-fx-font-size:0.8em";
        
        //////// Assembly VTActualValues leftGrid
        vtLabel.setStyle(headerStyle);
        vtLabel.setText(rb.getString("vtLabel"));
        peakLabel.setStyle(headerStyle);
        peakLabel.setText(rb.getString("peakLabel"));
        actHRLabel.setStyle(headerStyle);
        actHRLabel.setText(rb.getString("actHRLabel"));
        actHRLabelComp.setStyle(headerCompStyle);
        actHRLabelComp.setText(rb.getString("actHRLabelComp"));
        actHRHBox.getChildren().addAll(actHRLabel,actHRLabelComp);
        actHRHBox.setAlignment(Pos.BOTTOM_CENTER);
        actVO2Label.setStyle(headerStyle);
        actVO2Label.setText(rb.getString("actVO2Label"));
        actVO2LabelComp.setStyle(headerCompStyle);
        actVO2LabelComp.setText(rb.getString("actVO2LabelComp"));
        actVO2HBox.getChildren().addAll(actVO2Label,actVO2LabelComp);
        actVO2HBox.setAlignment(Pos.BOTTOM_CENTER);
        
        vt_actHRTextField.setAlignment(Pos.CENTER);
        // Double.NEGATIVE_INFINITY is JavaFX's USE_PREF_SIZE, so the field's maximum equals its
        // preferred 130 pixels and the grid does not stretch it.
        vt_actHRTextField.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        vt_actHRTextField.setPrefWidth(cellWidth);
        vt_actHRTextField.setAutoCorrect(true);
        // Read as a regular expression of digits, at most one escaped separator, then digits, it
        // accepts "150", "42.5", ".5" and empty text in a dot locale; with a comma locale it
        // becomes [0-9]*\,?[0-9]*. Heart rates may therefore carry decimals, which the controller
        // truncates.
        vt_actHRTextField.setPattern("[0-9]*\\"+decimalSeparator+"?[0-9]*");
        vt_actVO2TextField.setAlignment(Pos.CENTER);
        vt_actVO2TextField.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        vt_actVO2TextField.setPrefWidth(cellWidth);
        vt_actVO2TextField.setAutoCorrect(true);
        vt_actVO2TextField.setPattern("[0-9]*\\"+decimalSeparator+"?[0-9]*");
        peak_actHRTextField.setAlignment(Pos.CENTER);
        peak_actHRTextField.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        peak_actHRTextField.setPrefWidth(cellWidth);
        peak_actHRTextField.setAutoCorrect(true);
        peak_actHRTextField.setPattern("[0-9]*\\"+decimalSeparator+"?[0-9]*");
        peak_actVO2TextField.setAlignment(Pos.CENTER);
        peak_actVO2TextField.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        peak_actVO2TextField.setPrefWidth(cellWidth);
        peak_actVO2TextField.setAutoCorrect(true);
        peak_actVO2TextField.setPattern("[0-9]*\\"+decimalSeparator+"?[0-9]*");
        
        // Min and max both follow the preferred 350-pixel width, so the grid keeps that width
        // inside the HBox.
        leftGrid.setMaxWidth(Double.NEGATIVE_INFINITY);
        leftGrid.setMinWidth(Double.NEGATIVE_INFINITY);
        leftGrid.setPrefWidth(350.0);
        leftGrid.setPadding(new Insets(10.0, 0.0, 10.0, 0.0));
        leftGrid.setAlignment(Pos.CENTER);
        leftGrid.setHgap(0.0);
        leftGrid.setVgap(0.0);
        
        // Row 0 holds the two column headers in columns 1 and 2, leaving column 0 empty above the
        // row labels.
        leftGrid.add(actHRHBox, 1, 0);
        GridPane.setMargin(actHRHBox, new Insets(0,0,3,0));
        
        leftGrid.add(actVO2HBox, 2, 0);
        GridPane.setMargin(actVO2HBox, new Insets(0,0,3,0));
        
        // Rows 1 and 2 put the row label in column 0, right-aligned with a 3-pixel gap, then the
        // heart rate field in column 1 and the VO2 field in column 2.
        leftGrid.addRow(1, vtLabel, vt_actHRTextField, vt_actVO2TextField);
        GridPane.setHalignment(vtLabel, HPos.RIGHT);
        GridPane.setMargin(vtLabel, new Insets(0,3,0,0));
        
        leftGrid.addRow(2,peakLabel, peak_actHRTextField, peak_actVO2TextField);
        GridPane.setHalignment(peakLabel, HPos.RIGHT);
        GridPane.setMargin(peakLabel, new Insets(0,3,0,0));
        
        //////// Assembly Fitness Results rightGrid
        fitnessScoreLabel.setStyle(headerStyle);
        fitnessScoreLabel.setText(rb.getString("fitnessScoreLabel"));
        fitnessScoreComboBox.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        fitnessScoreComboBox.setPrefWidth(cellWidth);
        // Items follow the order FitnessScore.toArray() returns; GOOD is selected here in the
        // constructor, before the controller adds its listener, so this default queues nothing and
        // updateView later replaces it with the model's score.
        fitnessScoreComboBox.getItems().addAll((Object[]) FitnessScore.toArray());
        // Select a fitness score as default 
        fitnessScoreComboBox.getSelectionModel().select(FitnessScore.GOOD);
        
        twoMinuteRecoveryLabel.setStyle(headerStyle);
        twoMinuteRecoveryLabel.setText(rb.getString("twoMinuteRecoveryLabel"));
        twoMinuteRecoveryTextField.setAlignment(Pos.CENTER);
        twoMinuteRecoveryTextField.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        // Unlike the four value fields it gets no input pattern; the controller's validator checks
        // its text.
        twoMinuteRecoveryTextField.setPrefWidth(cellWidth);
        
        peakToVTPercentageLabel.setStyle(headerStyle);
        peakToVTPercentageLabel.setText(rb.getString("percentPeakToVTLabel"));
        peakToVTPercentageTextField.setAlignment(Pos.CENTER);
        peakToVTPercentageTextField.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        peakToVTPercentageTextField.setPrefWidth(cellWidth);
        // The percentage field is read-only
        peakToVTPercentageTextField.setEditable(false);
        
        rightGrid.setAlignment(Pos.CENTER);
        rightGrid.setPadding(new Insets(10.0, 0.0, 10.0, 0.0));
        // A 5-pixel gap separates labels from controls, and the width is fixed at 350 pixels like
        // the left grid.
        rightGrid.setHgap(5.0);
        rightGrid.setMaxWidth(Double.NEGATIVE_INFINITY);
        rightGrid.setMinWidth(Double.NEGATIVE_INFINITY);
        rightGrid.setPrefWidth(350.0);
        // Each row pairs a right-aligned label in column 0 with its control in column 1.
        rightGrid.addRow(0, fitnessScoreLabel,fitnessScoreComboBox);
        GridPane.setHalignment(fitnessScoreLabel, HPos.RIGHT);
        rightGrid.addRow(1, twoMinuteRecoveryLabel,twoMinuteRecoveryTextField);
        GridPane.setHalignment(twoMinuteRecoveryLabel, HPos.RIGHT);
        rightGrid.addRow(2, peakToVTPercentageLabel,peakToVTPercentageTextField);
        GridPane.setHalignment(peakToVTPercentageLabel, HPos.RIGHT);
        
        // Assembly vtAssessmentHBox
        centralSeparator.setHalignment(HPos.CENTER);
        // Child order sets the left-to-right order: actual values, separator, fitness results.
        this.getChildren().addAll(leftGrid, centralSeparator, rightGrid);
        this.setAlignment(Pos.CENTER);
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
        // The controller is handed this view before it is stored here, so a null controller throws
        // at this call and the field keeps its old value.
        controller.setView(this);
        this.controller = controller;
    }
}
