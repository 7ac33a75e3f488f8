/*
 * Three UI tests share one main window, opened once, and two trainers stored once: an admin and a
 * plain trainer, each with a password equal to its login. Each test logs in the user it needs
 * through logInAs and opens the preferences dialog. It drives the dialog's fields, buttons and
 * lists through fx steps, then checks the database through the DAOs. closeDialogs closes every
 * buttons dialog after each test. The helpers at the end wrap firing, typing and searching in fx
 * steps.
 */
package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import talneno.database.DBFacade;
import talneno.database.SecurityProfileDAO;
import talneno.model.person.SecurityProfile;
import talneno.model.person.SecurityRole;
import talneno.model.person.Sex;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.SubjectDAO;
import talneno.periodization.database.TrainerDAO;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.view.person.AdminTrainerView;
import talneno.periodization.view.person.TrainerView;
import talneno.view.control.dialog.AuthenticationDialog;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.menutextlistview.MenuTextListView;
import talneno.view.control.textfield.MenuTextField;
import talneno.view.control.textfield.PPasswordField;
import talneno.view.control.textfield.PTextField;

/**
 * Job 6: the preferences dialog edits the own profile and assigned subjects; an admin sees every
 * trainer, adds and removes trainers, but not the first admin nor himself.
 */
public class PreferencesTest extends ProgramTest {

    /**
     * Holds the button texts, so the add and remove buttons can be found by their labels.
     */
    private static final ResourceBundle COMMONS = ResourceBundle.getBundle("talneno/resource/Commons");
    private static final DBFacade db = DBFFPeriodization.getInstance().getLocal();
    /**
     * Shared by all the tests, so who is logged in carries over from one test to the next; each
     * test therefore logs in first.
     */
    private static PeriodizationView view;

    @BeforeAll
    public static void trainers() {
        view = openMainWindow();
        registerTrial(view);
        trainer("Zoe Admin", "zoe", true);
        trainer("Pat Coach", "pat", false);
    }

    /**
     * A failed test leaves its dialog open; it must not fail the next one.
     */
    @AfterEach
    public void closeDialogs() {
        fx(new FxStep() {
            @Override
            public void run() {
                for (ButtonsDialog dialog : find(view, ButtonsDialog.class)) {
                    dialog.close();
                }
            }
        });
    }

    @Test
    public void ownProfileIsStoredOnOkAndOnlyAConfirmedPasswordLogsIn() {
        // The password of this trainer was set equal to its login.
        logInAs("pat", "pat");
        ButtonsDialog dialog = openPreferences();
        TrainerView own = (TrainerView) only(view, PreferencesView.class).getTabs().get(0).getContent();
        // The text fields are taken by position: the first holds the name and the third the
        // username, as the later label and login checks show.
        type(find(own, PTextField.class).get(0), "Pat Lee");
        type(find(own, PTextField.class).get(2), "patlee");
        List<PPasswordField> passwords = find(own, PPasswordField.class);
        type(passwords.get(0), "Sprint9");
        // A confirmation that differs puts the error text into the second field's tooltip.
        type(passwords.get(1), "Sprint8");
        assertEquals(rb.getString("passwordConfirmationError"), passwords.get(1).getTooltip().getText());
        // OK stores the new name and username even though the passwords differ. The stored
        // password stays pat, as the next two logins show.
        press(dialog, "ok");
        assertEquals("Logged as Pat Lee", view.loggedLabel.getText());
        // The old username no longer finds a profile, so the change renamed the profile rather
        // than adding one.
        assertNull(SecurityProfileDAO.get("pat", db));
        logInAs("patlee", "Sprint9");
        only(view, AuthenticationDialog.class);
        logIn(view, "patlee", "pat");
        assertTrue(find(view, AuthenticationDialog.class).isEmpty());

        dialog = openPreferences();
        own = (TrainerView) only(view, PreferencesView.class).getTabs().get(0).getContent();
        passwords = find(own, PPasswordField.class);
        type(passwords.get(0), "n3w");
        // A wrong confirmation followed by the right one removes the tooltip, so the error does
        // not linger once the fields match.
        type(passwords.get(1), "n3x");
        type(passwords.get(1), "n3w");
        assertNull(passwords.get(1).getTooltip());
        press(dialog, "ok");

        // Now the old password fails and n3w logs in.
        logInAs("patlee", "pat");
        only(view, AuthenticationDialog.class);
        logIn(view, "patlee", "n3w");
        assertTrue(find(view, AuthenticationDialog.class).isEmpty());
        assertEquals("Logged as Pat Lee", view.loggedLabel.getText());
    }

    @Test
    public void adminAddsAndRemovesTrainersButNotTheFirstAdminNorHimself() {
        // This trainer has the ADMIN role, so the first tab holds the admin trainer view instead
        // of the own-profile view.
        logInAs("zoe", "zoe");
        openPreferences();
        AdminTrainerView admin = (AdminTrainerView) only(view, PreferencesView.class).getTabs().get(0).getContent();
        // The first of the admin view's items is the box with the trainer list and its buttons.
        VBox left = (VBox) admin.getItems().get(0);
        final ListView<Trainer> trainers = only(left, ListView.class);
        final Button add = button(left, COMMONS.getString("add"));
        final Button remove = button(left, COMMONS.getString("remove"));
        // Compared as sets, so the order of the list does not matter.
        assertEquals(new HashSet<Trainer>(TrainerDAO.getAll(db)), new HashSet<Trainer>(trainers.getItems()));

        // Two adds create the usernames newtrainer0 and newtrainer1, and the last one added is the
        // one selected.
        fire(add);
        fire(add);
        assertEquals("newtrainer1", trainers.getSelectionModel().getSelectedItem().getSecurityProfile().getUsername());
        for (String login : new String[]{"newtrainer0", "newtrainer1"}) {
            SecurityProfile profile = SecurityProfileDAO.get(login, db);
            assertTrue(profile.getSecurityRoleList().contains(SecurityRole.LOGIN.name()));
            // Each new trainer has the LOGIN role, and its password is not its username.
            assertFalse(profile.matchPassword(login));
        }

        // The subject is linked both to the admin and to the trainer about to be removed, so the
        // removal must detach one and keep the other.
        Subject subject = new Subject();
        subject.setName("Shared Subject");
        subject.getTrainerList().add((Trainer) SecurityProfileDAO.get("admin", db).getPerson());
        subject.getTrainerList().add((Trainer) SecurityProfileDAO.get("newtrainer1", db).getPerson());
        db.store(subject);
        assertFalse(remove.isDisabled());
        // Remove acts on the selected trainer, newtrainer1.
        fire(remove);
        assertNull(SecurityProfileDAO.get("newtrainer1", db));
        assertEquals(new HashSet<Trainer>(TrainerDAO.getAll(db)), new HashSet<Trainer>(trainers.getItems()));
        List<Subject> stored = db.query("SELECT FROM Subject WHERE name = 'Shared Subject'");
        assertEquals(1, stored.get(0).getTrainerList().size());
        assertEquals("Administrator", stored.get(0).getTrainerList().get(0).getName());

        for (final Trainer trainer : new ArrayList<Trainer>(trainers.getItems())) {
            fx(new FxStep() {
                @Override
                public void run() {
                    trainers.getSelectionModel().select(trainer);
                }
            });
            // The first admin is the trainer whose record id has cluster position zero. Remove
            // must be disabled for it and for the logged-in admin, and enabled for every other
            // trainer.
            boolean firstAdmin = trainer.getRid().getClusterPosition() == 0;
            boolean himself = "zoe".equals(trainer.getSecurityProfile().getUsername());
            assertEquals(firstAdmin || himself, remove.isDisabled(), trainer.getName());
        }
    }

    @Test
    public void assignedSubjectIsAddedThroughSearchAndRemoved() {
        // The built-in admin logs in with the password admin.
        logInAs("admin", "admin");
        Trainer admin = (Trainer) SecurityProfileDAO.get("admin", db).getPerson();
        Subject subject = new Subject();
        // The name has an accented letter, while the search below types it in lower case without
        // the accent, and still expects this subject as the first item found.
        subject.setName("Inés Gil");
        db.store(subject);

        ButtonsDialog dialog = openPreferences();
        MenuTextListView<?> assigned = only(view, MenuTextListView.class);
        final List<MenuItem> found = search(only(assigned, MenuTextField.class), "ines");
        fx(new FxStep() {
            @Override
            public void run() {
                found.get(0).fire();
            }
        });
        assertEquals("[Inés Gil]", assigned.getListView().getItems().toString());
        // The assignment is not stored until OK is pressed.
        assertTrue(SubjectDAO.get(admin, db).isEmpty());
        press(dialog, "ok");
        assertEquals("[Inés Gil]", SubjectDAO.get(admin, db).toString());

        dialog = openPreferences();
        final ListView<?> list = only(view, MenuTextListView.class).getListView();
        fx(new FxStep() {
            @Override
            public void run() {
                list.getSelectionModel().select(0);
                // Pressing Delete on the selected row removes it from the assigned list.
                list.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.DELETE, false, false, false, false));
            }
        });
        assertTrue(list.getItems().isEmpty());
        press(dialog, "ok");
        assertTrue(SubjectDAO.get(admin, db).isEmpty());
        List<Subject> stored = db.query("SELECT FROM Subject WHERE name = 'Inés Gil'");
        // After OK, the subject itself stays in the database with an empty trainer list.
        assertTrue(stored.get(0).getTrainerList().isEmpty());
    }

    /**
     * Stores a trainer whose password equals its login, with the LOGIN role, and with ADMIN as
     * well when admin is true.
     */
    private static void trainer(String name, String login, boolean admin) {
        Trainer trainer = new Trainer(name, Sex.FEMALE);
        trainer.getSecurityProfile().setUsername(login);
        trainer.getSecurityProfile().setPassword(login);
        trainer.getSecurityProfile().addSecurityRole(SecurityRole.LOGIN);
        if (admin) {
            trainer.getSecurityProfile().addSecurityRole(SecurityRole.ADMIN);
        }
        db.store(trainer);
    }

    /**
     * Logs in, through the switch button when someone is logged in already.
     */
    private static void logInAs(String user, String password) {
        // When no authentication dialog is shown, someone is logged in already, so the switch
        // button is fired first to bring the dialog back.
        if (find(view, AuthenticationDialog.class).isEmpty()) {
            fire(view.switchFlatButton);
        }
        logIn(view, user, password);
    }

    /**
     * Presses the preferences button; returns the dialog, laid out.
     */
    private static ButtonsDialog openPreferences() {
        fire(view.preferencesFlatButton);
        final ButtonsDialog dialog = only(view, ButtonsDialog.class);
        fx(new FxStep() {
            @Override
            public void run() {
                // CSS and layout are applied before returning, so the controls the tests look up
                // in the dialog are laid out.
                view.applyCss();
                view.layout();
            }
        });
        return dialog;
    }

    private static void fire(final Button button) {
        fx(new FxStep() {
            @Override
            public void run() {
                button.fire();
            }
        });
        // Every fire is followed by settle before the test reads the view again.
        settle();
    }

    /**
     * Types the text into the focused field and presses Enter.
     */
    private static void type(final TextField field, final String text) {
        fx(new FxStep() {
            @Override
            public void run() {
                field.requestFocus();
                field.setText(text);
                // The action event stands for pressing Enter in the field.
                field.fireEvent(new ActionEvent());
            }
        });
    }

    /**
     * Types the key into the focused field; returns the items of the menu it shows.
     */
    private static List<MenuItem> search(final TextField field, final String key) {
        final List<MenuItem> items = new ArrayList<MenuItem>();
        fx(new FxStep() {
            @Override
            public void run() {
                field.requestFocus();
                // Setting the text is expected to show the field's search menu. Every context menu
                // window showing at that moment is read, so the returned items are those of any
                // such menu that is open.
                field.setText(key);
                for (Window window : Window.getWindows()) {
                    if (window instanceof ContextMenu && window.isShowing()) {
                        items.addAll(((ContextMenu) window).getItems());
                    }
                }
            }
        });
        return items;
    }
}
