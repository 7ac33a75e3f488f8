/*
 * Covers the workout library in two tests. The first drives the Workouts tree's context menu on
 * its first group: a locked library workout can only be viewed, its copy is appended and stored,
 * the copy is edited in the WorkoutView and reloaded, a new workout is added, and deleting the
 * copy also removes a SubjectWorkout planned on it. The second builds a WorkoutView and a
 * controller without the tree, replacing store so queued edits run without writing the copy. It
 * then checks that a WorkoutIntervalDataModel keeps a training zone set twice.
 */
package talneno.periodization.view.workout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;

import org.joda.time.LocalDate;
import org.joda.time.Seconds;
import org.junit.jupiter.api.Test;

import talneno.database.LocalDBFacade;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutInterval;
import talneno.periodization.view.PeriodizationView;
import talneno.periodization.view.ProgramTest;
import talneno.periodization.view.workout.template.IntervalTemplateView;
import talneno.view.control.button.FlatButton;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.dialog.MessageDialog;
import talneno.view.control.textfield.PTextField;
import talneno.view.control.textfield.TimeTextField;
import talneno.view.control.treeview.TreeItem;
import talneno.view.control.treeview.TreeView;

/**
 * Job 8: the workout library through the Workouts tree's context menu: view of a locked
 * workout, copy, edit in the workout editor, new workout, delete with confirmation.
 */
public class WorkoutLibraryTest extends ProgramTest {

    private static final LocalDBFacade db = DBFFPeriodization.getInstance().getLocal();

    @Test
    public void workoutsAreViewedCopiedEditedCreatedAndDeletedFromTheTree() {
        final PeriodizationView view = openLoggedIn();
        // The Workouts tree is the first of the sidebar.
        final TreeView tree = find(view, TreeView.class).get(0);
        // First group of the tree; its first child has its delete item disabled, and the test
        // treats it as locked.
        final TreeItem group = tree.getRoot().getChildren().get(0);
        Workout locked = (Workout) group.getChildren().get(0).getValue();

        click(labeled(tree, Label.class, locked.getName()), MouseButton.SECONDARY, 1);
        // Delete is disabled for it, and the viewer that opens has a read-only name and hides the
        // template's first button.
        assertTrue(menuItem(rb.getString("deleteWorkout")).isDisable());
        choose(rb.getString("viewWorkout"));
        WorkoutView viewer = only(view.getCentralRowStackPane(), WorkoutView.class);
        assertFalse(viewer.nameTextField.isEditable());
        assertFalse(find(viewer.template, FlatButton.class).get(0).isVisible());
        press(only(view.getCentralRowStackPane(), ButtonsDialog.class), "cancel");

        click(labeled(tree, Label.class, locked.getName()), MouseButton.SECONDARY, 1);
        choose(rb.getString("createWorkoutCopy"));
        press(only(view.getCentralRowStackPane(), ButtonsDialog.class), "ok");
        // The copy is appended as the group's last child, named after the original plus the
        // bundle's copy word, and it is stored because it has a record id.
        final Workout copy = (Workout) last(group).getValue();
        assertEquals(locked.getName() + " " + rb.getString("copy"), copy.getName());
        assertNotNull(copy.getRid());
        // Interval count before editing; removing one interval and adding one must leave it
        // unchanged.
        final int intervals = copy.getIntervals().size();

        click(labeled(tree, Label.class, copy.getName()), MouseButton.SECONDARY, 1);
        choose(rb.getString("editWorkout"));
        final WorkoutView editor = only(view.getCentralRowStackPane(), WorkoutView.class);
        fx(new FxStep() {
            @Override
            public void run() {
                enter(editor.nameTextField, "Tempo run");
                editor.notesTextArea.setText("Easy start");
                editor.notesTextArea.fireEvent(new ActionEvent());
                List<FlatButton> addRemove = find(editor.template, FlatButton.class);
                // Going by the assertions below, the second button removes an interval and the
                // first adds one, so the count returns to its old value and the new interval is
                // last.
                addRemove.get(1).fire();
                addRemove.get(0).fire();
                List<IntervalTemplateView> columns = editor.template.getIntervalTemplateViewList();
                IntervalTemplateView added = columns.get(columns.size() - 1);
                // The 2:30 typed in the time field becomes 150 seconds, and the 85 in the first
                // number field becomes an end percentage of 0.85.
                enter(only(added, TimeTextField.class), "2:30");
                enter(find(added, PTextField.class).get(0), "85");
            }
        });
        press(only(view.getCentralRowStackPane(), ButtonsDialog.class), "ok");
        // Reloaded with the full fetch plan so the assertions see the stored workout with its
        // intervals.
        db.acquireContainer().reload(copy, "*:-1", true);
        assertEquals("Tempo run", copy.getName());
        assertEquals("Easy start", copy.getNotes());
        assertEquals(intervals, copy.getIntervals().size());
        WorkoutInterval added = copy.getIntervals().get(intervals - 1);
        assertEquals(Seconds.seconds(150), added.getDuration());
        assertEquals(0.85, added.getEndPercentage(), 1e-9);

        click(labeled(tree, Label.class, "Tempo run"), MouseButton.SECONDARY, 1);
        choose(rb.getString("newWorkout"));
        press(only(view.getCentralRowStackPane(), ButtonsDialog.class), "ok");
        Workout created = (Workout) last(group).getValue();
        // A new workout takes its default name from the bundle's newWorkout text and is stored
        // straight away.
        assertEquals(rb.getString("newWorkout"), created.getName());
        assertNotNull(created.getRid());

        Subject subject = new Subject();
        subject.setName("Ana Lima");
        // A subject workout planned on the copy gives the delete a dependent record to remove.
        SubjectWorkout planned = new SubjectWorkout(copy, subject.addVTAssessment());
        planned.setDate(new LocalDate());
        db.store(subject);
        db.store(planned);
        String plannedQuery = "SELECT FROM SubjectWorkout WHERE baseWorkout = " + copy.getRid();
        assertEquals(1, db.query(plannedQuery).size());
        click(labeled(tree, Label.class, "Tempo run"), MouseButton.SECONDARY, 1);
        choose(rb.getString("deleteWorkout"));
        // Yes removes the copy from the tree and the database, and with it the planned subject
        // workout.
        press(only(view.getCentralRowStackPane(), MessageDialog.class), "yes");
        assertTrue(group.getChildTreeItem(copy) == null);
        assertTrue(db.query("SELECT FROM Workout WHERE name = 'Tempo run'").isEmpty());
        assertTrue(db.query(plannedQuery).isEmpty());
    }

    @Test
    public void aWorkoutGivenAfterTheEditorIsSetIsEditedThroughItAndItsIntervalsKeepTheirZone() {
        // The first workout of the first group.
        Workout library = WorkoutDAO.getAllWorkout(WorkoutDAO.getAllWorkoutGroup(null, db).get(0), db).get(0);
        final Workout copy = new Workout(library);
        // runs the queued edits as store does, but keeps the copy out of the database
        final WorkoutController controller = new WorkoutController() {
            @Override
            public void store() {
                operationQueue.executeAll();
            }
        };
        fx(new FxStep() {
            @Override
            public void run() {
                // The view gets the controller before setWorkout is called; the edit made
                // afterwards must still reach the workout through it.
                new WorkoutView().setController(controller);
                controller.setWorkout(copy);
                enter(controller.getView().nameTextField, "Hill run");
                // Runs the queued operations, which apply the typed name to the copy.
                controller.store();
            }
        });
        assertEquals("Hill run", copy.getName());
        assertNotNull(controller.getView().template.getController());

        WorkoutIntervalDataModel interval = new WorkoutIntervalDataModel(copy.getIntervals().get(0));
        // Setting zone 2 and then setting it again from its own getter must leave it at 2.
        interval.setTrainingZone(2);
        interval.setTrainingZone(interval.getTrainingZone());
        assertEquals(2, interval.getTrainingZone());
    }

    /** Types the text and commits it as Enter does. */
    private static void enter(TextField field, String text) {
        field.setText(text);
        // The ActionEvent commits the text as Enter would.
        field.fireEvent(new ActionEvent());
    }

    /** Chooses the item of the showing context menu, which then closes. */
    private static void choose(final String text) {
        fx(new FxStep() {
            @Override
            public void run() {
                MenuItem item = menuItem(text);
                item.fire();
                item.getParentPopup().hide();
            }
        });
        settle();
    }

    private static TreeItem last(TreeItem item) {
        // Last child of the item; new and copied workouts are appended there.
        return item.getChildren().get(item.getChildren().size() - 1);
    }
}
