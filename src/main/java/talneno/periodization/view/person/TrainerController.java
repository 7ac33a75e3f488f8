/*
 * Extends the natural-person editor with a trainer's login details, administrator role and
 * assigned subjects. afterSetView first wires the inherited fields. It then adds validators and
 * handlers that queue profile changes and subject assignments on operationQueue. updateView fills
 * the inherited fields, then the username, the password fields, the administrator box and the
 * subject list. Those values come from the trainer and the database. storeModel saves the trainer
 * and then its security profile in a separate call.
 */
package talneno.periodization.view.person;

import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import talneno.database.SearchResult;
import talneno.model.person.SecurityProfileValidator;
import talneno.model.person.SecurityRole;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.SearcherDAO;
import talneno.periodization.database.SubjectDAO;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.util.OperationQueue;
import talneno.view.control.menutextlistview.MenuTextListViewEvent;
import talneno.view.control.textfield.MenuTextField;
import talneno.view.control.textfield.PTextField;

public class TrainerController extends PersonNaturalController<Trainer, TrainerView> {

	@Override
	public void storeModel() {
		super.storeModel();
		DBFFPeriodization.getInstance().getLocal().store(getPerson().getSecurityProfile());
	}

	@Override
	public void afterSetView() {
		super.afterSetView();
		ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
		// One validator built on the local database is shared by the username and password checks.
		final SecurityProfileValidator secValidator = new SecurityProfileValidator(
				DBFFPeriodization.getInstance().getLocal());

		/*
		* Username Text Field Action Event Handler
		*/
		getView().usernameTextField.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				operationQueue.offer(new OperationQueue.Operation() {
					@Override
					public void doIt() {
						getPerson().getSecurityProfile().setUsername(getView().usernameTextField.getText());
					}
				});
			}
		});

		/*
		* Username Text Field Validator
		*/
		getView().usernameTextField.setValidator(new PTextField.PTextFieldValidator() {
			@Override
			public String isValid(String text) {
				return secValidator.brokenRule("SecurityProfile.username", getView().usernameTextField.getText());
			}
		});

		/*
		* Password Text Field Validator
		*/
		getView().passwordField.setValidator(new PTextField.PTextFieldValidator() {
			@Override
			public String isValid(String text) {
				return secValidator.brokenRule("SecurityProfile.encryptedPassword", getView().passwordField.getText());
			}
		});

		/*
		* Confirm Password Text Field Validator
		*/
		getView().confirmPasswordField.setValidator(new PTextField.PTextFieldValidator() {
			@Override
			public String isValid(String text) {
				// A match returns null; a mismatch returns the passwordConfirmationError text from
				// the Periodization bundle.
				if (text.equals(getView().passwordField.getText())) {
					return null;
				} else {
					return rb.getString("passwordConfirmationError");
				}
			}
		});

		/*
		* Confirm Password Text Field Action Event Handler
		*/
		getView().confirmPasswordField.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				operationQueue.offer(new OperationQueue.Operation() {
					@Override
					public void doIt() {
						// The password is taken from the first field only when the confirmation
						// field fires its action. The first field has no action handler, so a
						// change there reaches the profile only through this one.
						getPerson().getSecurityProfile().setPassword(getView().passwordField.getText());
					}
				});
			}
		});

		/*
		* isAdministrator Check Box Event Handler
		*/
		getView().isAdministratorCheckBox.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The checkbox state and the trainer are captured at the click, unlike the other
				// handlers. The queued operation therefore changes the trainer being edited then,
				// even if another is selected before it runs.
				final boolean selected = getView().isAdministratorCheckBox.isSelected();
				final Trainer trainer = getPerson();
				operationQueue.offer(new OperationQueue.Operation() {
					@Override
					public void doIt() {
						System.out.println("selected : " + selected);
						if (selected) {
							trainer.getSecurityProfile().addSecurityRole(SecurityRole.ADMIN);
						} else {
							trainer.getSecurityProfile().removeSecurityRole(SecurityRole.ADMIN);
						}

					}
				});
			}
		});

		/*
		* Subjects MenuTextListView OnAdd event Handler
		*/
		getView().subjectsMenuTextListView.setOnAdd(new EventHandler<MenuTextListViewEvent>() {
			@Override
			public void handle(MenuTextListViewEvent event) {
				// Each added object that is a Subject gets this trainer appended to its trainer
				// list and is then stored; other objects are skipped. The trainer is read through
				// getPerson when the operation runs.
				if (event.objs.length > 0) {
					for (final Object o : event.objs) {
						if (o instanceof Subject) {
							operationQueue.offer(new OperationQueue.Operation() {
								@Override
								public void doIt() {
									((Subject) o).getTrainerList().add(getPerson());
									DBFFPeriodization.getInstance().getLocal().store(o);
								}
							});
						}
					}
				}
			}
		});

		/*
		* Subjects MenuTextListView OnRemove event Handler
		*/
		getView().subjectsMenuTextListView.setOnRemove(new EventHandler<MenuTextListViewEvent>() {
			@Override
			public void handle(MenuTextListViewEvent event) {
				if (event.objs.length > 0) {
					for (final Object o : event.objs) {
						if (o instanceof Subject) {
							operationQueue.offer(new OperationQueue.Operation() {
								@Override
								public void doIt() {
									// If the subject being unassigned is the trainer's last
									// session subject, that link is cleared before the trainer is
									// removed from the subject's list.
									if (o.equals(getPerson().getLastSessionSubject())) {
										getPerson().setLastSessionSubject(null);
									}
									((Subject) o).getTrainerList().remove(getPerson());
									DBFFPeriodization.getInstance().getLocal().store(o);
								}
							});
						}
					}
				}
			}
		});

		/*
		* Subjects MenuTextListView menu items factory
		*/
		getView().subjectsMenuTextListView.setMenuItemsFactory(new MenuTextField.MenuItemsFactory() {
			@Override
			public MenuItem[] getMenuItems(String key) {
				ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
				// The typed key and 30 are passed to the subject search on the local database.
				SearchResult<Subject> searchResult = SearcherDAO.searchSubject(key, 30,
						DBFFPeriodization.getInstance().getLocal());
				// Sized to the results: three subjects give three items, each carrying its Subject
				// as user data. No results replace the array with a single item holding the
				// noResultsFound text and no user data.
				MenuItem[] returned = new MenuItem[searchResult.getList().size()];
				if (searchResult.getList().size() > 0) {
					for (int i = 0; i < searchResult.getList().size(); i++) {
						Subject subject = searchResult.getList().get(i);
						MenuItem item = new MenuItem();
						item.setUserData(subject);
						VBox subjectVBox = new VBox();
						Label nameLabel = new Label(subject.getName());
						// The second line shows the birthday in the Commons dateFormat pattern
						// followed by the sex, in a smaller font.
						Label birthdaySexLabel = new Label(subject.getBirthday().toString(rb.getString("dateFormat"))
								+ " " + subject.getSex().toString());
						birthdaySexLabel.setStyle("-fx-font-size:0.8em");
						subjectVBox.getChildren().addAll(nameLabel, birthdaySexLabel);
						item.setGraphic(subjectVBox);
						returned[i] = item;
					}
				} else {
					ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
					returned = new MenuItem[1];
					returned[0] = new MenuItem(rbPeriodization.getString("noResultsFound"));
				}
				return returned;
			}
		});

		/*
		* Subjects List View Cell Factory
		*/
		getView().subjectsMenuTextListView.getListView().setCellFactory(new Callback<ListView<Subject>, ListCell<Subject>>() {
			@Override
			public ListCell<Subject> call(ListView<Subject> listView) {
				ListCell<Subject> returned = new ListCell<Subject>() {
					@Override
					protected void updateItem(Subject subject, boolean empty) {
						super.updateItem(subject, empty);
						if (subject != null) {
							ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
							// Each cell shows one label: the name, then birthday and sex in
							// parentheses.
							Label nameLabel = new Label(subject.getName() + "  ( "
									+ subject.getBirthday().toString(rb.getString("dateFormat")) + " "
									+ subject.getSex().toString() + " )");
							setGraphic(nameLabel);
						} else {
							// reused cells must not keep a previous subject's label
							setGraphic(null);
						}
					}
				};
				return returned;
			}
		});
	}

	@Override
	public void updateView() {
		super.updateView();
		if (getPerson() != null && getView() != null) {
			// Re-enabled first because this controller is reused across trainers; without the
			// reset, a disable applied for an earlier trainer would stay. It is disabled again
			// when the second colon-separated token of the record id is 0.
			getView().isAdministratorCheckBox.setDisable(false);
			if (getPerson().getRid() != null) {
				StringTokenizer token = new StringTokenizer(getPerson().getRid().toString(), ":");
				token.nextToken();
				if (token.nextToken().equals("0")) {
					getView().isAdministratorCheckBox.setDisable(true);
				}
			}
			getView().usernameTextField.setText(getPerson().getSecurityProfile().getUsername());
			// Both password fields get the stored encrypted password, so they match and the
			// confirmation check passes until one is edited.
			getView().passwordField.setText(getPerson().getSecurityProfile().getEncryptedPassword());
			getView().confirmPasswordField.setText(getPerson().getSecurityProfile().getEncryptedPassword());
			// The role list is checked both for the ADMIN name as a string and for the enum value,
			// so the box is ticked whichever form the list holds.
			getView().isAdministratorCheckBox.setSelected(getPerson().getSecurityProfile().getSecurityRoleList()
					.contains(SecurityRole.ADMIN.name())
					|| getPerson().getSecurityProfile().getSecurityRoleList().contains(SecurityRole.ADMIN));

			List<Subject> assignedSubjects = SubjectDAO.get(getPerson(), DBFFPeriodization.getInstance().getLocal());
			// Cleared and refilled from SubjectDAO so the list shows only this trainer's assigned
			// subjects, not those of the previously edited trainer.
			getView().subjectsMenuTextListView.clear();
			getView().subjectsMenuTextListView.getListView().getItems().setAll(assignedSubjects);
		}
	}

}
