package talneno.view.control.textfield;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.beans.property.BooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.joda.time.Seconds;

/**
 * Text field for a duration written as minutes and seconds, "mm:ss". Minutes do not wrap at 60, so
 * 4500 seconds is "75:00". Typing is limited to that shape; on commit (Enter or focus loss) the text
 * is rewritten as "mm:ss", or replaced by the last valid value when it is not a duration.
 */
public class TimeTextField extends PTextField {

    /**
     * Up to six minute digits keep the total within int: 999999 * 60 + 99 = 59999999. Seconds may
     * reach 99.
     */
    private static final Pattern TIME = Pattern.compile("(\\d{1,6}):(\\d{1,2})");

    /** The last value set or committed; never null. */
    private Seconds lastSeconds;

    /**
     * @param format the layout of the text, "mm:ss"; it is shown as the prompt of an empty field
     * @param seconds the initial value
     */
    public TimeTextField(String format, Seconds seconds) {
        setPromptText(format);
        // Accepts every prefix of a duration while it is typed, such as "7", "75:" and "75:0",
        // which auto-correct requires.
        setPattern("[0-9]*:?[0-9]{0,2}");
        setAutoCorrect(true);
        // The text is set before the field has focus, so no error mark is left.
        setSeconds(seconds);
        // A filter runs before the onAction handler, which then reads the normalized text.
        addEventFilter(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Normalizes the text: "1:75" is 135 seconds and becomes "02:15", while "7" has no
                // colon and restores the last value.
                setSeconds(getSeconds());
            }
        });
    }

    /**
     * Returns the duration written in the field, or the last valid value when the text is not
     * "minutes:seconds". Never null.
     */
    public Seconds getSeconds() {
        Matcher matcher = TIME.matcher(getText() == null ? "" : getText());
        if (matcher.matches()) {
            // "75:00" gives 75 * 60 + 0 = 4500 seconds.
            return Seconds.seconds(Integer.parseInt(matcher.group(1)) * 60 + Integer.parseInt(matcher.group(2)));
        }
        return lastSeconds;
    }

    /**
     * Shows the duration as "mm:ss"; null shows zero.
     */
    public void setSeconds(Seconds seconds) {
        lastSeconds = seconds == null ? Seconds.ZERO : seconds;
        int total = lastSeconds.getSeconds();
        // Zero-padded to two digits: 65 becomes "01:05" and 4500 becomes "75:00".
        setText(String.format(Locale.ROOT, "%02d:%02d", total / 60, total % 60));
    }

    /**
     * The editable property of the field; false makes it read-only.
     */
    public BooleanProperty getEditableProperty() {
        return editableProperty();
    }
}
