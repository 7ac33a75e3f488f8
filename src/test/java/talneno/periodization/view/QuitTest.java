package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import talneno.database.LocalDBFacade;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;

/**
 * Job 12: before it exits, the window's close handler stores the controller state, so the subject
 * chosen in the session is the trainer's last subject on the next start. (quit() itself ends the
 * JVM, so the test runs what the handler runs before it.)
 */
public class QuitTest extends ProgramTest {

    @Test
    public void closingStoresTheSubjectChosenInTheSessionAsTheTrainersLast() {
        final PeriodizationView view = openLoggedIn();
        final PeriodizationController controller = (PeriodizationController) view.getController();
        LocalDBFacade db = DBFFPeriodization.getInstance().getLocal();
        final Subject subject = new Subject();
        subject.setName("Tiago Lopes");
        subject.getTrainerList().add((Trainer) controller.securityProfile.getPerson());
        db.store(subject);
        fx(new FxStep() {
            @Override
            public void run() {
                controller.setSubject(subject);
            }
        });
        String lastSubjectQuery = "SELECT FROM Trainer WHERE lastSessionSubject = \"" + subject.getRid() + "\"";
        assertTrue(db.query(lastSubjectQuery).isEmpty());

        fx(new FxStep() {
            @Override
            public void run() {
                view.getController().store();
            }
        });
        List<Trainer> trainers = db.query(lastSubjectQuery);
        assertEquals(1, trainers.size());
        assertEquals("Administrator", trainers.get(0).getName());
    }
}
