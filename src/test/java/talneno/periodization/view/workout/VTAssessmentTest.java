/*
 * Takes one subject through the VT assessment controls of the planner in a single ordered test.
 * The steps are: new, edit in the VTAssessmentView, a second new that is cancelled, backward and
 * forward on the BackwardForwardBar, then remove with a refused and then an accepted confirmation.
 * The subject is only attached to the admin as the last session subject before login, so the
 * planner loads it. After the edit, the assessment is reloaded from the database, so the
 * assertions check what was saved and not the object in memory.
 */
package talneno.periodization.view.workout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.ActionEvent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

import com.orientechnologies.orient.core.id.ORID;

import talneno.database.LocalDBFacade;
import talneno.database.SecurityProfileDAO;
import talneno.model.person.Sex;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.assessment.FitnessScore;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.assessment.VTAssessmentResult;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.view.PeriodizationView;
import talneno.periodization.view.ProgramTest;
import talneno.periodization.view.planner.Planner;
import talneno.periodization.view.planner.PlannerController;
import talneno.view.control.bar.BackwardForwardBar;
import talneno.view.control.button.FlatButton;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.dialog.MessageDialog;

/**
 * Job 7: VT assessments of the loaded subject through the planner's bar: new, edit by a double
 * click on the date, remove with confirmation, backward and forward.
 */
public class VTAssessmentTest extends ProgramTest {

    private static final LocalDBFacade db = DBFFPeriodization.getInstance().getLocal();

    @Test
    public void assessmentsAreCreatedEditedBrowsedAndRemovedFromThePlanner() {
        Subject subject = new Subject();
        subject.setName("Ana Lima");
        subject.setSex(Sex.MALE);
        subject.setBirthday(new DateTime().minusYears(35));
        Trainer admin = (Trainer) SecurityProfileDAO.get("admin", db).getPerson();
        subject.getTrainerList().add(admin);
        admin.setLastSessionSubject(subject);
        db.store(admin);
        final PeriodizationView view = openLoggedIn();
        Planner planner = only(view, Planner.class);
        PlannerController planning = (PlannerController) planner.getController();
        BackwardForwardBar bar = only(planner, BackwardForwardBar.class);

        // A new assessment is stored at once: it already has a record id and is first in the
        // subject's list before its dialog's ok is pressed.
        fire(button(planner, rb.getString("newVTAssessment")));
        final VTAssessment first = planning.getCurrentVTAssessment();
        assertNotNull(first.getRid());
        assertEquals(first, planning.getSubject().getVtAssessmentList().get(0));
        press(only(view.getCentralRowStackPane(), ButtonsDialog.class), "ok");

        // A double click on the bar's centre label, which shows the current assessment's date,
        // opens its editor.
        click(bar.getCentralLabel(), MouseButton.PRIMARY, 2);
        final VTAssessmentView editor = only(view.getCentralRowStackPane(), VTAssessmentView.class);
        fx(new FxStep() {
            @Override
            public void run() {
                // styled first, as a shown editor is, so the combo box has its skin before the
                // choice (a skin made after it can put the old choice back when the dialog closes)
                editor.applyCss();
                // Judging by the assertions below, dates are typed day first: 01/02/2025 becomes 1
                // February 2025.
                enter(editor.assessmentDateTextField, "01/02/2025");
                enter(editor.nextAssessmentDateTextField, "01/03/2025");
                editor.availableDaysButtons[2].fire(); // Tuesday on
                editor.availableDaysButtons[5].fire(); // Friday off
                VTAssessmentResultView results = editor.vtAssessmentResultView;
                results.vt_actHRTextField.setText("150");
                results.vt_actVO2TextField.setText("35");
                results.peak_actHRTextField.setText("180");
                // Only the last field of each group is committed with enter, while the others just
                // get text; the reloaded result shows that all of them were saved.
                enter(results.peak_actVO2TextField, "40");
                results.fitnessScoreComboBox.getSelectionModel().select(FitnessScore.EXCELLENT);
                enter(results.twoMinuteRecoveryTextField, "120");
            }
        });
        press(only(view.getCentralRowStackPane(), ButtonsDialog.class), "ok");
        // The centre label shows the date and the time on two lines.
        assertEquals("01/02/2025\n00:00", bar.getCentralLabel().getText());
        db.acquireContainer().reload(first, "*:-1", true); // what the database holds, result included
        assertEquals(new DateTime(2025, 2, 1, 0, 0), first.getDate());
        assertEquals(new DateTime(2025, 3, 1, 0, 0), first.getNextDate());
        // Monday was already available and Tuesday was switched on, while Friday was switched off.
        assertTrue(first.isTuesdayAvailable() && first.isMondayAvailable());
        assertFalse(first.isFridayAvailable());
        VTAssessmentResult result = first.getVtAssessmentResult();
        assertEquals(150, result.getVtActHR());
        assertEquals(35.0, result.getVtActVO2());
        assertEquals(180, result.getPeakActHR());
        assertEquals(40.0, result.getPeakActVO2());
        assertEquals(120, result.getTwoMinuteRecoveryHR());
        assertEquals(FitnessScore.EXCELLENT, result.getFitnessScore());

        fire(button(planner, rb.getString("newVTAssessment")));
        // Cancel still keeps the second assessment: it becomes current, and the first moves to the
        // bar's left label.
        press(only(view.getCentralRowStackPane(), ButtonsDialog.class), "cancel");
        VTAssessment second = planning.getCurrentVTAssessment();
        assertEquals("01/02/2025\n00:00", bar.getCentralLeftLabel().getText());
        // Back and then forward walk between the two assessments.
        fire(arrow(bar, "\u25C0"));
        assertEquals(first, planning.getCurrentVTAssessment());
        assertEquals("01/02/2025\n00:00", bar.getCentralLabel().getText());
        fire(arrow(bar, "\u25B6"));
        assertEquals(second, planning.getCurrentVTAssessment());

        // The id is kept before removal so the test can check afterwards that the database no
        // longer has the record.
        ORID removed = second.getRid();
        fire(button(planner, rb.getString("removeVTAssessment")));
        // No keeps both assessments; yes then removes the current second one and makes the first
        // current again.
        press(only(view.getCentralRowStackPane(), MessageDialog.class), "no");
        assertEquals(2, planning.getSubject().getVtAssessmentList().size());
        fire(button(planner, rb.getString("removeVTAssessment")));
        press(only(view.getCentralRowStackPane(), MessageDialog.class), "yes");
        assertEquals(first, planning.getCurrentVTAssessment());
        assertEquals(1, planning.getSubject().getVtAssessmentList().size());
        assertNull(db.getByRID(removed));
    }

    /** Types the text and commits it as Enter does. */
    private static void enter(TextField field, String text) {
        field.setText(text);
        // The ActionEvent commits the text as Enter would.
        field.fireEvent(new ActionEvent());
    }

    private static void fire(final ButtonBase button) {
        fx(new FxStep() {
            @Override
            public void run() {
                button.fire();
            }
        });
        settle();
    }

    private static FlatButton arrow(BackwardForwardBar bar, String text) {
        // The bar's arrow button, found by its text.
        return labeled(bar, FlatButton.class, text);
    }
}
