/*
 * Edits a VTAssessment: its assessment date, next assessment date, seven available-day toggles,
 * and a nested result view run by VTAssessmentResultController. setVTAssessment passes the same
 * assessment to the nested controller and refreshes the view. afterSetView attaches the nested
 * controller and registers handlers; each edit handler does not change the model itself but offers
 * an Operation to the inherited operationQueue, whose doIt copies the control's current value into
 * the assessment. storeModel lets the nested view's controller store first, then stores the
 * assessment in the local database. The import button reads a result file into the assessment's
 * result and refreshes the view.
 */
package talneno.periodization.view.workout;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.util.importer.CosmedImporter;
import talneno.util.OperationQueue;
import talneno.view.Controller;

public class VTAssessmentController extends Controller<VTAssessmentView>{

	protected VTAssessmentResultController vtAssessmentResultController = new VTAssessmentResultController();
	protected VTAssessment vtAssessment = null;

	public VTAssessment getVTAssessment() {
		return vtAssessment;
	}

	public void setVTAssessment(VTAssessment vtAssessment) {
		this.vtAssessment = vtAssessment;
		// The nested controller receives the same instance, so result edits and imports land in
		// this assessment.
		vtAssessmentResultController.setVTAssessment(vtAssessment);
		updateView();
	}

	@Override
	public void update() {
		// The nested result controller is updated before the inherited update runs.
		vtAssessmentResultController.update();
		super.update();
	}

	@Override
	public void beforeSetView() {
	}

	@Override
	public void reloadModel() {
	}

	@Override
	public void storeModel() {
		// Unlike updateView, this has no null check, so it needs both a view and an assessment;
		// the nested store runs before the assessment is written to the database.
		getView().vtAssessmentResultView.getController().store();

		//DBにストアする
		DBFFPeriodization.getInstance().getLocal().store(getVTAssessment());
	}

	@Override
	public void updateView() {
		if(getView() != null && getVTAssessment() != null){
			getView().assessmentDateTextField.setDate(getVTAssessment().getDate());

			getView().nextAssessmentDateTextField.setDate(getVTAssessment().getNextDate());

			// Button indices 0 to 6 stand for Sunday to Saturday, the same order the handlers in
			// afterSetView use; each if/else sets a button's selection to the matching day flag.
			if(getVTAssessment().isSundayAvailable()){
				getView().availableDaysButtons[0].setSelected(true);
			}else{
				getView().availableDaysButtons[0].setSelected(false);
			}
			if(getVTAssessment().isMondayAvailable()){
				getView().availableDaysButtons[1].setSelected(true);
			}else{
				getView().availableDaysButtons[1].setSelected(false);
			}
			if(getVTAssessment().isTuesdayAvailable()){
				getView().availableDaysButtons[2].setSelected(true);
			}else{
				getView().availableDaysButtons[2].setSelected(false);
			}
			if(getVTAssessment().isWednesdayAvailable()){
				getView().availableDaysButtons[3].setSelected(true);
			}else{
				getView().availableDaysButtons[3].setSelected(false);
			}
			if(getVTAssessment().isThursdayAvailable()){
				getView().availableDaysButtons[4].setSelected(true);
			}else{
				getView().availableDaysButtons[4].setSelected(false);
			}
			if(getVTAssessment().isFridayAvailable()){
				getView().availableDaysButtons[5].setSelected(true);
			}else{
				getView().availableDaysButtons[5].setSelected(false);
			}
			if(getVTAssessment().isSaturdayAvailable()){
				getView().availableDaysButtons[6].setSelected(true);
			}else{
				getView().availableDaysButtons[6].setSelected(false);
			}

			getView().vtAssessmentResultView.getController().update();
		}
	}

	@Override
	public void afterSetView() {
		// Needs a non-null view, since there is no guard here as there is in updateView.
		getView().vtAssessmentResultView.setController(vtAssessmentResultController);

		getView().assessmentDateTextField.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				// The handler only queues the change; in doIt, the assessment and the field's date
				// are read when the operation runs, not when the handler is registered, so the
				// change goes to whatever assessment is current then.
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setDate(getView().assessmentDateTextField.getDate());
					}
				});
			}
		});

		getView().nextAssessmentDateTextField.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setNextDate(getView().nextAssessmentDateTextField.getDate());
					}
				});
			}
		});

		// Each of the seven toggle handlers writes its button's isSelected value into the day flag
		// at the same index, through the queue like the date fields.
		getView().availableDaysButtons[0].setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setSundayAvailable(getView().availableDaysButtons[0].isSelected());
					}
				});
			}
		});

		getView().availableDaysButtons[1].setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setMondayAvailable(getView().availableDaysButtons[1].isSelected());
					}
				});
			}
		});
		getView().availableDaysButtons[2].setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setTuesdayAvailable(getView().availableDaysButtons[2].isSelected());
					}
				});
			}
		});
		getView().availableDaysButtons[3].setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setWednesdayAvailable(getView().availableDaysButtons[3].isSelected());
					}
				});
			}
		});
		getView().availableDaysButtons[4].setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setThursdayAvailable(getView().availableDaysButtons[4].isSelected());
					}
				});
			}
		});
		getView().availableDaysButtons[5].setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setFridayAvailable(getView().availableDaysButtons[5].isSelected());
					}
				});
			}
		});
		getView().availableDaysButtons[6].setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				operationQueue.offer(new OperationQueue.Operation() {

					@Override
					public void doIt() {
						getVTAssessment().setSaturdayAvailable(getView().availableDaysButtons[6].isSelected());
					}
				});
			}
		});

		//VT検査結果インポート ボタンのイベントリスナー
		getView().importVTResultButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent t) {
				// A new importer is made on each click, and its filter restricts which files the
				// chooser offers.
				CosmedImporter importer = new CosmedImporter();

				FileChooser fc = new FileChooser();
				fc.getExtensionFilters().add(importer.getFilter());
				File selected = fc.showOpenDialog(getView().getScene().getWindow());
				// Cancelling the dialog returns null and skips the import, but updateView below
				// still runs.
				if(selected != null) {
					// The import writes straight into the current assessment's result object
					// instead of going through the operation queue, and fails if no assessment has
					// been set.
					importer.importResult(getVTAssessment().getVtAssessmentResult(), selected);
				}

				//VTResultのViewをUpdate
				updateView();
			}
		});
	}
}
