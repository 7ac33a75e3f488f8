/*
 * Edits a natural person's name, birthday and sex and writes the person back to the local
 * database. setPerson swaps the edited person and refreshes the fields. afterSetView wires each
 * field so that a user action queues an operation on operationQueue instead of changing the person
 * at once. storeModel saves the person as a whole; the class is generic so subclasses such as
 * TrainerController can supply their own person type and view.
 */
package talneno.periodization.view.person;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import talneno.model.person.PersonNatural;
import talneno.model.person.PersonValidator;
import talneno.periodization.database.DBFFPeriodization;
import talneno.util.OperationQueue;
import talneno.view.Controller;
import talneno.view.control.textfield.PTextField;

public class PersonNaturalController<P extends PersonNatural, V extends PersonNaturalView> extends Controller<V> {

	/**
	 * May be null, in which case updateView leaves the fields as they are.
	 */
	protected P person;

	public void setPerson(P person) {
		this.person = person;
		updateView();
	}

	public P getPerson() {
		return person;
	}

	@Override
	public void reloadModel() {

	}

	@Override
	public void storeModel() {

		DBFFPeriodization.getInstance().getLocal().store(person);

	}

	@Override
	public void updateView() {
		if (getPerson() != null && getView() != null) {
			getView().nameTextField.setText(getPerson().getName());
			getView().birthdayDateTime.setDate(getPerson().getBirthday());
			getView().sexComboBox.getSelectionModel().select(getPerson().getSex());

		}

	}

	@Override
	public void beforeSetView() {
	}

	@Override
	public void afterSetView() {

		/*
		* Name Text Field Action Event Handler
		*/
		getView().nameTextField.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The field text is read when the queued operation runs, not when the action
				// fires, so the name set is whatever the field holds at that moment.
				operationQueue.offer(new OperationQueue.Operation() {
					@Override
					public void doIt() {
						getPerson().setName(getView().nameTextField.getText());
					}
				});
			}
		});

		/*
		* Name Text Field Validation
		*/
		getView().nameTextField.setValidator(new PTextField.PTextFieldValidator() {
			@Override
			public String isValid(String text) {
				// Checks the field's current text against the Person.name rule, ignoring the text
				// argument, and returns whatever brokenRule reports.
				return new PersonValidator().brokenRule("Person.name", getView().nameTextField.getText());
			}
		});

		/*
		* Birthday Date Time Action Event Handler
		*/
		getView().birthdayDateTime.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				operationQueue.offer(new OperationQueue.Operation() {
					@Override
					public void doIt() {
						person.setBirthday(getView().birthdayDateTime.getDate());
					}
				});
			}
		});

		/*
		* Sex Change Event Handler
		*/
		getView().sexComboBox.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				operationQueue.offer(new OperationQueue.Operation() {
					@Override
					public void doIt() {
						person.setSex(getView().sexComboBox.getSelectionModel().getSelectedItem());
					}
				});
			}
		});
	}
}
