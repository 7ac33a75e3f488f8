/*
 * An OK/Cancel dialog that asks for a report date range through two date fields filled in with the
 * given start and end. The error label goes first in the button row and grows to fill it. Its text
 * is left to callers, since the field is public. getInterval reads the fields only when called.
 */
package talneno.periodization.view.report;

import java.util.ResourceBundle;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.textfield.DateTextField;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class WorkoutReportIntervalDialog extends ButtonsDialog{

	protected Label messageLabel = new Label();
	protected DateTextField fromTextField=new DateTextField();
	protected DateTextField toTextField=new DateTextField();
	protected Label toLabel = new Label();
	protected HBox intervalHBox = new HBox();
	
	public Label errorLabel = new Label();
	
	public WorkoutReportIntervalDialog(DateTime from,DateTime to){
		// The title is read from the bundle here because the call to super must come first, before
		// the local rb can be set.
		super(ResourceBundle.getBundle("talneno/resource/Periodization").getString("workoutReportIntervalTitle"),ButtonsDialog.ButtonsDialogType.OK_CANCEL);
		
		ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
		
		errorLabel.setMaxWidth(Double.MAX_VALUE);
		errorLabel.setMinWidth(0);
		errorLabel.setAlignment(Pos.CENTER);
		errorLabel.setTextFill(Color.INDIANRED);
		// At index 0 with Hgrow ALWAYS, the error label takes the spare width and pushes the
		// buttons to the right end of the row.
		buttonHBox.getChildren().add(0, errorLabel);
		HBox.setHgrow(errorLabel, Priority.ALWAYS);
		
		messageLabel.setText(rb.getString("workoutReportIntervalMessage"));
		
		fromTextField.setDate(from);
		toTextField.setDate(to);
		toLabel.setText(rb.getString("to"));
		intervalHBox.getChildren().addAll(new Node[]{fromTextField,toLabel,toTextField});
		intervalHBox.setSpacing(10);
		
		VBox mainVBox = new VBox();
		mainVBox.setSpacing(10);
		mainVBox.setAlignment(Pos.CENTER);
		// Keeps the children at their preferred width, so the date row stays centred instead of
		// stretching across the dialog.
		mainVBox.setFillWidth(false);
		mainVBox.getChildren().addAll(new Node[]{messageLabel,intervalHBox});
		VBox.setVgrow(messageLabel, Priority.NEVER);
		VBox.setVgrow(intervalHBox, Priority.NEVER);
		
		setContent(mainVBox);
		setPrefSize(500, 200);
		
	}
	
	/**
	 * Returns null when the end date is before the start date, which Joda's Interval refuses.
	 */
	public Interval getInterval(){
		try {
			// Equal start and end dates are accepted and give a zero-length interval.
			return new Interval(fromTextField.getDate(),toTextField.getDate());
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}
	
	
}
