package talneno.periodization.view.planner;

import com.orientechnologies.orient.core.id.ORecordId;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.DragEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.SubjectWorkoutDAO;
import talneno.periodization.database.VTAssessmentDAO;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.SubjectWorkoutCycle;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutCycle;
import talneno.periodization.view.Periodization;
import talneno.periodization.view.workout.SubjectWorkoutController;
import talneno.periodization.view.workout.VTAssessmentController;
import talneno.periodization.view.workout.VTAssessmentView;
import talneno.periodization.view.workout.WorkoutView;
import talneno.view.Controller;
import talneno.view.applicationgrid.ApplicationGrid;
import talneno.view.control.button.FlatButton;
import talneno.view.control.calendar.annual.DayCell;
import talneno.view.control.calendar.annual.DayCellFactory;
import talneno.view.control.calendar.annual.MonthRow;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.dialog.DialogEvent;
import talneno.view.control.dialog.MessageDialog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.MutableDateTime;

/**
 * This class represents a planner controller
 */
public class PlannerController extends Controller<Planner> {

    /**
     * The subject linked to current planner
     */
    protected Subject subject;

    /**
     * Current VT assessment linked with current planner window
     */
    protected ReadOnlyObjectWrapper<VTAssessment> currentVTAssessment = new ReadOnlyObjectWrapper<>();

    /**
     * Resources
     */
    protected ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");

    /**
     * Clear the planner controller
     */
    public void clear() {
        // Clearing the assessment first resets the three scope labels to "-" and leaves the
        // calendar empty, since updatePlanner adds nothing without an assessment.
        setCurrentVTAssessment(null);
        this.getView().yearCalendar.clear();
    }

    /**
     * Get current VT assessment linked with current planner window
     * @return Current VT assessment linked with current planner window
     */
    public VTAssessment getCurrentVTAssessment() {
        // Returns null when no assessment is selected, e.g. after setSubject with a subject that
        // has no assessments.
        return this.currentVTAssessment.get();
    }

    /**
     * Get the current VT assessment property value
     * @return Current VT assessment property value
     */
    public ReadOnlyObjectProperty getCurrentVTProperty() {
        // Gives read-only access so that outside code can listen for assessment changes but only
        // this controller can change the value.
        return this.currentVTAssessment.getReadOnlyProperty();
    }

    @Override
    public void beforeSetView() {
    }

    @Override
    public void afterSetView() {
        // Every handler below is wired to the view, so nothing is registered when no view has been
        // attached.
        if(getView() != null) {
            //Create actions button
            this.getView().newButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    createNewVTAssessment();
                }
            });
            this.getView().removeButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    // Passes the live current value at click time, not the value at the moment the
                    // handler was wired.
                    removeVTAssessment(currentVTAssessment.get());
                }
            });

            //Link backward forward action bar to main planner
            this.getView().scopeBackwardForwardBar.setBackwardAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    backward();
                }
            });
            this.getView().scopeBackwardForwardBar.setForwardAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    forward();
                }
            });

            //Create actions of double click on VTAssessment date
            this.getView().scopeBackwardForwardBar.getCentralLabel().setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Any click count of two or more opens the editor, so triple clicks also open
                    // it.
                    if(event.getClickCount() >= 2) {
                        editVTAssessment(currentVTAssessment.get());
                    }
                }
            });

            //Create custom day cell factory
            this.getView().yearCalendar.setDayCellFactory(dayCellFactory);

            //Create actions on year change
            this.getView().yearCalendar.getYearProperty().addListener(new ChangeListener<Integer>() {
                @Override
                public void changed(ObservableValue<? extends Integer> observable, Integer oldValue, Integer newValue) {
                    // Any year change rebuilds the whole calendar for the newly shown year.
                    updatePlanner();
                }
            });
        }
    }

    /**
     * Update planner
     */
    protected void updatePlanner() {
        // The year is read before clearing so that only the workouts of the displayed year are
        // fetched.
        int year = this.getView().yearCalendar.getYear();
        // The calendar is always emptied first, so every call rebuilds from scratch and repeated
        // calls never show a workout twice.
        this.getView().yearCalendar.clear();

        if(this.currentVTAssessment.get() != null) {
            List<PlannerWorkout> plannerWorkouts = PlannerWorkoutFactory.getPlannerWorkouts(this.currentVTAssessment.get(), year);

            // Each workout is placed in the cell of its own date, so several workouts on one day
            // end up in the same cell list.
            for (PlannerWorkout pw : plannerWorkouts) {
                ((PlannerDayCell) (this.getView().yearCalendar.getCell(pw.getSubjectWorkout().getDate()))).getPlannerWorkoutList().add(pw);
            }
        }
    }

    @Override
    public void reloadModel() {

    }

    @Override
    public void storeModel() {

    }

    @Override
    public void updateView() {
        // Re-applies the current assessment so the scope labels and the calendar are refreshed
        // from the model.
        setCurrentVTAssessment(this.currentVTAssessment.get());

    }

    /**
     * This method return true if a workout can be added in a specified day of week, false if not
     * @param dayOfWeek Day of week to check availability
     * @return true if a workout can be added for specified day of week, false if not
     */
    protected boolean isDayOfWeekAvailable(int dayOfWeek) {
        // With no assessment selected, every day counts as unavailable, so no drop is accepted.
        if(this.currentVTAssessment.get() != null) {
            // The values are the ISO day numbers used by the date library, with Monday as 1 and
            // Sunday as 7. Any other value falls through and returns false.
            switch (dayOfWeek) {
                case DateTimeConstants.MONDAY:
                    return this.currentVTAssessment.get().isMondayAvailable();
                case DateTimeConstants.TUESDAY:
                    return this.currentVTAssessment.get().isTuesdayAvailable();
                case DateTimeConstants.WEDNESDAY:
                    return this.currentVTAssessment.get().isWednesdayAvailable();
                case DateTimeConstants.THURSDAY:
                    return this.currentVTAssessment.get().isThursdayAvailable();
                case DateTimeConstants.FRIDAY:
                    return this.currentVTAssessment.get().isFridayAvailable();
                case DateTimeConstants.SATURDAY:
                    return this.currentVTAssessment.get().isSaturdayAvailable();
                case DateTimeConstants.SUNDAY:
                    return this.currentVTAssessment.get().isSundayAvailable();
            }
        }

        return false;
    }

    /**
     * Action to validate the day cell drag
     */
    protected boolean validateDayCellDrag(PlannerDayCell cell, DragEvent event) {
        // Holding Ctrl accepts a drag of any kind on any day, skipping both the payload check and
        // the weekday check.
        if(Periodization.currentInstance.isCtrlPressed) {
            return true;
        }
        else if((event.getDragboard().hasString() && event.getDragboard().getString().startsWith("WORKOUT_RID")) || (event.getDragboard().hasString() && event.getDragboard().getString().startsWith("WORKOUT_CYCLE_RID"))) {
            //Only days available for the current assessment accept a drop
            return isDayOfWeekAvailable(cell.getDate().dayOfWeek().get());
        }
        else {
            // Drags whose payload is not a workout or workout cycle reference are refused.
            return false;
        }
    }

    /**
     * Action to handle drop action on day cell
     * @return True if drop action has been handle, false if not
     */
    public boolean dayCellDropAction(PlannerDayCell cell, DragEvent event) {
        // Drops are only handled while an assessment is selected. Otherwise nothing is created and
        // false is returned.
        if(currentVTAssessment.get() != null) {
            try {
                // The check for the "WORKOUT_RID" prefix must come first. A "WORKOUT_CYCLE_RID"
                // payload does not match it and falls through to the cycle branch below.
                if (event.getDragboard().hasString() && event.getDragboard().getString().startsWith("WORKOUT_RID")) {
                    //Get base workout
                    String rid = event.getDragboard().getString();
                    // Everything after the first colon is kept as the record id. For example,
                    // "WORKOUT_RID:#12:3" gives "#12:3", so the prefix itself must contain no
                    // colon.
                    rid = rid.substring(rid.indexOf(":") + 1);
                    Workout baseWorkout = (Workout) DBFFPeriodization.getInstance().getLocal().getByRID(new ORecordId(rid));

                    //Create a new subject workout linked with a current VT assessment
                    final SubjectWorkout newWorkout = new SubjectWorkout(baseWorkout, currentVTAssessment.get());
                    // The new workout takes the date of the cell it was dropped on, even if that
                    // weekday is unavailable (a Ctrl drop).
                    newWorkout.setDate(cell.getDate());

                    //Handle conflict of two subject workout
                    if(cell.getPlannerWorkoutList().size() >= 2) {
                        //Show dialog to choose which subject workout to be overrided
                        //Create dialog
                        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
                        // A day with two or more workouts is treated as full. The user picks one
                        // of the first two workouts to replace, or cancels, and nothing is stored
                        // on cancel.
                        final ButtonsDialog confirmDialog = new ButtonsDialog(rbPeriodization.getString("overrideCurrentSubjectWorkoutDialogTitle"), ButtonsDialog.ButtonsDialogType.CANCEL);
                        confirmDialog.setPrefSize(500d, 200d);

                        //Create vertical box layout
                        VBox contentVBox = new VBox();
                        contentVBox.setSpacing(3d);
                        contentVBox.setAlignment(Pos.CENTER);

                        //Create warning label
                        Label messageLabel = new Label(rbPeriodization.getString("overrideCurrentSubjectWorkoutDialogMessage"));

                        //Add content to dialog
                        FlatButton btn_A = new FlatButton(cell.getPlannerWorkoutList().get(0).getSubjectWorkout().getWorkout().getName());
                        // Only the first two entries are offered, even if the cell holds more.
                        FlatButton btn_B = new FlatButton(cell.getPlannerWorkoutList().get(1).getSubjectWorkout().getWorkout().getName());
                        contentVBox.getChildren().addAll(new Node[]{messageLabel, btn_A, btn_B});

                        btn_A.setOnAction(new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent actionEvent) {
                                //Override subject workout
                                WorkoutDAO.deleteSubjectWorkout(cell.getPlannerWorkoutList().get(0).getSubjectWorkout(), DBFFPeriodization.getInstance().getLocal());
                                // The new workout is stored only after the chosen one is deleted,
                                // so the day keeps the same count.
                                cell.getPlannerWorkoutList().add(new PlannerWorkout(newWorkout));
                                DBFFPeriodization.getInstance().getLocal().store(newWorkout);
                                confirmDialog.close();
                                // A rebuild is needed because the deleted workout is still in the
                                // cell list until the calendar is refreshed.
                                updatePlanner();
                            }
                        });

                        btn_B.setOnAction(new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent actionEvent) {
                                //Override subject workout
                                WorkoutDAO.deleteSubjectWorkout(cell.getPlannerWorkoutList().get(1).getSubjectWorkout(), DBFFPeriodization.getInstance().getLocal());
                                // This mirrors the first button but replaces the second workout.
                                cell.getPlannerWorkoutList().add(new PlannerWorkout(newWorkout));
                                DBFFPeriodization.getInstance().getLocal().store(newWorkout);
                                confirmDialog.close();
                                updatePlanner();
                            }
                        });

                        confirmDialog.setContent(contentVBox);
                        // The dialog is non-blocking, so true is returned right away, before the
                        // user has chosen anything.
                        confirmDialog.show(ApplicationGrid.currentApplicationGrid.getCentralRowStackPane());
                    }
                    //Save subject workout no conflict with other previous workout
                    else  {
                        // With fewer than two workouts on the day, the new workout is added to the
                        // cell and stored immediately, with no prompt.
                        cell.getPlannerWorkoutList().add(new PlannerWorkout(newWorkout));
                        DBFFPeriodization.getInstance().getLocal().store(newWorkout);
                    }

                    return true;
                } else if (event.getDragboard().hasString() && event.getDragboard().getString().startsWith("WORKOUT_CYCLE_RID")) {
                    //Get base workout cycle
                    String rid = event.getDragboard().getString();
                    // The record id is taken after the first colon, in the same way as in the
                    // workout branch.
                    rid = rid.substring(rid.indexOf(":") + 1);
                    WorkoutCycle baseWorkoutCycle = (WorkoutCycle) DBFFPeriodization.getInstance().getLocal().getByRID(new ORecordId(rid));

                    //Create a new subject workout cycle linked with a current VT assessment
                    SubjectWorkoutCycle newWorkoutCycle = new SubjectWorkoutCycle(baseWorkoutCycle, currentVTAssessment.get());

                    // These lists collect the existing items that clash with the new cycle, so
                    // that one confirmation covers them all.
                    List<SubjectWorkoutCycle> toOverrideWorkoutCycle = new ArrayList<>();
                    List<SubjectWorkout> toOverrideWorkout = new ArrayList<>();

                    //Set date for each workout
                    //Get date for current day cell
                    MutableDateTime date = new MutableDateTime(cell.getDate().toDateMidnight());

                    //Set date for each subject workout
                    for (SubjectWorkout subjectWorkout : newWorkoutCycle.getSubjectWorkoutList()) {
                        //Take next available day
                        int skippedDays = 0;
                        while (!isDayOfWeekAvailable(date.getDayOfWeek())) {
                            // Unavailable weekdays are skipped. For example, dropping on a
                            // Saturday with only Monday, Wednesday and Friday available places the
                            // first workout on the next Monday. A whole week without an available
                            // day (a Ctrl drop) leaves no day to take, so nothing is stored.
                            if (++skippedDays == 7) {
                                return false;
                            }
                            date.addDays(1);
                        }

                        // Only the date part is stored, so the time fields changed below do not
                        // affect the saved date.
                        subjectWorkout.setDate(date.toDateTime().toLocalDate());

                        //Handle conflict for all periodization currently on the day
                        date.setTime(0, 0, 0, 0);
                        // The query covers the whole day, from 00:00:00.000 to 23:59:59.999.
                        DateTime from = date.toDateTime();
                        date.setTime(23, 59, 59, 999);
                        DateTime to = date.toDateTime();
                        // Existing workouts are read from the database, so the new cycle's own
                        // workouts, which are not yet stored, are not counted.
                        List<SubjectWorkout> workouts = SubjectWorkoutDAO.get(getCurrentVTAssessment(), from, to, DBFFPeriodization.getInstance().getLocal());

                        //If conflict exist
                        if (workouts.size() >= 2) {
                            // Only the first clashing workout of a full day is marked. A cycle is
                            // recorded once even if it clashes on several days.
                            if (workouts.get(0).getSubjectWorkoutCycle() != null && !toOverrideWorkoutCycle.contains(workouts.get(0).getSubjectWorkoutCycle())) {
                                toOverrideWorkoutCycle.add(workouts.get(0).getSubjectWorkoutCycle());
                            } else if (workouts.get(0).getSubjectWorkoutCycle() == null) {
                                // A clashing workout that does not belong to a cycle is marked on
                                // its own.
                                toOverrideWorkout.add(workouts.get(0));
                            }
                        }

                        // This advances one day past the one just used, so two workouts of the
                        // cycle never share a date.
                        date.addDays(1);
                    }

                    //Verify if we have existing workout to be overrided
                    if (toOverrideWorkout.size() > 0 || toOverrideWorkoutCycle.size() > 0) {
                        //Show confirmation dialog
                        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
                        // Nothing is stored unless the user answers yes, in which case the marked
                        // items are deleted before the cycle is stored.
                        final MessageDialog confirmDialog = new MessageDialog(rbPeriodization.getString("overrideCurrentSubjectWorkoutsTitle"), rbPeriodization.getString("overrideCurrentSubjectWorkoutsMessage"), ButtonsDialog.ButtonsDialogType.YES_NO);
                        confirmDialog.setPrefSize(500d, 150d);
                        confirmDialog.setOnClosed(new EventHandler<DialogEvent>() {
                            @Override
                            public void handle(DialogEvent dialogEvent) {
                                if (confirmDialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.YES_OPTION)) {
                                    //Override first subject workout of workout cycle
                                    for (SubjectWorkoutCycle wc : toOverrideWorkoutCycle) {
                                        // For each marked cycle, only its first workout is
                                        // deleted, not the whole cycle.
                                        WorkoutDAO.deleteSubjectWorkout(wc.getSubjectWorkoutList().get(0), DBFFPeriodization.getInstance().getLocal());
                                    }

                                    //Override single workouts
                                    for (SubjectWorkout sw : toOverrideWorkout) {
                                        WorkoutDAO.deleteSubjectWorkout(sw, DBFFPeriodization.getInstance().getLocal());
                                    }

                                    // The cycle is saved as a whole, which is why its workouts are
                                    // not added to cells one by one as single workouts are.
                                    DBFFPeriodization.getInstance().getLocal().store(newWorkoutCycle);

                                    updatePlanner();
                                }
                            }
                        });
                        // The dialog does not block. The updatePlanner call below runs before the
                        // answer, and the calendar is rebuilt again inside the handler on yes.
                        confirmDialog.show(ApplicationGrid.currentApplicationGrid.getCentralRowStackPane());
                    } else {
                        // When there is no clash, the cycle is stored at once.
                        DBFFPeriodization.getInstance().getLocal().store(newWorkoutCycle);
                    }

                    // The calendar is rebuilt from the model, because the cycle's workouts were
                    // never added to cells directly.
                    updatePlanner();

                    return true;
                }
            }
            catch(Exception ex) {
                // Any failure, such as a bad record id or a failed lookup, is logged and the drop
                // is reported as not handled.
                Logger.getLogger(PlannerController.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
        }

        // This is reached with no current assessment, or with a payload that has neither prefix.
        return false;
    }

    /**
     * Set the current VT assessment for planner window
     * @param vtAssessment Current VT assessment for planner window
     */
    protected void setCurrentVTAssessment(VTAssessment vtAssessment) {
        // Labels are only filled when view, subject and assessment are all present. Otherwise all
        // three show "-".
        if(this.getView() != null && this.getSubject() != null && vtAssessment != null) {
            String dateFormat = rb.getString("dateFormat");
            String timeFormat = rb.getString("timeFormat");
            // Each label shows the date and the time on two lines, using the formats from the
            // Commons bundle.
            String stringFormat = dateFormat + "\n" + timeFormat;

            //Update backward forward label if another VT assessment exist
            List<VTAssessment> assesmentList = this.getSubject().getVtAssessmentList();
            // The neighbours shown on the left and right are the adjacent entries of the subject's
            // list, so the labels follow the list order.
            int currentIndex = assesmentList.indexOf(vtAssessment);

            //If exist VT assessment to the left of current assessment
            if (currentIndex > 0) {
                VTAssessment left = assesmentList.get(currentIndex - 1);
                this.getView().scopeBackwardForwardBar.getCentralLeftLabel().setText(left.getDate().toString(stringFormat));
            } else {
                this.getView().scopeBackwardForwardBar.getCentralLeftLabel().setText("-");
            }

            //Update current VT assessment date label
            this.getView().scopeBackwardForwardBar.getCentralLabel().setText(vtAssessment.getDate().toString(stringFormat));

            //If exist VT assessment to the right of current assessment
            if (currentIndex < assesmentList.size() - 1) {
                VTAssessment right = assesmentList.get(currentIndex + 1);
                this.getView().scopeBackwardForwardBar.getCentralRightLabel().setText(right.getDate().toString(stringFormat));
            } else {
                this.getView().scopeBackwardForwardBar.getCentralRightLabel().setText("-");
            }
        }
        else {
            // This branch also runs for a null assessment, which is how clear() blanks the bar.
            this.getView().scopeBackwardForwardBar.getCentralLeftLabel().setText("-");
            this.getView().scopeBackwardForwardBar.getCentralLabel().setText("-");
            this.getView().scopeBackwardForwardBar.getCentralRightLabel().setText("-");
        }

        // The property is set after the labels and before updatePlanner, because the rebuild reads
        // the new value.
        this.currentVTAssessment.set(vtAssessment);
        //Update planner window
        updatePlanner();
    }

    /**
     * Create a new VT assessment
     */
    protected void createNewVTAssessment() {
        // The subject is stored right after the assessment is added, so the new assessment is
        // saved even if the following edit dialog is cancelled.
        VTAssessment newAssessment = this.getSubject().addVTAssessment();
        DBFFPeriodization.getInstance().getLocal().store(this.getSubject());
        setCurrentVTAssessment(newAssessment);

        //Edit new VT assessment
        editVTAssessment(newAssessment);
    }

    /**
     * Edit a VT assessment
     * @param vtAssessment VT assessment to edit
     */
    protected void editVTAssessment(VTAssessment vtAssessment) {
        // A null assessment, for example when none is selected, opens nothing.
        if(vtAssessment != null) {
            //Create a dialog
            ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
            final ButtonsDialog dialog = new ButtonsDialog(rbPeriodization.getString("editVTAssessmentDialogTitle"), ButtonsDialog.ButtonsDialogType.OK_CANCEL);

            //Create vt assessment view
            final VTAssessmentView vtView = new VTAssessmentView();
            final VTAssessmentController vtViewController = new VTAssessmentController();
            vtViewController.setVTAssessment(vtAssessment);
            vtView.setController(vtViewController);
            dialog.setContent(vtView);

            dialog.setPrefSize(750d, 350d);

            dialog.setOnClosed(new EventHandler<DialogEvent>() {
                @Override
                public void handle(DialogEvent dialogEvent) {
                    // On OK, the edits are applied first, then the list is sorted before the
                    // subject is stored and the planner refreshed, so the labels follow the
                    // edited dates in sorted order. Cancel keeps nothing from the dialog.
                    if(dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.OK_OPTION)) {
                        vtViewController.store();
                        getSubject().sortVTAssessmentList();
                        DBFFPeriodization.getInstance().getLocal().store(getSubject());
                        updateView();
                    }
                }
            });

            dialog.show(ApplicationGrid.currentApplicationGrid.getCentralRowStackPane());
        }
    }

    /**
     * Remove a VT assessment
     * @param vtAssessment VT assessment to remove
     */
    protected void removeVTAssessment(final VTAssessment vtAssessment) {
        //Show confirm dialog
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        // Nothing is deleted unless the user answers yes.
        final MessageDialog dialog = new MessageDialog(rbPeriodization.getString("deleteVTAssessmentDialogTitle"), rbPeriodization.getString("confirmDeleteVTAssessment"), ButtonsDialog.ButtonsDialogType.YES_NO);

        dialog.setOnClosed(new EventHandler<DialogEvent>() {
            @Override
            public void handle(DialogEvent dialogEvent) {
                if(dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.YES_OPTION)) {
                    //Set current VT Assessment on current position (next assessment (to right), previous assessment (to left), no assessment)
                    int index = getSubject().getVtAssessmentList().indexOf(vtAssessment);
                    VTAssessment newCurrent = null;

                    //Previous assessment (to left)
                    if(index > 0) {
                        // The earlier neighbour is preferred. The later one is used only when the
                        // removed assessment is first, and with no neighbour the planner falls
                        // back to none.
                        newCurrent = getSubject().getVtAssessmentList().get(index - 1);
                    }
                    //Next assessment (to right)
                    else if(index < getSubject().getVtAssessmentList().size() - 1) {
                        newCurrent = getSubject().getVtAssessmentList().get(index + 1);
                    }

                    //Remove VT assessment
                    VTAssessmentDAO.delete(vtAssessment, DBFFPeriodization.getInstance().getLocal());

                    // Switching to the new neighbour refreshes both the labels and the calendar.
                    setCurrentVTAssessment(newCurrent);
                }
            }
        });

        dialog.setPrefHeight(150d);
        dialog.show(ApplicationGrid.currentApplicationGrid.getCentralRowStackPane());
    }

    /**
     * Move backward to previous VT assessment if exist
     */
    protected void backward() {
        // With no current assessment there is no position to move from, so nothing happens.
        if(this.currentVTAssessment.get() != null) {
            //Update backward forward label if another VT assessment exist
            int index = getSubject().getVtAssessmentList().indexOf(this.currentVTAssessment.get());
            VTAssessment newCurrent = null;

            //VT assessment to the left exist
            if(index > 0) {
                // At the first entry nothing changes, so the bar stops at the ends and does not
                // wrap around.
                newCurrent = getSubject().getVtAssessmentList().get(index - 1);

                setCurrentVTAssessment(newCurrent);
            }
        }
    }

    /**
     * Move forward to next VT assessment if exist
     */
    protected void forward() {
        if(this.currentVTAssessment.get() != null) {
            //Update backward forward label if another VT assessment exist
            int index = getSubject().getVtAssessmentList().indexOf(this.currentVTAssessment.get());
            VTAssessment newCurrent = null;

            //VT assessment to the right exist
            if(index < getSubject().getVtAssessmentList().size() - 1) {
                // At the last entry nothing changes.
                newCurrent = getSubject().getVtAssessmentList().get(index + 1);

                setCurrentVTAssessment(newCurrent);
            }
        }
    }

    /**
     * Show dialog to edit workout
     */
    protected void showWorkoutDialog(SubjectWorkout workout) {
        //Create a dialog
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        final ButtonsDialog dialog = new ButtonsDialog(rbPeriodization.getString("editWorkoutDialogTitle"), ButtonsDialog.ButtonsDialogType.OK_CANCEL);

        //Create workout view
        final WorkoutView wView = new WorkoutView();
        final SubjectWorkoutController wViewController = new SubjectWorkoutController();
        // The dialog edits the given workout, and its changes are stored only on OK.
        wViewController.setSubjectWorkout(workout);
        wView.setController(wViewController);
        dialog.setContent(wView);

        dialog.setPrefSize(800d, 550d);

        dialog.setOnClosed(new EventHandler<DialogEvent>() {
            @Override
            public void handle(DialogEvent dialogEvent) {
                if(dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.OK_OPTION)) {
                    wViewController.store();
                }
            }
        });

        dialog.show(ApplicationGrid.currentApplicationGrid.getCentralRowStackPane());
    }

    /**
     * Day cell factory for the planner calendar
     */
    protected DayCellFactory dayCellFactory = new DayCellFactory() {

        @Override
        public DayCell getCell(MonthRow row, int day) {
            // Each cell sends drag checks, drops and clicks back to this controller, so the rules
            // live in one place.
            PlannerDayCell dayCell = new PlannerDayCell(row, day) {

                @Override
                public boolean validateDrag(DragEvent event) {
                    return validateDayCellDrag(this, event);
                }

                @Override
                public void dragDropped(DragEvent event) {
                    dayCellDropAction(this, event);
                }

                @Override
                public void onMouseClicked(final PlannerWorkout plWorkout, MouseEvent event) {
                    // A right click on a workout opens a delete menu. Right clicks on empty space
                    // do nothing.
                    if(event.getButton().equals(MouseButton.SECONDARY) && plWorkout != null) {
                        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");

                        SeparatorMenuItem separator = new SeparatorMenuItem();
                        ContextMenu contextMenu = new ContextMenu();

                        MenuItem deleteMenuItem = new MenuItem(rb.getString("delete"));
                        contextMenu.getItems().add(deleteMenuItem);

                        deleteMenuItem.setOnAction(new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent actionEvent) {
                                //If we have a workout cycle ask to delete all
                                if(plWorkout.getSubjectWorkout().getSubjectWorkoutCycle() != null) {
                                    //Show confirmation dialog
                                    ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
                                    final MessageDialog dialog = new MessageDialog(rbPeriodization.getString("deletePlannerWorkoutCycleTitle"), rbPeriodization.getString("confirmDeletePlannerWorkoutCycle"), ButtonsDialog.ButtonsDialogType.YES_NO);

                                    dialog.setPrefSize(500d, 200d);

                                    dialog.setOnClosed(new EventHandler<DialogEvent>() {
                                        @Override
                                        public void handle(DialogEvent dialogEvent) {
                                            if(dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.YES_OPTION)) {
                                                WorkoutDAO.deleteSubjectWorkout(plWorkout.getSubjectWorkout(), DBFFPeriodization.getInstance().getLocal());
                                                updatePlanner();
                                            }
                                        }
                                    });

                                    dialog.show(ApplicationGrid.currentApplicationGrid.getCentralRowStackPane());
                                } else {
                                    WorkoutDAO.deleteSubjectWorkout(plWorkout.getSubjectWorkout(), DBFFPeriodization.getInstance().getLocal());
                                    updatePlanner();
                                }
                            }
                        });

                        // The menu opens at the pointer, anchored on this cell.
                        contextMenu.show(this, event.getScreenX(), event.getScreenY());

                    } else {
                        // Double clicks open the editor only when a workout was actually hit.
                        if(event.getClickCount() >= 2 && plWorkout != null && plWorkout.getSubjectWorkout() != null) {
                            showWorkoutDialog(plWorkout.getSubjectWorkout());
                        }
                    }
                }
            };

            return dayCell;
        }
    };

    /**
     * Get the subject linked to current planner
     * @return Subject linked to current planner
     */
    public Subject getSubject() {
        return subject;
    }

    /**
     * Set the subject linked to current planner
     * @param subject Subject linked to current planner
     */
    public void setSubject(Subject subject) {
        // Changing the subject always drops the previous assessment first, so no assessment of
        // another subject stays selected.
        this.subject = subject;

        //Select last available assessment if exist
        this.currentVTAssessment.set(null);
        if(subject != null && subject.getVtAssessmentList().size() > 0) {
            // The last entry of the subject's list becomes current, and no assessment is selected
            // when the list is empty.
            this.currentVTAssessment.set(subject.getVtAssessmentList().get(subject.getVtAssessmentList().size() - 1));
        }

        //Update panel
        updateView();
    }
}
