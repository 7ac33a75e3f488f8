/*
 * Exercises the planner of the subject's current VT assessment against both the database and the
 * day cells. It covers workouts and a microcycle dropped by their record ids, the Ctrl override,
 * the replace prompts, right-click delete, double-click open and year navigation. One @BeforeAll
 * stores a subject with one assessment as the admin's last session subject, opens the logged-in
 * window and fills the static fields every test shares: view, planner, assessment, the shown year,
 * three workouts a, b and c, and one cycle. Each test picks Mondays in a month of its own, so one
 * test's plans never fall on another's days. Sorted name lists are compared, so the order in which
 * a day holds its workouts does not matter.
 */
package talneno.periodization.view.planner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import talneno.database.LocalDBFacade;
import talneno.database.SecurityProfileDAO;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutCycle;
import talneno.periodization.model.workout.WorkoutCycleGroup;
import talneno.periodization.view.Periodization;
import talneno.periodization.view.PeriodizationView;
import talneno.periodization.view.ProgramTest;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.dialog.MessageDialog;

/**
 * Job 10: the planner of the current assessment takes workouts on its available weekdays (Ctrl:
 * any day), asks which workout a full day replaces, fills the next available days with a dropped
 * cycle (asking before it replaces), deletes on right-click, opens a workout on double-click and
 * shows each year's workouts. Each test plans in weeks of its own.
 */
public class PlannerTest extends ProgramTest {

    /**
     * The local database facade that every query and store in this class goes through.
     */
    private static final LocalDBFacade db = DBFFPeriodization.getInstance().getLocal();
    private static PeriodizationView view;
    private static PlannerController planner;
    private static VTAssessment assessment;
    /**
     * The year the planner's calendar shows after login; monday() builds its dates in it.
     */
    private static int year;
    private static Workout a;
    private static Workout b;
    private static Workout c;
    /**
     * The first cycle of the microcycles group; its workout list sets what each filled day must
     * hold.
     */
    private static WorkoutCycle cycle;

    /**
     * The admin's last subject, with one assessment (Monday, Wednesday, Friday), is loaded at login.
     */
    @BeforeAll
    public static void logInWithASubject() {
        Trainer admin = (Trainer) SecurityProfileDAO.get("admin", db).getPerson();
        Subject subject = new Subject();
        subject.setName("Rui Costa");
        subject.getTrainerList().add(admin);
        // Only the admin is stored before the login that loads this subject as the last session
        // subject; the subject is not stored on its own here.
        subject.addVTAssessment();
        admin.setLastSessionSubject(subject);
        db.store(admin);
        // Replaced before the window opens, so the instance whose isCtrlPressed flag ctrl() sets
        // is a new one.
        Periodization.currentInstance = new Periodization();
        view = openLoggedIn();
        planner = (PlannerController) only(view, Planner.class).getController();
        assessment = planner.getCurrentVTAssessment();
        year = planner.getView().yearCalendar.getYear();
        // Index 1 takes the second workout group; its first three workouts become a, b and c.
        List<Workout> workouts = WorkoutDAO.getAllWorkout(WorkoutDAO.getAllWorkoutGroup(null, db).get(1), db);
        a = workouts.get(0);
        b = workouts.get(1);
        c = workouts.get(2);
        // Looked up by its localized name, so finding the group depends on the resource bundle's
        // text.
        WorkoutCycleGroup microcycles = WorkoutDAO.getWorkoutCycleGroup(rb.getString("microcycles"), null, db).get(0);
        cycle = WorkoutDAO.getAllWorkoutCycle(microcycles, db).get(0);
    }

    @Test
    public void aWorkoutGoesOnAnAvailableDayOrAnyDayWithCtrlAndAFullDayAsksWhichToReplace() {
        // Monday is among the assessment's available days, and the Tuesday after it is not.
        LocalDate monday = monday(2);
        LocalDate tuesday = monday.plusDays(1);
        assertTrue(drop(cell(monday), rid(a)));
        // A plain drop on the unavailable Tuesday returns false and stores nothing there.
        assertFalse(drop(cell(tuesday), rid(a)));
        assertEquals(names(), stored(tuesday));
        // With Ctrl held, the day's availability is ignored; the finally resets the flag even if
        // the assertion fails, because every later test shares it.
        ctrl(true);
        try {
            assertTrue(drop(cell(tuesday), rid(a)));
        } finally {
            ctrl(false);
        }
        assertEquals(names(a), stored(tuesday));

        assertTrue(drop(cell(monday), rid(b)));
        // Monday already holds a and b, so dropping c opens a dialog asking which one to replace;
        // until a button is chosen, the stored day stays unchanged.
        assertTrue(drop(cell(monday), rid(c)));
        ButtonsDialog which = only(view.getCentralRowStackPane(), ButtonsDialog.class);
        assertEquals(names(a, b), stored(monday));
        fx(new FxStep() {
            @Override
            public void run() {
                // Choosing b's button swaps b for c, so a and c end up both stored and shown.
                button(which, b.getName()).fire();
            }
        });
        settle();
        assertTrue(find(view.getCentralRowStackPane(), ButtonsDialog.class).isEmpty());
        assertEquals(names(a, c), stored(monday));
        assertEquals(names(a, c), shown(monday));
    }

    @Test
    public void aDroppedCycleFillsTheNextAvailableDaysAndAsksBeforeReplacingOnAFullDay() {
        LocalDate monday = monday(4);
        drop(cell(monday), rid(a));
        drop(cell(monday), rid(b));

        // The cycle lands on a Monday that already holds two workouts, so the planner asks first;
        // answering no leaves the Monday as it was and the Wednesday (+2) empty.
        assertTrue(drop(cell(monday), cycleRid()));
        press(only(view.getCentralRowStackPane(), MessageDialog.class), "no");
        assertEquals(names(a, b), stored(monday));
        assertEquals(names(), stored(monday.plusDays(2)));

        assertTrue(drop(cell(monday), cycleRid()));
        press(only(view.getCentralRowStackPane(), MessageDialog.class), "yes");
        // one of the two workouts of the full Monday made way for the cycle's first
        Workout kept = stored(monday).contains(a.getName()) ? a : b;
        assertEquals(names(kept, cycle.getWorkoutList().get(0)), stored(monday));
        assertEquals(names(kept, cycle.getWorkoutList().get(0)), shown(monday));
        // Day offsets of cycle workouts 0 to 6 from the Monday: the available days Monday,
        // Wednesday and Friday over two weeks (0, 2, 4, 7, 9, 11), then the next Monday (14);
        // workout 0 is on the Monday itself, so the loop starts at 1.
        int[] offsets = {0, 2, 4, 7, 9, 11, 14};
        for (int i = 1; i < offsets.length; i++) {
            assertEquals(names(cycle.getWorkoutList().get(i)), stored(monday.plusDays(offsets[i])));
            assertEquals(names(cycle.getWorkoutList().get(i)), shown(monday.plusDays(offsets[i])));
        }
        // Tuesday is not an available day, so it stays empty.
        assertEquals(names(), stored(monday.plusDays(1)));
    }

    @Test
    public void aCtrlDroppedCycleIsNotPlannedWhenNoWeekdayIsAvailable() {
        LocalDate monday = monday(11);
        // All three available weekdays are turned off; the finally turns them back on for the
        // other tests that share this assessment.
        assessment.setMondayAvailable(false);
        assessment.setWednesdayAvailable(false);
        assessment.setFridayAvailable(false);
        ctrl(true);
        try {
            // The drop is accepted, yet with no available weekday nothing is stored in the 21 days
            // checked below.
            assertTrue(drop(cell(monday), cycleRid()));
        } finally {
            ctrl(false);
            assessment.setMondayAvailable(true);
            assessment.setWednesdayAvailable(true);
            assessment.setFridayAvailable(true);
        }
        for (int day = 0; day < 21; day++) {
            assertEquals(names(), stored(monday.plusDays(day)));
        }
    }

    @Test
    public void aDaysLabelsFollowItsWorkoutListWhereverItChanges() {
        // This cell in month 12 is changed in memory only; nothing is stored.
        final PlannerDayCell cell = cell(monday(12));
        fx(new FxStep() {
            @Override
            public void run() {
                // Add, insert at 0 and set at 1 turn the list from [a] into [b, a] and then into
                // [b, c]; the labels' tooltips must follow in that order.
                cell.getPlannerWorkoutList().add(new PlannerWorkout(new SubjectWorkout(a, assessment)));
                cell.getPlannerWorkoutList().add(0, new PlannerWorkout(new SubjectWorkout(b, assessment)));
                cell.getPlannerWorkoutList().set(1, new PlannerWorkout(new SubjectWorkout(c, assessment)));
            }
        });
        List<String> labels = new ArrayList<String>();
        for (Node label : cell.plannerWorkoutVBox.getChildren()) {
            labels.add(((Label) label).getTooltip().getText());
        }
        // Unlike the other checks, this compares in list order, not sorted.
        assertEquals(Arrays.asList(b.getName(), c.getName()), labels);
    }

    @Test
    public void rightClickDeletesAWorkoutAndAfterConfirmationItsWholeCycle() {
        LocalDate monday = monday(6);
        // The cycle starts one week after the single workout, so the two deletions touch different
        // days.
        LocalDate cycleStart = monday.plusWeeks(1);
        drop(cell(monday), rid(a));
        drop(cell(cycleStart), cycleRid());

        // Deleting a lone workout asks nothing; it leaves the day empty in both the database and
        // the cell.
        delete(workoutLabel(monday));
        assertEquals(names(), stored(monday));
        assertEquals(names(), shown(monday));

        // Deleting one cycle workout, the second on the Wednesday (+2), asks for confirmation;
        // until the answer, that workout is still stored, and yes clears every day the cycle
        // filled.
        delete(workoutLabel(cycleStart.plusDays(2)));
        MessageDialog confirm = only(view.getCentralRowStackPane(), MessageDialog.class);
        assertEquals(names(cycle.getWorkoutList().get(1)), stored(cycleStart.plusDays(2)));
        press(confirm, "yes");
        for (int offset : new int[]{0, 2, 4, 7, 9, 11, 14}) {
            assertEquals(names(), stored(cycleStart.plusDays(offset)));
            assertEquals(names(), shown(cycleStart.plusDays(offset)));
        }
    }

    @Test
    public void doubleClickOpensThePlannedWorkoutWithTheHeartRatesOfTheAssessment() {
        LocalDate monday = monday(8);
        drop(cell(monday), rid(a));
        // A double click on the day's first label opens the workout dialog.
        click(workoutLabel(monday), MouseButton.PRIMARY, 2);

        ButtonsDialog dialog = only(view.getCentralRowStackPane(), ButtonsDialog.class);
        labeled(dialog, Label.class, rb.getString("editWorkoutDialogTitle"));
        List<String> texts = new ArrayList<String>();
        for (Label label : find(dialog, Label.class)) {
            texts.add(label.getText());
        }
        // Each training zone's heart-rate range, computed from this assessment's result, must
        // appear as one label built from the bundle's bpm and to texts.
        for (TrainingZone zone : TrainingZoneDAO.getAll(db)) {
            int[] range = zone.getFromTo(assessment.getVtAssessmentResult());
            String bpm = rb.getString("bpm");
            assertTrue(texts.contains(range[0] + " " + bpm + " " + rb.getString("to") + " " + range[1] + " " + bpm));
        }
        // The first interval's range, from the same result, must show as two separate labels.
        int[] warmUp = a.getIntervals().get(0).getFromTo(assessment.getVtAssessmentResult());
        assertTrue(texts.contains(String.valueOf(warmUp[0])) && texts.contains(String.valueOf(warmUp[1])));
        press(dialog, "cancel");
    }

    @Test
    public void theYearNavigationShowsTheWorkoutsPlannedInEachYear() {
        LocalDate thisYear = monday(10);
        // Monday of the ISO week that holds 10 March of the next year.
        LocalDate nextYear = new LocalDate(year + 1, 3, 10).withDayOfWeek(DateTimeConstants.MONDAY);
        drop(cell(thisYear), rid(a));
        showYear("\u25B6");
        assertEquals(year + 1, planner.getView().yearCalendar.getYear());
        // After moving to the next year, the calendar has no cell for this year's date.
        assertNull(planner.getView().yearCalendar.getCell(thisYear));
        assertTrue(drop(cell(nextYear), rid(b)));

        // Going back and forward again must reload each year's stored workout into its cell; the
        // last step returns the calendar to the first year for the other tests.
        showYear("\u25C0");
        assertEquals(names(a), shown(thisYear));
        showYear("\u25B6");
        assertEquals(names(b), shown(nextYear));
        showYear("\u25C0");
    }

    private static LocalDate monday(int month) {
        // Monday of the ISO week holding the 10th of the month in the planner's year, so it is
        // always on or before the 10th; a Sunday 10th gives the 4th.
        return new LocalDate(year, month, 10).withDayOfWeek(DateTimeConstants.MONDAY);
    }

    private static PlannerDayCell cell(LocalDate date) {
        // Null when the date is outside the year the calendar shows, as the year test checks.
        return (PlannerDayCell) planner.getView().yearCalendar.getCell(date);
    }

    private static Label workoutLabel(LocalDate date) {
        return (Label) cell(date).plannerWorkoutVBox.getChildren().get(0);
    }

    private static String rid(Workout workout) {
        // Drop payload text: a prefix followed by the workout's record id.
        return "WORKOUT_RID:" + workout.getRid();
    }

    private static String cycleRid() {
        return "WORKOUT_CYCLE_RID:" + cycle.getRid();
    }

    private static void ctrl(boolean pressed) {
        // Sets the flag the planner reads in place of a real Ctrl key; callers reset it in a
        // finally.
        Periodization.currentInstance.isCtrlPressed = pressed;
    }

    /**
     * Fires the year calendar's arrow button.
     */
    private static void showYear(final String arrow) {
        fx(new FxStep() {
            @Override
            public void run() {
                button(planner.getView().yearCalendar, arrow).fire();
            }
        });
        settle();
    }

    /**
     * Right-clicks the label and chooses Delete in its context menu.
     */
    private static void delete(Node label) {
        click(label, MouseButton.SECONDARY, 1);
        fx(new FxStep() {
            @Override
            public void run() {
                MenuItem item = menuItem(ResourceBundle.getBundle("talneno/resource/Commons").getString("delete"));
                item.fire();
                // Hides the menu after firing the item, as a real choice would.
                item.getParentPopup().hide();
            }
        });
        settle();
    }

    private static List<String> names(Workout... workouts) {
        List<String> names = new ArrayList<String>();
        for (Workout workout : workouts) {
            names.add(workout.getName());
        }
        // Sorted so that two lists compare equal whatever their order.
        Collections.sort(names);
        return names;
    }

    private static List<String> names(List<SubjectWorkout> workouts) {
        List<Workout> list = new ArrayList<Workout>();
        for (SubjectWorkout workout : workouts) {
            list.add(workout.getWorkout());
        }
        return names(list.toArray(new Workout[0]));
    }

    /**
     * The names of the workouts the database holds for the assessment on the day, sorted.
     */
    private static List<String> stored(LocalDate date) {
        // Reads from the database the assessment's workouts for the day, starting at midnight.
        return names(WorkoutDAO.getSubjectWorkout(assessment, date.toDateTimeAtStartOfDay(), db));
    }

    /**
     * The names of the workouts the day's cell shows, sorted.
     */
    private static List<String> shown(LocalDate date) {
        List<SubjectWorkout> workouts = new ArrayList<SubjectWorkout>();
        for (PlannerWorkout workout : cell(date).getPlannerWorkoutList()) {
            workouts.add(workout.getSubjectWorkout());
        }
        return names(workouts);
    }
}
