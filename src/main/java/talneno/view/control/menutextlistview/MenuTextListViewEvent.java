package talneno.view.control.menutextlistview;

import javafx.event.Event;
import javafx.event.EventType;

/**
 * Fired by a {@link MenuTextListView} when the user adds or removes entries.
 */
public class MenuTextListViewEvent extends Event {

    /**
     * ADD and REMOVE are subtypes of ANY, so one handler for ANY receives both.
     */
    public static final EventType<MenuTextListViewEvent> ANY = new EventType<>(Event.ANY, "MENU_TEXT_LIST_VIEW");
    public static final EventType<MenuTextListViewEvent> ADD = new EventType<>(ANY, "MENU_TEXT_LIST_VIEW_ADD");
    public static final EventType<MenuTextListViewEvent> REMOVE = new EventType<>(ANY, "MENU_TEXT_LIST_VIEW_REMOVE");

    /** The added or removed objects; never null. */
    public final Object[] objs;

    public MenuTextListViewEvent(EventType<MenuTextListViewEvent> eventType, Object[] objs) {
        super(eventType);
        // The array is kept as given; add passes one object, removeSelected every removed entry.
        this.objs = objs;
    }
}
