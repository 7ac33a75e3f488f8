/*
 * Runs the program's real start method on a new stage, waits for the stage to show, and then
 * checks what the first start left behind. It checks the licence dialog over the window, the
 * default admin profile, the training zones, and the default workout, microcycle and mesocycle
 * trees. Last, it checks that a second attempt to take the application's lock fails.
 */
package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.sauronsoftware.junique.AlreadyLockedException;
import it.sauronsoftware.junique.JUnique;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import talneno.database.SecurityProfileDAO;
import talneno.model.person.SecurityProfile;
import talneno.model.person.SecurityRole;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.view.license.LicenseView;

/**
 * Job 1: the first start creates the database with its default items and shows the main window,
 * with the licence dialog over it, holding the single-instance lock.
 */
public class StartTest extends ProgramTest {

    @Test
    public void firstStartShowsTheMainWindowOnANewDatabaseAndHoldsTheLock() throws Exception {
        final Stage[] stage = new Stage[1];
        fx(new FxStep() {
            @Override
            public void run() throws Exception {
                stage[0] = new Stage();
                // start runs on the JavaFX thread, and the stage may show only after the step
                // returns, so the test polls below.
                new Periodization().start(stage[0]);
            }
        });
        // The polling waits at most 300 times 100 ms, that is 30 seconds, before the assertion
        // decides.
        for (int i = 0; i < 300 && !stage[0].isShowing(); i++) {
            Thread.sleep(100);
        }
        settle();
        assertTrue(stage[0].isShowing());
        PeriodizationView view = (PeriodizationView) stage[0].getScene().getRoot();
        // The licence dialog must be showing exactly once over the new window.
        only(view, LicenseView.class);

        // The new database's admin profile has the password "admin" and both the LOGIN and ADMIN
        // roles.
        SecurityProfile admin = SecurityProfileDAO.get("admin", DBFFPeriodization.getInstance().getLocal());
        assertTrue(admin.matchPassword("admin"));
        assertTrue(admin.getSecurityRoleList().contains(SecurityRole.LOGIN.name()));
        assertTrue(admin.getSecurityRoleList().contains(SecurityRole.ADMIN.name()));
        assertFalse(TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal()).isEmpty());
        assertFalse(view.workoutsTreeView.getRoot().getChildren().isEmpty());
        // The workout tree has at least one group, and its first group holds at least one workout.
        assertFalse(view.workoutsTreeView.getRoot().getChildren().get(0).getChildren().isEmpty());
        assertEquals(rb.getString("microcycles"), view.microcyclesTreeView.getRoot().getValue().toString());
        assertFalse(view.microcyclesTreeView.getRoot().getChildren().isEmpty());
        assertEquals(rb.getString("mesocycles"), view.mesocyclesTreeView.getRoot().getValue().toString());
        assertFalse(view.mesocyclesTreeView.getRoot().getChildren().isEmpty());

        // start has taken the lock under Periodization.appID, so acquiring it again throws
        // AlreadyLockedException.
        assertThrows(AlreadyLockedException.class, new Executable() {
            @Override
            public void execute() throws Throwable {
                JUnique.acquireLock(Periodization.appID);
            }
        });
    }
}
