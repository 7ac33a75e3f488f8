/*
 * Drives the main periodization screen: it wires the view's labels and buttons to subject, login,
 * preferences and print actions, fills the workout and cycle trees from the local database, and
 * keeps a Planner in step with the chosen subject. The current subject and security profile are
 * shared fields read by nearly every handler. setSubject queues the trainer's last-session subject
 * and then calls updateView, which repaints the header and either loads the planner or prompts for
 * a subject or a login. A login runs through showAuthenticationDialog, whose authenticator calls
 * setSecurityProfile, which in turn restores the trainer's last subject. Edit, delete, preference
 * and report dialogs act only in their close handlers, after the user picks OK or YES.
 */
package talneno.periodization.view;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import talneno.database.SearchResult;
import talneno.database.SecurityProfileDAO;
import talneno.model.person.SecurityProfile;
import talneno.model.person.SecurityRole;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.SearcherDAO;
import talneno.periodization.database.SubjectWorkoutDAO;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutCycle;
import talneno.periodization.model.workout.WorkoutCycleGroup;
import talneno.periodization.model.workout.WorkoutGroup;
import talneno.periodization.report.SubjectWorkoutReportFactory;
import talneno.periodization.view.license.LicenseChecker;
import talneno.periodization.view.person.PersonNaturalController;
import talneno.periodization.view.person.PersonNaturalView;
import talneno.periodization.view.planner.Planner;
import talneno.periodization.view.planner.PlannerController;
import talneno.periodization.view.report.WorkoutReportIntervalDialog;
import talneno.periodization.view.workout.WorkoutController;
import talneno.periodization.view.workout.WorkoutCycleTreeCellFactory;
import talneno.periodization.view.workout.WorkoutTreeCellFactory;
import talneno.periodization.view.workout.WorkoutView;
import talneno.util.OperationQueue;
import talneno.view.Controller;
import talneno.view.control.dialog.AuthenticationDialog;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.dialog.Dialog;
import talneno.view.control.dialog.DialogEvent;
import talneno.view.control.dialog.MessageDialog;
import talneno.view.control.textfield.MenuTextField;
import talneno.view.control.treeview.TreeItem;
import talneno.view.report.JasperViewer;

import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public class PeriodizationController extends Controller<PeriodizationView> {

    /**
     * Static, so it is shared by every instance; while true, the next subject-less updateView runs
     * the license check before the first login prompt, and it is set to false right after.
     */
    protected static boolean firstLogin = true;
    protected LicenseChecker licenseChecker;
    /**
     * Null until a login succeeds; the search, preferences and new-subject paths read its person
     * as a Trainer.
     */
    protected SecurityProfile securityProfile;
    /**
     * Null means no subject is loaded; updateView then shows the no-subject prompt or the login
     * dialog.
     */
    protected Subject subject = null;
    /**
     * Shown over the central stack pane when someone is logged in but no subject is loaded, and
     * closed by updateView once a subject is set.
     */
    protected Dialog noSubjectDialog = new Dialog();
    protected Planner planner = new Planner();
    protected PlannerController plannerController = new PlannerController();
    /**
     * Built in initSearchSubject and handed to the search text field.
     */
    protected MenuTextField.MenuItemsFactory searchSubjectMenuItemFactory = null;
    protected WorkoutTreeCellFactory workoutTreeCellFactory = new WorkoutTreeCellFactory();
    /**
     * One instance serves both the mesocycle and microcycle trees.
     */
    protected WorkoutCycleTreeCellFactory workoutCycleTreeCellFactory = new WorkoutCycleTreeCellFactory();

    public PeriodizationController() {
        // New and edit both open the same dialog; its close handler in showWorkoutDialog decides
        // between refreshing and inserting a tree item by whether the workout is already in the
        // tree.
        workoutTreeCellFactory.setOnNewWorkout(new EventHandler<WorkoutTreeCellFactory.WorkoutEvent>() {
            @Override
            public void handle(WorkoutTreeCellFactory.WorkoutEvent event) {
                showWorkoutDialog(event.workout);

            }
        });
        workoutTreeCellFactory.setOnEditWorkout(new EventHandler<WorkoutTreeCellFactory.WorkoutEvent>() {
            @Override
            public void handle(WorkoutTreeCellFactory.WorkoutEvent event) {
                showWorkoutDialog(event.workout);
            }
        });
        workoutTreeCellFactory.setAfterDeleteWorkout(new EventHandler<WorkoutTreeCellFactory.WorkoutEvent>() {
            @Override
            public void handle(WorkoutTreeCellFactory.WorkoutEvent arg0) {
                // The deleted workout's item is removed from its own parent rather than rebuilding
                // the tree, and the planner is refreshed afterwards.
                TreeItem item = getView().workoutsTreeView.getRoot().getChildTreeItem(arg0.workout);
                if (item != null) {
                    item.getParent().getChildren().remove(item);
                }
                plannerController.update();
            }
        });

        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        noSubjectDialog.setPrefSize(450f, 100f);
        // The bundle is read once here because the warning text never changes for this dialog.
        noSubjectDialog.getContentPane().setCenter(new Label(rbPeriodization.getString("noSubjectLoadedWarning")));

        // Print is enabled only while the planner has a current VT value: a null new value
        // disables it, and any other value enables it.
        plannerController.getCurrentVTProperty().addListener(new ChangeListener() {

            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                if (t1 == null) {
                    getView().printFlatButton.setDisable(true);
                } else {
                    getView().printFlatButton.setDisable(false);
                }
            }
        });
    }

    @Override
    public void beforeSetView() {
    }

    @Override
    public void afterSetView() {
        // Every init step and handler registration below goes through getView, so nothing is wired
        // when no view is set.
        if (getView() != null) {
            initPlanner();
            initWorkoutPane();
            initMesocyclePane();
            initMicrocyclesPane();
            initSearchSubject();

            // Starts disabled because the listener above only reacts to later changes of the
            // current VT value.
            getView().printFlatButton.setDisable(true);

            getView().setCentral(planner);

            getView().editSubjectLabel.setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent arg0) {
                    // The handler reads the subject field when clicked, not when registered, so it
                    // acts on whichever subject is current at that moment.
                    editSubject(subject);
                }
            });
            getView().removeSubjectLabel.setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent arg0) {
                    // removeSubject ignores a null subject, so a click with nothing loaded does
                    // nothing.
                    removeSubject(subject);
                }
            });
            getView().newSubjectLabel.setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent arg0) {
                    createNewSubject();
                }
            });
            getView().switchFlatButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    showAuthenticationDialog();
                }
            });
            getView().preferencesFlatButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    showPreferencesDialog();
                }
            });
            getView().printFlatButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    // The default interval is the current calendar month: the day is set to 1,
                    // then to the month's maximum day, keeping the current time of day. For
                    // example, in a 30-day month from is day 1 and to is day 30.
                    MutableDateTime base = new MutableDateTime();
                    base.setDayOfMonth(1);
                    DateTime from = base.toDateTime();
                    base.setDayOfMonth(base.dayOfMonth().getMaximumValue());
                    DateTime to = base.toDateTime();

                    final WorkoutReportIntervalDialog intervalDialog = new WorkoutReportIntervalDialog(from, to);
                    intervalDialog.setOnClosing(new EventHandler<DialogEvent>() {
                        @Override
                        public void handle(DialogEvent t) {
                            // Only OK is handled; any other option lets the dialog close.
                            // Consuming the event keeps the dialog open so the error label and
                            // shake can be shown.
                            if (intervalDialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.OK_OPTION)) {
                                ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
                                if (intervalDialog.getInterval() != null) {
                                    JasperPrint jp = null;
                                    try {
                                        // Reads the workouts of the planner's current VT
                                        // assessment between the chosen interval's start and end.
                                        List<SubjectWorkout> ws = SubjectWorkoutDAO.get(plannerController.getCurrentVTAssessment(), intervalDialog.getInterval().getStart(), intervalDialog.getInterval().getEnd(), DBFFPeriodization.getInstance().getLocal());
                                        // With no workouts in the period no report is built, and
                                        // the dialog stays open with a message.
                                        if (ws.isEmpty()) {
                                            t.consume();
                                            intervalDialog.errorLabel.setText(rbPeriodization.getString("reportNoWorkouts"));
                                            intervalDialog.shake();
                                        } else {
                                            jp = SubjectWorkoutReportFactory.buildReport(ws);
                                            // The factory gives null when building failed.
                                            if (jp == null) {
                                                throw new IllegalStateException("report not built");
                                            }
                                            JasperViewer jv = new JasperViewer();
                                            jv.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
                                            jv.setMinSize(0, 0);
                                            jv.setJasperPrint(jp);
                                            // The preview dialog holds the report viewer and is
                                            // sized 30 pixels smaller than the view in each
                                            // direction.
                                            ButtonsDialog d = new ButtonsDialog(rbPeriodization.getString("printPreview"), ButtonsDialog.ButtonsDialogType.OK);
                                            d.setContent(jv);
                                            d.setPrefSize(getView().getWidth() - 30, getView().getHeight() - 30);
                                            d.show(getView());
                                        }
                                    } catch (Exception ex) {
                                        // A failure is logged and shown, and the dialog stays open.
                                        Logger.getLogger(PeriodizationController.class.getName()).log(Level.SEVERE, null, ex);
                                        t.consume();
                                        intervalDialog.errorLabel.setText(rbPeriodization.getString("reportError"));
                                        intervalDialog.shake();
                                    }

                                } else {
                                    // A null interval means the dialog's period could not be read,
                                    // so it stays open with a period error.
                                    t.consume();
                                    intervalDialog.errorLabel.setText(rbPeriodization.getString("reportPeriodError"));
                                    intervalDialog.shake();
                                }


                            }
                        }
                    });
                    intervalDialog.show(getView());
                }
            });
        }
    }

    @Override
    public void reloadModel() {
    }

    @Override
    public void storeModel() {
        // Persists the logged-in person; nothing is stored when no one is logged in.
        if (securityProfile != null) {
            DBFFPeriodization.getInstance().getLocal().store(securityProfile.getPerson());
        }
    }

    @Override
    public void updateView() {
        final ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        // The planner is cleared on every refresh and only given a subject again when one is
        // loaded.
        plannerController.clear();
        if (subject != null) {
            plannerController.setSubject(subject);

            getView().subjectLabel.setText(rbPeriodization.getString("subjectLabel") + "  " + subject.getName());
            getView().editSubjectLabel.setDisable(false);
            getView().removeSubjectLabel.setDisable(false);
            noSubjectDialog.close();
        } else {
            getView().subjectLabel.setText(rbPeriodization.getString("noSubjectLabel"));
            getView().editSubjectLabel.setDisable(true);
            getView().removeSubjectLabel.setDisable(true);
            // On the first pass the license check may return a dialog; if so, the login waits
            // until that dialog closes, otherwise it opens at once. firstLogin is cleared on both
            // paths so later calls skip the check.
            if (firstLogin) {
                Dialog v = LicenseChecker.check(getView());
                if (v != null) {
                    v.setOnClosed(new EventHandler<DialogEvent>() {
                        @Override
                        public void handle(DialogEvent t) {
                            firstLogin = false;
                            showAuthenticationDialog();
                        }
                    });
                } else {
                    firstLogin = false;
                    showAuthenticationDialog();
                }
            } else {
                // After the first pass, a logged-in user without a subject sees the no-subject
                // prompt, and a user who is not logged in gets the login dialog again.
                if (securityProfile != null) {
                    noSubjectDialog.show(getView().getCentralRowStackPane());
                } else {
                    showAuthenticationDialog();
                }
            }
        }

    }

    protected void initPlanner() {
        planner.setController(plannerController);
    }

    protected void initWorkoutPane() {
        getView().workoutsTreeView.setCellFactory(workoutTreeCellFactory);

        // Each group read here becomes a child of the tree's existing root, with its workouts as
        // leaves, so the tree is two levels deep below the root. With no groups the root is left
        // as is.
        List<WorkoutGroup> groups = WorkoutDAO.getAllWorkoutGroup(null, DBFFPeriodization.getInstance().getLocal());
        if (groups.size() > 0) {
            List<TreeItem> groupItems = new ArrayList<TreeItem>();
            for (WorkoutGroup group : groups) {
                TreeItem groupItem = new TreeItem(group);
                groupItems.add(groupItem);

                List<Workout> workouts = WorkoutDAO.getAllWorkout(group, DBFFPeriodization.getInstance().getLocal());
                List<TreeItem> workoutItems = new ArrayList<TreeItem>();
                for (Workout workout : workouts) {
                    TreeItem workoutItem = new TreeItem(workout);
                    workoutItems.add(workoutItem);
                }
                groupItem.getChildren().addAll(workoutItems);
            }
            getView().workoutsTreeView.getRoot().getChildren().addAll(groupItems);
        }
    }

    /**
     * Builds the tree recursively: sub-groups are added before cycles, so in each group sub-groups
     * come first, and recursion stops at groups with no sub-groups. For example, group A holding
     * sub-group B with cycle c, and cycle d directly under A, gives A with children B (holding c)
     * and then d.
     */
    protected TreeItem getCycleGroupTreeItem(WorkoutCycleGroup group) {
        TreeItem groupTreeItem = new TreeItem(group);
        List<WorkoutCycleGroup> subGroups = WorkoutDAO.getAllWorkoutCycleGroup(group, DBFFPeriodization.getInstance().getLocal());
        for (WorkoutCycleGroup subGroup : subGroups) {
            TreeItem subGroupTreeItem = getCycleGroupTreeItem(subGroup);
            groupTreeItem.getChildren().add(subGroupTreeItem);
        }
        List<WorkoutCycle> cycles = WorkoutDAO.getAllWorkoutCycle(group, DBFFPeriodization.getInstance().getLocal());
        for (WorkoutCycle workoutCycle : cycles) {
            TreeItem cycleTreeItem = new TreeItem(workoutCycle);
            groupTreeItem.getChildren().add(cycleTreeItem);
        }
        return groupTreeItem;
    }

    protected void initMesocyclePane() {
        getView().mesocyclesTreeView.setCellFactory(workoutCycleTreeCellFactory);
        final ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        // The group is found by the localized name from the bundle; only the first match becomes
        // the root, and with no match the tree keeps its current root.
        List<WorkoutCycleGroup> groups = WorkoutDAO.getWorkoutCycleGroup(rb.getString("mesocycles"), null, DBFFPeriodization.getInstance().getLocal());
        if (groups.size() > 0) {
            TreeItem mesocycleGroupItem = getCycleGroupTreeItem(groups.get(0));
            getView().mesocyclesTreeView.setRoot(mesocycleGroupItem);
        }
    }

    protected void initMicrocyclesPane() {
        getView().microcyclesTreeView.setCellFactory(workoutCycleTreeCellFactory);
        final ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        // Same lookup as the mesocycle pane but keyed by the microcycles name.
        List<WorkoutCycleGroup> groups = WorkoutDAO.getWorkoutCycleGroup(rb.getString("microcycles"), null, DBFFPeriodization.getInstance().getLocal());
        if (groups.size() > 0) {
            TreeItem microcycleGroupItem = getCycleGroupTreeItem(groups.get(0));
            getView().microcyclesTreeView.setRoot(microcycleGroupItem);
        }
    }

    protected void initSearchSubject() {
        searchSubjectMenuItemFactory = new MenuTextField.MenuItemsFactory() {
            @Override
            public MenuItem[] getMenuItems(String key) {
                ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
                // Search results are capped at 30, and the item array is sized to the result
                // count.
                SearchResult<Subject> searchResult = SearcherDAO.searchSubject(key, 30, DBFFPeriodization.getInstance().getLocal());
                MenuItem[] returned = new MenuItem[searchResult.getList().size()];
                if (searchResult.getList().size() > 0) {
                    for (int i = 0; i < searchResult.getList().size(); i++) {
                        MenuItem item = new MenuItem();

                        final Subject subject = searchResult.getList().get(i);
                        VBox subjectVBox = new VBox();
                        Label nameLabel = new Label(subject.getName());
                        Label birthdaySexLabel = new Label(subject.getBirthday().toString(rb.getString("dateFormat")) + " " + subject.getSex().toString());
                        birthdaySexLabel.setStyle("-fx-font-size:0.8em");

                        subjectVBox.getChildren().addAll(nameLabel, birthdaySexLabel);
                        item.setGraphic(subjectVBox);
                        // Only subjects whose trainer list holds the logged-in person can be
                        // chosen; the others are listed but disabled. This needs a security
                        // profile to be set before a search runs.
                        if (subject.getTrainerList().contains(securityProfile.getPerson())) {
                            item.setOnAction(new EventHandler<ActionEvent>() {
                                @Override
                                public void handle(ActionEvent arg0) {
                                    try {
                                        // A failure while switching subject is logged and the menu
                                        // item does nothing more.
                                        setSubject(subject);
                                    } catch (Exception ex) {
                                        Logger.getLogger(PeriodizationController.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            });
                        } else {
                            item.setDisable(true);
                        }
                        returned[i] = item;
                    }
                } else {
                    ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
                    // With no results, the empty array is replaced by one item holding the
                    // no-results text and no action.
                    returned = new MenuItem[1];
                    returned[0] = new MenuItem(rbPeriodization.getString("noResultsFound"));
                }
                return returned;
            }
        };
        getView().searchMagglassMenuTextField.setMenuItemsFactory(searchSubjectMenuItemFactory);
    }

    protected void setSubject(final Subject sub) {
        if (securityProfile != null) {
            // The last-session update is offered to the inherited operationQueue rather than
            // applied here, and only when someone is logged in; the subject field and the view
            // change at once either way. A null subject also clears the trainer's last-session
            // subject.
            operationQueue.offer(new OperationQueue.Operation() {
                @Override
                public void doIt() {
                    ((Trainer) securityProfile.getPerson()).setLastSessionSubject(sub);
                }
            });
        }
        subject = sub;
        updateView();
    }

    protected void createNewSubject() {
        // The new subject is not stored here; it is only persisted if the user confirms the edit
        // dialog. Adding the current trainer puts it in the trainer list that the search filter
        // checks.
        Subject newSubject = new Subject();
        newSubject.setName("New Subject");
        newSubject.getTrainerList().add((Trainer) securityProfile.getPerson());
        editSubject(newSubject);
    }

    protected void removeSubject(final Subject subject) {
        if (subject != null) {
            ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
            final MessageDialog dialog = new MessageDialog(rbPeriodization.getString("removeSubjectDialogTitle"),
                    rbPeriodization.getString("removeSubjectDialogMessage"),
                    ButtonsDialog.ButtonsDialogType.YES_NO);
            dialog.setOnClosed(new EventHandler<DialogEvent>() {
                @Override
                public void handle(DialogEvent arg0) {
                    // Only YES deletes; the subject is removed from the local database, then
                    // setSubject(null) clears the planner and the trainer's last-session subject.
                    if (dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.YES_OPTION)) {
                        DBFFPeriodization.getInstance().getLocal().delete(subject);
                        setSubject(null);
                    }
                }
            });
            dialog.setPrefSize(350, 150);
            dialog.show(getView());
        }
    }

    protected void editSubject(final Subject subject) {
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        // The person editor is bound to the given subject before it is shown. On OK its store runs
        // first, then setSubject makes the edited subject current and refreshes the header and
        // planner.
        final ButtonsDialog dialog = new ButtonsDialog(rbPeriodization.getString("editSubjectDialogTitle"), ButtonsDialog.ButtonsDialogType.OK_CANCEL);
        final PersonNaturalView pnView = new PersonNaturalView();
        final PersonNaturalController pnViewController = new PersonNaturalController<Subject, PersonNaturalView>();
        pnViewController.setPerson(subject);
        pnView.setController(pnViewController);

        dialog.setOnClosed(new EventHandler<DialogEvent>() {
            @Override
            public void handle(DialogEvent arg0) {
                if (dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.OK_OPTION)) {
                    pnViewController.store();
                    setSubject(subject);
                }
            }
        });
        dialog.setContent(pnView);
        dialog.setPrefSize(600f, 200f);
        dialog.show(getView());
    }

    protected void setSecurityProfile(SecurityProfile secProfile) {
        // store() is called while the previous profile is still set, before it is replaced.
        store();
        securityProfile = secProfile;
        getView().loggedLabel.setText("Logged as " + securityProfile.getPerson().getName());
        // Restoring the trainer's last-session subject goes through setSubject, so it is queued
        // again as the last-session subject and the view is refreshed.
        setSubject(((Trainer) securityProfile.getPerson()).getLastSessionSubject());
    }

    protected void showPreferencesDialog() {
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        final ButtonsDialog dialog = new ButtonsDialog(rbPeriodization.getString("preferencesDialogTitle"), ButtonsDialog.ButtonsDialogType.OK);
        final PreferencesView pView = new PreferencesView();
        final PreferencesController pViewController = new PreferencesController();

        pViewController.setTrainer((Trainer) securityProfile.getPerson());
        pView.setController(pViewController);

        dialog.setContent(pView);
        dialog.setPrefSize(950f, 500f);

        dialog.setOnClosed(new EventHandler<DialogEvent>() {
            @Override
            public void handle(DialogEvent arg0) {
                if (dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.OK_OPTION)) {
                    // Captured before the preferences are stored, so the check below can see
                    // whether the dialog cleared the last-session subject. If it went from set to
                    // null, the loaded subject is cleared too; if it was already null, the current
                    // subject is kept.
                    boolean isNullBefore = ((Trainer) securityProfile.getPerson()).getLastSessionSubject() == null;
                    pViewController.store();
                    // The logged-in label is rewritten because the preferences may change the
                    // trainer's name.
                    getView().loggedLabel.setText("Logged as " + securityProfile.getPerson().getName());
                    if (!isNullBefore && ((Trainer) securityProfile.getPerson()).getLastSessionSubject() == null) {
                        setSubject(null);
                    }
                }
            }
        });
        dialog.show(getView());
    }

    protected Dialog showAuthenticationDialog() {
        final AuthenticationDialog.Authenticator auth = new AuthenticationDialog.Authenticator() {
            @Override
            public AuthenticationDialog.AuthenticationResult check(String user, String password) {
                SecurityProfile secProfile = SecurityProfileDAO.get(user, DBFFPeriodization.getInstance().getLocal());
                // A login is accepted only when the profile exists, holds the LOGIN role either as
                // its name string or as the enum constant, and the password matches.
                if (secProfile != null &&
                        (secProfile.getSecurityRoleList().contains(SecurityRole.LOGIN.name()) ||
                        secProfile.getSecurityRoleList().contains(SecurityRole.LOGIN)) &&
                        secProfile.matchPassword(password)) {
                    // The profile is switched inside check, before the success result goes back to
                    // the dialog.
                    setSecurityProfile(secProfile);
                    return AuthenticationDialog.AuthenticationResult.USER_PASSWORD_OK;
                }
                return AuthenticationDialog.AuthenticationResult.USER_PASSWORD_INVALID;
            }
        };

        final AuthenticationDialog dialog = new AuthenticationDialog();
        dialog.setAuthenticator(auth);
        dialog.show(getView());
        // The dialog is returned so callers can react to it, though the handlers in this class
        // ignore the result.
        return dialog;
    }

    protected void showWorkoutDialog(final Workout workout) {
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        final ButtonsDialog dialog = new ButtonsDialog(rbPeriodization.getString("editWorkoutDialogTitle"), ButtonsDialog.ButtonsDialogType.OK_CANCEL);
        final WorkoutView wView = new WorkoutView();
        final WorkoutController wViewController = new WorkoutController();
        wViewController.setWorkout(workout);
        wView.setController(wViewController);
        dialog.setContent(wView);
        dialog.setPrefSize(800f, 550f);

        dialog.setOnClosed(new EventHandler<DialogEvent>() {
            @Override
            public void handle(DialogEvent arg0) {
                // On OK the workout is stored; if it already has a tree item that item is
                // refreshed, otherwise a new item is added under the tree item of the workout's
                // group.
                if (dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.OK_OPTION)) {
                    wViewController.store();
                    TreeItem item = getView().workoutsTreeView.getRoot().getChildTreeItem(workout);
                    if (item != null) {
                        item.update();
                    } else {
                        TreeItem groupItem = getView().workoutsTreeView.getRoot().getChildTreeItem(workout.getGroup());
                        groupItem.getChildren().add(new TreeItem(workout));
                    }
                }
            }
        });
        // Shown over the central stack pane rather than the whole view, like the no-subject
        // prompt.
        dialog.show(getView().getCentralRowStackPane());
    }
}
