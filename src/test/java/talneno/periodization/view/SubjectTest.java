/*
 * Drives the subject heading of the main window through one ordered test: a new subject is made in
 * the person editor, then edited with an emptied name, then edited and cancelled, then removed
 * after a refused and then an accepted confirmation. Each step checks three places that must
 * agree: the controller's subject field, the heading label text, and the rows the local database
 * returns for the name through stored. All steps share one logged-in view, and each acts on the
 * subject the step before it left loaded, so their order matters.
 */
package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.control.ComboBox;
import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.Test;

import talneno.model.person.Sex;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.person.Subject;
import talneno.periodization.view.person.PersonNaturalView;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.dialog.MessageDialog;
import talneno.view.control.textfield.PTextField;

/**
 * Job 4: new, edit and remove of the loaded subject through the heading's labels and the person
 * editor; the heading shows the subject's name.
 */
public class SubjectTest extends ProgramTest {

    @Test
    public void newSubjectIsStoredAnEmptiedNameOrCancelKeepsItAndRemoveAsksFirst() {
        PeriodizationView view = openLoggedIn();
        // Cast so the test can read the controller's subject and securityProfile fields after each
        // dialog closes.
        final PeriodizationController controller = (PeriodizationController) view.getController();

        click(view.newSubjectLabel, MouseButton.PRIMARY, 1);
        // The new-subject label opens the editor as a ButtonsDialog over the view; the person part
        // inside it holds the name as its first PTextField.
        ButtonsDialog editor = only(view, ButtonsDialog.class);
        final PersonNaturalView person = only(editor, PersonNaturalView.class);
        type(find(person, PTextField.class).get(0), "Marta Ruiz");
        fx(new FxStep() {
            @Override
            public void run() {
                // styled first, as a shown editor is, so the combo box has its skin before the
                // choice (a skin made after it can put the old choice back when the dialog closes)
                person.applyCss();
                find(person, ComboBox.class).get(0).getSelectionModel().select(Sex.FEMALE);
            }
        });
        press(editor, "ok");
        // Kept as the reference to the created subject so the later steps can show that a rejected
        // or cancelled edit leaves its name unchanged.
        Subject marta = controller.subject;
        assertEquals(rb.getString("subjectLabel") + "  Marta Ruiz", view.subjectLabel.getText());
        assertEquals(Sex.FEMALE, stored("Marta Ruiz").get(0).getSex());
        // The creator becomes a trainer of the new subject: the logged-in profile's person must be
        // in its trainer list.
        assertTrue(marta.getTrainerList().contains(controller.securityProfile.getPerson()));

        click(view.editSubjectLabel, MouseButton.PRIMARY, 1);
        editor = only(view, ButtonsDialog.class);
        PTextField name = find(editor, PTextField.class).get(0);
        assertEquals("Marta Ruiz", name.getText());
        // Emptying the name marks the field invalid through its tooltip; pressing ok after that
        // must change nothing, neither the object, nor the heading, nor the stored rows.
        type(name, "");
        assertEquals("name cannot be empty", name.getTooltip().getText());
        press(editor, "ok");
        assertEquals("Marta Ruiz", marta.getName());
        assertEquals(rb.getString("subjectLabel") + "  Marta Ruiz", view.subjectLabel.getText());
        // Exactly one row shows that ok with an invalid name neither stored a second subject nor
        // renamed the first.
        assertEquals(1, stored("Marta Ruiz").size());

        click(view.editSubjectLabel, MouseButton.PRIMARY, 1);
        editor = only(view, ButtonsDialog.class);
        type(find(editor, PTextField.class).get(0), "Marta Gil");
        // Cancel drops the typed name: the object, the heading and the database keep Marta Ruiz,
        // and no Marta Gil row appears.
        press(editor, "cancel");
        assertEquals("Marta Ruiz", marta.getName());
        assertEquals(rb.getString("subjectLabel") + "  Marta Ruiz", view.subjectLabel.getText());
        assertEquals(1, stored("Marta Ruiz").size());
        assertTrue(stored("Marta Gil").isEmpty());

        click(view.removeSubjectLabel, MouseButton.PRIMARY, 1);
        // Answering no leaves the controller's subject and its stored row in place.
        press(only(view, MessageDialog.class), "no");
        assertEquals(marta, controller.subject);
        assertEquals(1, stored("Marta Ruiz").size());
        click(view.removeSubjectLabel, MouseButton.PRIMARY, 1);
        press(only(view, MessageDialog.class), "yes");
        // After yes the controller holds no subject, the heading falls back to the noSubjectLabel
        // text, editing is disabled and the row is gone.
        assertNull(controller.subject);
        assertEquals(rb.getString("noSubjectLabel"), view.subjectLabel.getText());
        assertTrue(view.editSubjectLabel.isDisabled());
        assertTrue(stored("Marta Ruiz").isEmpty());
    }

    /**
     * Types the text into the focused field and presses Enter.
     */
    private static void type(final PTextField field, final String text) {
        fx(new FxStep() {
            @Override
            public void run() {
                field.requestFocus();
                field.setText(text);
                // The ActionEvent stands for Enter, so the field's action handler commits the text
                // as it would in the editor.
                field.fireEvent(new ActionEvent());
            }
        });
    }

    private static List<Subject> stored(String name) {
        // Reads straight from the local database rather than from the controller, so the
        // assertions see what was stored; an empty list means no subject by that name.
        return DBFFPeriodization.getInstance().getLocal().query("SELECT FROM Subject WHERE name = '" + name + "'");
    }
}
