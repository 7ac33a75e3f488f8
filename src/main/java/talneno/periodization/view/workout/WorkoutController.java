/*
 * Edits one workout in a form. updateView copies the workout's name, group name, notes and colour
 * into the view, then rebuilds the training-zone rows from the local database. The handlers wired
 * in afterSetView do not change the model directly: each edit goes onto the inherited
 * operationQueue. store and update also run the template controller, which setWorkout keeps on the
 * same workout. storeModel writes the workout to the local database.
 */
package talneno.periodization.view.workout;

import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.WindowEvent;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.view.workout.template.WorkoutTemplateController;
import talneno.util.OperationQueue;
import talneno.view.Controller;
import talneno.view.control.colorpicker.ColorPicker;

public class WorkoutController extends Controller<WorkoutView> {
	
	protected Workout workout;
	
	protected WorkoutTemplateController templateViewController = new WorkoutTemplateController();
	
	/**
	 * Passes the workout to the template controller before updateView so both parts show the same
	 * workout; updateView does nothing while no view is set. The first workout given to a view
	 * that is already set wires the view's handlers.
	 */
	public void setWorkout(Workout workout) {
		// Checked before the assignment, so the handlers are wired when the previous workout was
		// null. A later switch to another non-null workout skips wiring, because each handler
		// calls getWorkout() at event time and so works on the current workout.
		boolean unwired = getWorkout()==null;
		this.workout=workout;
		templateViewController.setWorkout(workout);
		if(unwired)
			afterSetView();
		updateView();
	}
	
	public Workout getWorkout() {
		return this.workout;
	}
	
	@Override
	public void store() {
		// The template controller stores before super.store(); update() reverses the order, with
		// super first.
		templateViewController.store();
		super.store();
	}
	
	@Override
	public void update() {
		super.update();
		templateViewController.update();
	}
	
	@Override
	public void reloadModel() {
	}
	
	@Override
	public void storeModel() {
		// Only the workout itself is passed here; the template's part goes through
		// templateViewController.store().
		DBFFPeriodization.getInstance().getLocal().store(workout);
	}
	
	@Override
    public void beforeSetView() {
	}
	
	@Override
	public void afterSetView() {
		// Handlers are wired only when both a view and a workout exist; setting the first workout
		// after the view runs this again.
		if(getView()!=null && getWorkout()!=null) {
			// A workout locked for editing makes the whole view read-only through the view's
			// editable property.
			if(getWorkout().isLockEdit())
				getView().getEditableProperty().set(false);
			getView().nameTextField.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					if(getWorkout()!=null) {
						operationQueue.offer(new OperationQueue.Operation() {
							@Override
							public void doIt() {
								// The field's text is read when the queued operation runs, not
								// when Enter was pressed.
								getWorkout().setName(getView().nameTextField.getText());
							}
						});
					}
				}
			});
			getView().notesTextArea.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					if(getWorkout()!=null) {
						operationQueue.offer(new OperationQueue.Operation() {
							@Override
							public void doIt() {
								getWorkout().setNotes(getView().notesTextArea.getText());
							}
						});
					}					
				}
			});
			getView().colorRect.setOnMouseClicked(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent mouseEvent) {
					if(getWorkout()!=null) {
						ColorPicker cp = new ColorPicker();
						cp.setOnHidden(new EventHandler<WindowEvent>() {
							@Override
							public void handle(WindowEvent windowEvent) {
								// A null selection means the picker closed without a colour, so
								// neither the view nor the model changes.
								if(cp.getSelectedColor()!=null) {
									// The rectangle shows the new colour at once, while the model
									// change waits in the queue.
									getView().colorRect.setFill(cp.getSelectedColor());
									operationQueue.offer(new OperationQueue.Operation() {
										@Override
										public void doIt() {
											getWorkout().setColor(cp.getSelectedColor());
										}
									});
								}
							}
						});
						cp.show(getView().colorRect,mouseEvent.getScreenX(),mouseEvent.getScreenY());
					}
				}
			});
			// The template view gets its controller last, after the workout has already been
			// passed to it in setWorkout.
			getView().template.setController(templateViewController);
		}
	}
	
	@Override
	public void updateView() {
		if(getView()!=null && getWorkout()!=null) {
			getView().nameTextField.setText(getWorkout().getName());
			getView().groupTextField.setText(getWorkout().getGroup().getName());
			getView().notesTextArea.setText(getWorkout().getNotes());
			getView().colorRect.setFill(getWorkout().getColor());
			List<TrainingZone> trainingZones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());
			// The box is cleared first so that repeated updateView calls do not stack duplicate
			// zone rows.
			getView().trainingZoneVBox.getChildren().clear();
			for(TrainingZone zone : trainingZones) {
				getView().trainingZoneVBox.getChildren().add(getZoneUI(zone));
			}
		}
	}
	
	/**
	 * Builds a 120×10 swatch of the colour on a white pane. A minimum size of 0 and an unbounded
	 * maximum let the pane shrink or stretch with its parent while the rectangle keeps its size.
	 */
	protected Node getColorRectangle(Color c) {
		StackPane sp = new StackPane();
		sp.setStyle("-fx-background-color:white");
		sp.setMaxSize(Double.MAX_VALUE,Double.MAX_VALUE);
		sp.setMinSize(0, 0);
		Rectangle r = new Rectangle(120,10);
		r.setFill(c);
		sp.getChildren().add(r);
		return sp;
	}
	
	protected HBox getZoneUI(TrainingZone zone) {
		// getBundle is called on every row; the Periodization bundle supplies the "percentOf" and
		// "to" words of the label.
		ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
		final Rectangle zoneColor = new Rectangle();
		final Label zoneLabel = new Label();
		zoneColor.setFill(zone.getColor());
		zoneColor.setHeight(15);
		zoneColor.setWidth(30);
		
		// From and to are fractions shown as percentages with one decimal in the default locale,
		// e.g. 0.655 → "65.5".
		String fromString = String.format("%1$.1f", zone.getFrom()*100);
		String toString = String.format("%1$.1f", zone.getTo()*100);
		// Reads as "<from><percentOf> <fromType> <to> <to-value><percentOf> <toType>", with no
		// space between each number and the percentOf text.
		zoneLabel.setText(fromString	+ rbPeriodization.getString("percentOf")+ " " + zone.getFromType()
				+ " " + rbPeriodization.getString("to") + " " +
				toString+ rbPeriodization.getString("percentOf")+ " " +zone.getToType()
				);
		HBox returnedHBox = new HBox();
		// The 40-pixel left inset indents each zone row.
		returnedHBox.setPadding(new Insets(0,0,0,40));
		returnedHBox.setSpacing(3);
		returnedHBox.getChildren().addAll(zoneColor,zoneLabel);
		return returnedHBox;
	}
}
