package talneno.view.control.menutextlistview;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import talneno.view.control.textfield.MenuTextField;

/**
 * A search field above a list. Choosing a found item whose user data is set adds that object to the
 * list and fires onAdd; removing selected entries (Delete key or the context menu) fires onRemove.
 * Changes made in code, {@link #clear()} or {@code getListView().getItems()}, fire nothing.
 */
public class MenuTextListView<T> extends VBox {

    private final MenuTextField textField = new MenuTextField();
    private final ListView<T> listView = new ListView<>();

    public MenuTextListView() {
        // getString throws MissingResourceException when the bundle has no "remove" key.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
        // Multiple selection lets one Delete remove several entries, all reported in a single
        // REMOVE event.
        listView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        listView.setPrefHeight(150);
        listView.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                if (event.getCode() == KeyCode.DELETE) {
                    removeSelected();
                    // Consumed so the Delete key is not handled again further along the dispatch
                    // chain.
                    event.consume();
                }
            }
        });
        MenuItem removeItem = new MenuItem(rb.getString("remove"));
        // Bound to the live selection, so the item enables and disables itself as the selection
        // changes.
        removeItem.disableProperty().bind(Bindings.isEmpty(listView.getSelectionModel().getSelectedItems()));
        removeItem.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                removeSelected();
            }
        });
        listView.setContextMenu(new ContextMenu(removeItem));
        VBox.setVgrow(listView, Priority.ALWAYS);
        setSpacing(3);
        getChildren().addAll(textField, listView);
    }

    /**
     * Sets the factory of the search field. Choosing one of its items with user data adds the user
     * data to the list; the items' own onAction is kept.
     */
    public void setMenuItemsFactory(final MenuTextField.MenuItemsFactory menuItemsFactory) {
        textField.setMenuItemsFactory(new MenuTextField.MenuItemsFactory() {
            @Override
            public MenuItem[] getMenuItems(String key) {
                MenuItem[] items = menuItemsFactory.getMenuItems(key);
                if (items != null) {
                    for (final MenuItem item : items) {
                        if (item.getUserData() != null) {
                            // Added as a handler rather than set as onAction, so an onAction the
                            // factory gave the item still runs.
                            item.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                                @Override
                                public void handle(ActionEvent event) {
                                    // add casts the user data to T without a check, so the factory
                                    // must set user data of the list's type.
                                    add(item.getUserData());
                                }
                            });
                        }
                    }
                }
                return items;
            }
        });
    }

    public void setPromptText(String promptText) {
        textField.setPromptText(promptText);
    }

    public ListView<T> getListView() {
        return listView;
    }

    /**
     * Empties the list and the search field without firing any event.
     */
    public void clear() {
        listView.getItems().clear();
        textField.setText("");
    }

    public void setOnAdd(EventHandler<MenuTextListViewEvent> handler) {
        setEventHandler(MenuTextListViewEvent.ADD, handler);
    }

    public void setOnRemove(EventHandler<MenuTextListViewEvent> handler) {
        setEventHandler(MenuTextListViewEvent.REMOVE, handler);
    }

    /**
     * Adds an object chosen by the user, unless the list already holds it, and fires onAdd.
     */
    @SuppressWarnings("unchecked")
    private void add(Object obj) {
        textField.setText("");
        // An object equal to an entry already in the list is skipped and fires no ADD event.
        if (!listView.getItems().contains(obj)) {
            listView.getItems().add((T) obj);
            fireEvent(new MenuTextListViewEvent(MenuTextListViewEvent.ADD, new Object[]{obj}));
        }
    }

    private void removeSelected() {
        // Copied because removing the entries changes the selection, and with it the live
        // selected-items list.
        List<T> removed = new ArrayList<>(listView.getSelectionModel().getSelectedItems());
        if (!removed.isEmpty()) {
            // removeAll drops every entry equal to a selected one, not only the selected
            // positions.
            listView.getItems().removeAll(removed);
            fireEvent(new MenuTextListViewEvent(MenuTextListViewEvent.REMOVE, removed.toArray()));
        }
    }
}
