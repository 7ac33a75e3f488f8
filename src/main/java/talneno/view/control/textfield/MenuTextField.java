package talneno.view.control.textfield;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Text field that, on each change of its text while it has the focus (the user typing), shows under
 * itself a menu of the items its factory makes for the text. A blank text hides the menu without
 * asking the factory.
 */
public class MenuTextField extends TextField {

    /**
     * Makes the menu items for a typed text.
     */
    public static interface MenuItemsFactory {

        /**
         * Returns the items to show for the key, a text that is never blank.
         */
        MenuItem[] getMenuItems(String key);
    }

    /**
     * One menu is reused for every search; its items are swapped as the text changes.
     */
    private final ContextMenu menu = new ContextMenu();
    private MenuItemsFactory menuItemsFactory;

    public MenuTextField() {
        // The user types while the field has the focus; text set in code elsewhere is ignored.
        textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (isFocused()) {
                    showMenu(newValue);
                }
            }
        });
        focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (!newValue) {
                    // Hiding on focus loss keeps the menu from staying open after the user leaves
                    // the field.
                    menu.hide();
                }
            }
        });
        // While the menu shows, keys go to it first, and Space would choose its focused item; it
        // is stopped there so the space is typed into the field.
        menu.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                if (event.getCode() == KeyCode.SPACE) {
                    event.consume();
                }
            }
        });
    }

    /**
     * Sets the factory asked for the menu items of each typed text.
     */
    public void setMenuItemsFactory(MenuItemsFactory menuItemsFactory) {
        this.menuItemsFactory = menuItemsFactory;
    }

    private void showMenu(String text) {
        MenuItem[] items = null;
        // Without a factory, or with a null or blank text, items stays null and the menu is
        // hidden.
        if (menuItemsFactory != null && text != null && !text.trim().isEmpty()) {
            // The text is passed untrimmed, so the factory sees any leading or trailing spaces.
            items = menuItemsFactory.getMenuItems(text);
        }
        if (items == null || items.length == 0) {
            menu.hide();
            // Emptied so a hidden menu keeps no items from an earlier search.
            menu.getItems().clear();
        } else {
            // setAll refreshes an open menu in place, so it follows the typing without being
            // reopened.
            menu.getItems().setAll(items);
            if (!menu.isShowing()) {
                // With Side.BOTTOM and zero offsets the menu opens just under the field.
                menu.show(this, Side.BOTTOM, 0, 0);
            }
        }
    }
}
