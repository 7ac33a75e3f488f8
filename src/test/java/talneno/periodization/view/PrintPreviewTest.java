/*
 * Drives the logged-in main window through the base class's helpers: fx runs a step on the JavaFX
 * thread and waits for it, settle lets queued work finish, and press fires a dialog button by its
 * Commons text. The test stores a subject with one assessment, chooses it and opens the period
 * dialog. It then presses ok three times: with no workouts, with the end before the start, and
 * with two workouts planned on the period's edges. The last press closes the dialog and opens the
 * viewer. The report is then rebuilt from the same query so its texts can be read, since the
 * viewer shows pages as images.
 */
package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.scene.image.ImageView;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

import talneno.database.LocalDBFacade;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.SubjectWorkoutDAO;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.report.SubjectWorkoutReportFactory;
import talneno.periodization.view.report.WorkoutReportIntervalDialog;
import talneno.view.control.textfield.DateTextField;
import talneno.view.report.JasperViewer;

/**
 * Job 11: print preview is enabled with a current assessment; its period dialog starts on the
 * current month, stays open on an empty or reversed period and otherwise shows the report of the
 * period's workouts.
 */
public class PrintPreviewTest extends ProgramTest {

    @Test
    public void printPreviewAsksForAPeriodRefusesBadOnesAndPreviewsThePeriodsWorkouts() {
        final PeriodizationView view = openLoggedIn();
        // With no subject chosen yet, the print button starts disabled.
        assertTrue(view.printFlatButton.isDisabled());
        final PeriodizationController controller = (PeriodizationController) view.getController();
        LocalDBFacade db = DBFFPeriodization.getInstance().getLocal();
        final Subject subject = new Subject();
        subject.setName("Marta Reis");
        // The subject is linked to the logged-in trainer's person so the controller accepts it as
        // one of the trainer's own.
        subject.getTrainerList().add((Trainer) controller.securityProfile.getPerson());
        // Workouts are later planned against this assessment, and the report query reads them back
        // through it.
        VTAssessment assessment = subject.addVTAssessment();
        db.store(subject);
        // Choosing the subject and firing the button run in one step; settle then lets the dialog
        // appear.
        fx(new FxStep() {
            @Override
            public void run() {
                controller.setSubject(subject);
                view.printFlatButton.fire();
            }
        });
        settle();
        assertFalse(view.printFlatButton.isDisabled());

        final WorkoutReportIntervalDialog period = only(view, WorkoutReportIntervalDialog.class);
        final List<DateTextField> fields = find(period, DateTextField.class);
        // The dialog defaults to the current month: first is day 1 and last is the month's final
        // day, 28 to 31 depending on the month.
        final LocalDate first = new LocalDate().withDayOfMonth(1);
        final LocalDate last = first.dayOfMonth().withMaximumValue();
        assertEquals(first, fields.get(0).getDate().toLocalDate());
        assertEquals(last, fields.get(1).getDate().toLocalDate());
        // Nothing is planned yet, so ok shows reportNoWorkouts and the dialog stays open, which
        // only checks as exactly one.
        press(period, "ok");
        assertEquals(rb.getString("reportNoWorkouts"), period.errorLabel.getText());
        only(view, WorkoutReportIntervalDialog.class);

        fx(new FxStep() {
            @Override
            public void run() {
                // Setting the end to the day before the start makes the period reversed, so
                // getInterval gives null and ok shows reportPeriodError.
                fields.get(1).setDate(first.minusDays(1).toDateTimeAtStartOfDay());
            }
        });
        assertNull(period.getInterval());
        press(period, "ok");
        assertEquals(rb.getString("reportPeriodError"), period.errorLabel.getText());
        only(view, WorkoutReportIntervalDialog.class);

        // The first workout of the first group comes from the default items that a new database
        // holds.
        Workout library = WorkoutDAO.getAllWorkout(WorkoutDAO.getAllWorkoutGroup(null, db).get(0), db).get(0);
        Workout own = new Workout();
        own.setName("Tempo run 3");
        own.setNotes("Keep the cadence high");
        own.setGroup(library.getGroup());
        // One workout is planned on the first day and one on the last, so the report must include
        // both ends of the period.
        plan(library, assessment, first);
        plan(own, assessment, last);
        fx(new FxStep() {
            @Override
            public void run() {
                // Restoring the end date to the month's last day makes the period valid again.
                fields.get(1).setDate(last.toDateTimeAtStartOfDay());
            }
        });
        press(period, "ok");
        // A valid period closes the dialog, and the viewer holds at least one ImageView for the
        // rendered pages.
        assertTrue(find(view, WorkoutReportIntervalDialog.class).isEmpty());
        assertFalse(find(only(view, JasperViewer.class), ImageView.class).isEmpty());

        // The same start-of-day bounds as the dialog's period are passed to the query that feeds
        // the report.
        JasperPrint print = SubjectWorkoutReportFactory.buildReport(SubjectWorkoutDAO.get(assessment,
                first.toDateTimeAtStartOfDay(), last.toDateTimeAtStartOfDay(), db));
        List<String> texts = texts(print);
        String dateFormat = ResourceBundle.getBundle("talneno/resource/Commons").getString("dateFormat");
        assertTrue(texts.contains("Marta Reis"), texts.toString());
        // The period line joins both dates, in the Commons dateFormat, with the "to" text between
        // them.
        assertTrue(texts.contains(first.toString(dateFormat) + " " + rb.getString("to") + " " + last.toString(dateFormat)), texts.toString());
        // The assertions expect a workout's name without its last word, cut at its last space.
        assertTrue(texts.contains(library.getName().substring(0, library.getName().lastIndexOf(' '))), texts.toString());
        // For example, "Tempo run 3" is expected as "Tempo run".
        assertTrue(texts.contains("Tempo run"), texts.toString());
        assertTrue(texts.contains("Keep the cadence high"), texts.toString());
    }

    /**
     * Stores a planned workout dated on the given day for the assessment, in the program's local
     * database.
     */
    private static void plan(Workout workout, VTAssessment assessment, LocalDate date) {
        SubjectWorkout planned = new SubjectWorkout(workout, assessment);
        planned.setDate(date);
        DBFFPeriodization.getInstance().getLocal().store(planned);
    }

    /**
     * Collects every text of the report, page by page, in element order.
     */
    private static List<String> texts(JasperPrint print) {
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            texts(page.getElements(), texts);
        }
        return texts;
    }

    /**
     * Goes depth first: text elements give their full text, frames are entered, and other elements
     * are skipped.
     */
    private static void texts(List<JRPrintElement> elements, List<String> texts) {
        for (JRPrintElement element : elements) {
            if (element instanceof JRPrintText) {
                texts.add(((JRPrintText) element).getFullText());
            } else if (element instanceof JRPrintFrame) {
                texts(((JRPrintFrame) element).getElements(), texts);
            }
        }
    }
}
