/*
 * Drives the trainer administration screen: a list of all trainers, plus an embedded
 * TrainerController that edits whichever trainer is selected. setTrainer records the current
 * trainer and hands it to the editor. Once a view is attached, it reloads the list from the local
 * database and selects that trainer. Selecting another entry first calls store on the editor, then
 * switches the editor to the new trainer and decides whether Remove is enabled. store, update and
 * update_and_store run the base behaviour and then forward to the embedded editor.
 */
package talneno.periodization.view.person;

import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import talneno.database.DBFacade;
import talneno.database.SecurityProfileDAO;
import talneno.model.person.SecurityRole;
import talneno.model.person.Sex;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainerDAO;
import talneno.periodization.model.person.Trainer;
import talneno.view.Controller;

public class AdminTrainerController extends Controller<AdminTrainerView> {

	/**
	 * The current trainer given to setTrainer; it is selected after each reload, and Remove is
	 * disabled whenever it is the selected entry.
	 */
	protected Trainer trainer;
	protected TrainerController trainerController = new TrainerController();
	/**
	 * When true, updateView selects the current trainer after refilling the list; both setTrainer
	 * and afterSetView set it.
	 */
	private boolean selectCurrent = false;

	@Override
	public void store() {
		super.store();
		this.trainerController.store();

	}

	@Override
	public void update() {
		super.update();
		this.trainerController.update();
	}

	@Override
	public void update_and_store() {
		super.update_and_store();
		this.trainerController.update_and_store();
	}

	public void setTrainer(Trainer trainer) {
		this.trainer = trainer;
		this.trainerController.setPerson(trainer);
		this.selectCurrent = true;
		updateView();
	}

	public Trainer getTrainer() {
		return trainer;
	}

	protected void selectCurrentTrainer() {
		// Does nothing until both a view and a current trainer exist.
		if (getView() != null && getTrainer() != null) {
			getView().trainersListView.getSelectionModel().select(getTrainer());
		}
	}

	@Override
	protected void beforeSetView() {

	}

	@Override
	protected void afterSetView() {
		/*
		* Add Trainer Button Event Handler
		*/
		getView().addTrainerButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Trainer newTrainer = new Trainer("New Trainer", Sex.FEMALE);
				DBFacade db = DBFFPeriodization.getInstance().getLocal();
				// Finds the first free login by appending a counter: if newtrainer0 and
				// newtrainer1 already exist, the loop stops at 2 and the username becomes
				// newtrainer2.
				String login = "newtrainer";
				int loginIndex = 0;
				while (SecurityProfileDAO.exist(login + String.valueOf(loginIndex), db)) {
					loginIndex++;
				}
				newTrainer.getSecurityProfile().setUsername(login + String.valueOf(loginIndex));
				// The password starts as a random value that nobody knows, so the account cannot
				// be logged into until a password is set in the editor.
				newTrainer.getSecurityProfile().setPassword(UUID.randomUUID().toString());
				newTrainer.getSecurityProfile().addSecurityRole(SecurityRole.LOGIN);
				// Stored before it joins the list; selecting it below fires the selection
				// listener, which loads it into the editor.
				db.store(newTrainer);
				getView().trainersListView.getItems().add(newTrainer);
				getView().trainersListView.getSelectionModel().select(newTrainer);
			}
		});

		/*
		* Remove Trainer Button Event Handler
		*/
		getView().removeTrainerButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if (getView().trainersListView.getSelectionModel().getSelectedItem() != null) {
					Trainer trainer = (Trainer) getView().trainersListView.getSelectionModel().getSelectedItem();
					// The entry leaves the list and index 0 is selected before the database
					// delete, so the editor is moved to another trainer first.
					getView().trainersListView.getItems().remove(trainer);
					getView().trainersListView.getSelectionModel().select(0);
					TrainerDAO.delete(trainer, DBFFPeriodization.getInstance().getLocal());
				}
			}
		});

		/*
		* TrainersListView Selection Change Event Handler
		*/
		getView().trainersListView.getSelectionModel().selectedItemProperty().addListener(new ChangeListener() {
			@Override
			public void changed(ObservableValue observable, Object oldValue, Object selected) {
				Trainer trainer = (Trainer) selected;
				// Runs on the editor's current trainer before setPerson replaces it, so edits to
				// the trainer being left are stored for that trainer, not the new one.
				trainerController.store();
				trainerController.setPerson(trainer);

				// Remove starts enabled and is disabled in three cases: nothing is selected; the
				// record id's second colon-separated token is 0 (an id printing as a:0 splits into
				// a and 0); or the selection is the current trainer.
				boolean disableRemove = false;
				getView().removeTrainerButton.setDisable(false);
				if (getView().trainersListView.getSelectionModel().getSelectedItem() != null) {
					if (trainer.getRid() != null) {
						StringTokenizer token = new StringTokenizer(trainer.getRid().toString(), ":");
						token.nextToken();
						if (token.nextToken().equals("0")) {
							disableRemove |= true;
						} else {
							disableRemove |= false;
						}
					}
					if (trainer.equals(getTrainer())) {
						disableRemove |= true;
					} else {
						disableRemove |= false;
					}
				} else {
					disableRemove |= true;
				}
				getView().removeTrainerButton.setDisable(disableRemove);

			}
		});

		// Hands the editor controller to the embedded trainer view, whose setController calls
		// setView on it.
		getView().trainersView.setController(trainerController);
		selectCurrent = true;

	}

	protected void reloadModel() {

	}

	protected void storeModel() {

	}

	protected void updateView() {
		if (getView() != null && getTrainer() != null) {
			// Replaces the whole list with every trainer from the local database on each call
			// rather than merging changes.
			List<Trainer> trainers = TrainerDAO.getAll(DBFFPeriodization.getInstance().getLocal());
			getView().trainersListView.getItems().setAll(trainers);
			if (selectCurrent) {
				selectCurrentTrainer();
			}
		}

	}

}
