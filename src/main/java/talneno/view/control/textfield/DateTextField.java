package talneno.view.control.textfield;

import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Text field for a date written with the Commons {@code dateFormat} pattern. On commit (Enter or
 * focus loss) text that is not a date is replaced by the last valid date.
 */
public class DateTextField extends PTextField {

    /**
     * The pattern comes from the Commons bundle; a missing dateFormat key makes the constructor
     * throw.
     */
    private final DateTimeFormatter formatter = DateTimeFormat.forPattern(
            ResourceBundle.getBundle("talneno/resource/Commons").getString("dateFormat"));
    /** The last date set or committed, at the start of its day. */
    private DateTime lastDate = null;

    public DateTextField() {
        // A filter runs before the onAction handler, which then reads the normalized text.
        addEventFilter(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Rewrites the text in the pattern. A blank field becomes empty, and text that is
                // not a date becomes the last valid date, or empty when there is none.
                setDate(getDate());
            }
        });
    }

    /**
     * Returns the start of the day written in the field, null for an empty field, or the last
     * valid date when the text is not a date.
     */
    public DateTime getDate() {
        String text = getText();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            // Surrounding spaces are ignored, and the result is always at the start of its day.
            return formatter.parseLocalDate(text.trim()).toDateTimeAtStartOfDay();
        } catch (IllegalArgumentException ex) {
            // The fallback is null until a date has been set or committed.
            return lastDate;
        }
    }

    /**
     * Shows the date; null empties the field.
     */
    public void setDate(DateTime date) {
        // Kept at the start of its day like a parsed date, so the fallback equals what getDate
        // returns for valid text.
        lastDate = date == null ? null : date.withTimeAtStartOfDay();
        setText(date == null ? "" : formatter.print(date));
    }
}
