/*
 * Walks one login session in order. A wrong password, and then a user without the login role, keep
 * the authentication dialog open. The built-in admin then logs in with no subject loaded. A
 * subject is set for that trainer, and after the switch button and a new login the same subject is
 * loaded again without the warning dialog. Each step relies on the state left by the one before.
 */
package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import talneno.model.person.Sex;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.view.control.dialog.AuthenticationDialog;
import talneno.view.control.dialog.Dialog;

/**
 * Job 3: the login checks user, password and the LOGIN role; a good login shows the trainer and
 * loads the trainer's last subject, or warns that none is loaded; the switch button logs in again.
 */
public class LoginTest extends ProgramTest {

    @Test
    public void loginRefusesBadCredentialsAndLoadsTheLastSubjectAfterSwitchingUser() {
        final PeriodizationView view = openMainWindow();
        registerTrial(view);

        logIn(view, "admin", "wrong");
        only(view, AuthenticationDialog.class);
        // While the dialog stays open, no one is shown as logged in.
        assertEquals("", view.loggedLabel.getText());

        // This trainer has a username and password but no role added, so only the missing role can
        // refuse the login.
        Trainer noLogin = new Trainer("No Login", Sex.FEMALE);
        noLogin.getSecurityProfile().setUsername("nologin");
        noLogin.getSecurityProfile().setPassword("secret");
        DBFFPeriodization.getInstance().getLocal().store(noLogin);
        logIn(view, "nologin", "secret");
        only(view, AuthenticationDialog.class);

        logIn(view, "admin", "admin");
        assertTrue(find(view, AuthenticationDialog.class).isEmpty());
        assertEquals("Logged as Administrator", view.loggedLabel.getText());
        assertEquals(rb.getString("noSubjectLabel"), view.subjectLabel.getText());
        // The warning that no subject is loaded is a dialog inside the central stack pane.
        only(view.getCentralRowStackPane(), Dialog.class);

        final PeriodizationController controller = (PeriodizationController) view.getController();
        final Subject subject = new Subject();
        subject.setName("Ana Lima");
        subject.getTrainerList().add((Trainer) controller.securityProfile.getPerson());
        DBFFPeriodization.getInstance().getLocal().store(subject);
        fx(new FxStep() {
            @Override
            public void run() {
                // Setting, clearing and setting again leaves this subject as the last one chosen,
                // and the next login is expected to load it.
                controller.setSubject(subject);
                controller.setSubject(null);
                controller.setSubject(subject);
            }
        });
        assertEquals(rb.getString("subjectLabel") + "  Ana Lima", view.subjectLabel.getText());

        fx(new FxStep() {
            @Override
            public void run() {
                view.switchFlatButton.fire();
            }
        });
        settle();
        logIn(view, "admin", "admin");
        // The same subject is shown after the new login, although the test set nothing between the
        // switch and this check.
        assertEquals(rb.getString("subjectLabel") + "  Ana Lima", view.subjectLabel.getText());
        // No warning dialog appears this time, because a subject is loaded.
        assertTrue(find(view.getCentralRowStackPane(), Dialog.class).isEmpty());
    }
}
