/*
 * Shares one logged-in window and one set of subjects, built once in the static setup, across all
 * tests. Each test types a key through search, which collects the items of every showing context
 * menu. names reads each item's name from the first label of its graphic. Only the choice test
 * changes the controller's subject; none of the tests changes the stored subjects. The setup
 * stores 35 numbered runners so the result cap is reached.
 */
package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import talneno.model.person.Sex;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;

/**
 * Job 5: typing in the search field lists the matching subjects, accent- and case-insensitive, at
 * most 30; only the trainer's own can be chosen, and choosing one loads it.
 */
public class SearchTest extends ProgramTest {

    /**
     * Static because the setup method is static and every test reuses the same window and
     * controller.
     */
    private static PeriodizationView view;
    private static PeriodizationController controller;

    @BeforeAll
    public static void subjects() {
        view = openLoggedIn();
        controller = (PeriodizationController) view.getController();
        Trainer own = (Trainer) controller.securityProfile.getPerson();
        // A second trainer owns Luis Pérez, whose item must show but stay disabled.
        Trainer other = new Trainer("Other Coach", Sex.MALE);
        DBFFPeriodization.getInstance().getLocal().store(other);
        store("José Pérez", own);
        store("Ana Lopez", own);
        store("Luis Pérez", other);
        // i runs from 10 to 44, giving 35 runners, five more than the 30 that can be listed.
        for (int i = 10; i < 45; i++) {
            store("Runner " + i, own);
        }
    }

    @Test
    public void matchesIgnoreAccentsAndCase() {
        // "jose" matches José Pérez only; the search ignores the accent and the case.
        assertEquals("[José Pérez]", names(search("jose")).toString());
        assertEquals("[José Pérez]", names(search("JOSÉ p")).toString());
        assertEquals("[Ana Lopez]", names(search("lópez")).toString());
        // "PÉR" matches both Pérez subjects, the own one listed first.
        assertEquals("[José Pérez, Luis Pérez]", names(search("PÉR")).toString());
    }

    @Test
    public void onlyOwnSubjectsCanBeChosenAndChoosingLoadsIt() {
        // The test relies on José (own) coming before Luis (the other trainer's).
        final List<MenuItem> items = search("perez");
        assertFalse(items.get(0).isDisable());
        assertTrue(items.get(1).isDisable());
        fx(new FxStep() {
            @Override
            public void run() {
                items.get(0).fire();
            }
        });
        // Firing an enabled item loads that subject into the controller and into the subject
        // label.
        assertEquals("José Pérez", controller.subject.getName());
        assertEquals(rb.getString("subjectLabel") + "  José Pérez", view.subjectLabel.getText());
    }

    @Test
    public void listsAtMostThirtyOrNoResults() {
        // All 35 runners match "runner", but only 30 items are listed.
        assertEquals(30, search("runner").size());
        List<MenuItem> none = search("zzz");
        // With no match, the menu still holds one item carrying the noResultsFound text.
        assertEquals(1, none.size());
        assertEquals(rb.getString("noResultsFound"), none.get(0).getText());
        // A key with an apostrophe also gives the no-results item instead of failing.
        assertEquals(rb.getString("noResultsFound"), search("o'brien").get(0).getText());
    }

    private static void store(String name, Trainer trainer) {
        Subject subject = new Subject();
        subject.setName(name);
        subject.getTrainerList().add(trainer);
        DBFFPeriodization.getInstance().getLocal().store(subject);
    }

    /**
     * Types the key into the focused search field; returns the items of the menu it shows.
     */
    private static List<MenuItem> search(final String key) {
        final List<MenuItem> items = new ArrayList<MenuItem>();
        fx(new FxStep() {
            @Override
            public void run() {
                // The field is focused first, and its text is cleared before the key is set, so
                // the text changes even when the key repeats the last search.
                view.searchMagglassMenuTextField.getTextField().requestFocus();
                view.searchMagglassMenuTextField.getTextField().setText("");
                view.searchMagglassMenuTextField.getTextField().setText(key);
                // The menu is a separate window, so it is found among the showing context-menu
                // windows.
                for (Window window : Window.getWindows()) {
                    if (window instanceof ContextMenu && window.isShowing()) {
                        items.addAll(((ContextMenu) window).getItems());
                    }
                }
            }
        });
        return items;
    }

    private static List<String> names(List<MenuItem> items) {
        List<String> names = new ArrayList<String>();
        for (MenuItem item : items) {
            // Each item's graphic is a VBox whose first child is the Label holding the subject's
            // name.
            names.add(((Label) ((VBox) item.getGraphic()).getChildren().get(0)).getText());
        }
        return names;
    }
}
