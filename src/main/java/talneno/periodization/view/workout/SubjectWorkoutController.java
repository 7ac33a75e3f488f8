/*
 * Shows one SubjectWorkout read-only: the workout's name, group, notes and colour, plus one row
 * per training zone with a bpm range computed from the workout's VT assessment result.
 * setSubjectWorkout hands the workout to the shared template controller and refreshes the view.
 * When the previous workout was null, it first runs afterSetView, which locks the view against
 * editing and attaches that template controller. updateView reloads every training zone from the
 * local database on each call and rebuilds the zone list.
 */
package talneno.periodization.view.workout;

import java.util.List;
import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.view.workout.template.SubjectWorkoutTemplateController;
import talneno.view.Controller;

public class SubjectWorkoutController extends Controller<WorkoutView>{

	protected SubjectWorkout subjectWorkout;

	protected SubjectWorkoutTemplateController templateViewController = new SubjectWorkoutTemplateController();

	public SubjectWorkout getSubjectWorkout() {
		return subjectWorkout;
	}

	public void setSubjectWorkout(SubjectWorkout subjectWorkout) {
		// Captured before the assignment, so afterSetView runs whenever the previous workout was
		// null, including the first call; setting null and then another workout runs it again.
		boolean unwired = getSubjectWorkout() == null;
		this.subjectWorkout = subjectWorkout;
		// The template controller receives the workout before afterSetView attaches it to the
		// view, so it already holds the model when it is wired in.
		templateViewController.setSubjectWorkout(subjectWorkout);
		if(unwired)
			afterSetView();
		updateView();
	}

	@Override
	public void beforeSetView() {
	}

	@Override
	public void reloadModel() {
	}

	@Override
	public void storeModel() {
	}

	@Override
	public void afterSetView() {
		// Skipped when no workout is set yet; the template controller is then attached when the
		// setter gives the first workout.
		if(getView() != null && getSubjectWorkout() != null){
			getView().getEditableProperty().set(false);
			getView().template.setController(templateViewController);
		}
	}

	/**
	 * Returns a white pane that may stretch to any size or shrink to zero, with a fixed 120 by 10
	 * rectangle of the given colour as its only child.
	 */
	protected Node getColorRectangle(Color c) {
		StackPane sp = new StackPane();
	    sp.setStyle("-fx-background-color:white");
	    sp.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
	    sp.setMinSize(0.0, 0.0);
	    Rectangle r = new Rectangle(120, 10);
	    r.setFill(c);
	    sp.getChildren().add(r);
		return sp;
	}


	@Override
	public void updateView() {
		// Does nothing until both the view and a workout are present.
		if(getView() != null && getSubjectWorkout() != null){
			getView().nameTextField.setText(getSubjectWorkout().getWorkout().getName());
			getView().groupTextField.setText(getSubjectWorkout().getWorkout().getGroup().getName());
			getView().notesTextArea.setText(getSubjectWorkout().getWorkout().getNotes());
			getView().colorRect.setFill(getSubjectWorkout().getWorkout().getColor());


			//トレーニングゾーンを全件取得する
			List<TrainingZone> trainingZones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());

			// The box is cleared first so that repeated updates replace the rows instead of
			// appending duplicates.
			getView().trainingZoneVBox.getChildren().clear();
			for(TrainingZone zone : trainingZones){
				getView().trainingZoneVBox.getChildren().add(getZoneUI(zone));
			}
			
		}
	}

	/**
	 * Zoneデータから表示用UIを生成する
	 * @return
	 */
	protected HBox getZoneUI(TrainingZone zone) {
		// The bundle is looked up again for every zone row that is built.
		ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");

		Rectangle zoneColor = new Rectangle();
		Label zoneLabel = new Label();
		//　ゾーンの色・サイズを設定
		zoneColor.setFill(zone.getColor());
		zoneColor.setHeight(15);
		zoneColor.setWidth(30);

		// Requires subjectWorkout and its VT assessment to be non-null; index 0 of the returned
		// array is the lower bound and index 1 the upper bound.
		int[] from_to = zone.getFromTo(subjectWorkout.getVtAssessment().getVtAssessmentResult());
		String fromString = String.valueOf(from_to[0]);
		String toString = String.valueOf(from_to[1]);
		// The label reads from-value, bpm text, to text, to-value and bpm text, separated by
		// single spaces, with the words taken from the bundle.
		zoneLabel.setText(fromString + " " + rbPeriodization.getString("bpm") + " " + rbPeriodization.getString("to") + " " + toString  + " " + rbPeriodization.getString("bpm"));

		HBox returnedHBox = new HBox();
		// Indents each zone row by 40 pixels on the left only.
		returnedHBox.setPadding(new Insets(0,0,0,40));
		returnedHBox.setSpacing(3);
		returnedHBox.getChildren().addAll(zoneColor,zoneLabel);

		return returnedHBox;
	}
}
