package talneno.view.control.dialog;

import javafx.event.Event;
import javafx.event.EventType;

/**
 * Event given to a dialog's onClosing and onClosed handlers. Consuming a CLOSING event keeps
 * the dialog open.
 */
public class DialogEvent extends Event {

    public static final EventType<DialogEvent> ANY = new EventType<DialogEvent>(Event.ANY, "TALNENO_DIALOG");
    /**
     * CLOSING and CLOSED are subtypes of ANY, so a handler added for ANY receives both kinds of
     * event.
     */
    public static final EventType<DialogEvent> CLOSING = new EventType<DialogEvent>(ANY, "TALNENO_DIALOG_CLOSING");
    public static final EventType<DialogEvent> CLOSED = new EventType<DialogEvent>(ANY, "TALNENO_DIALOG_CLOSED");

    public DialogEvent(Dialog dialog, EventType<DialogEvent> eventType) {
        super(dialog, dialog, eventType);
    }
}
