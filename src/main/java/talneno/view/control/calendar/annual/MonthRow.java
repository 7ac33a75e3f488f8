package talneno.view.control.calendar.annual;

import java.util.Locale;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.joda.time.LocalDate;

/**
 * One month of a {@link YearCalendarD}: the month name followed by its day cells. Days are placed
 * in weekday columns (Monday first), so the same weekdays line up across the months.
 */
public class MonthRow extends HBox {

    /**
     * Number of day columns: a month spans at most 31 days starting on a Sunday, so 6 + 31
     */
    static final int COLUMNS = 37;

    /**
     * Width of the month name column, in pixels
     */
    static final double NAME_WIDTH = 100;

    private final int year;
    private final int month;
    private DayCell[] cells;

    /**
     * @param year the year
     * @param month the month, from 1 (January) to 12
     */
    MonthRow(int year, int month) {
        this.year = year;
        this.month = month;
        String name = new LocalDate(year, month, 1).monthOfYear().getAsText(Locale.getDefault());
        // Upper-cases the first letter, since some locales give month names in lower case.
        Label nameLabel = new Label(name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1));
        nameLabel.setPadding(new Insets(0, 5, 0, 5));
        setFixedWidth(nameLabel, NAME_WIDTH);
        nameLabel.setMaxHeight(Double.MAX_VALUE);
        nameLabel.setStyle("-fx-border-color:#d0d0d0;-fx-border-width:0 1 1 0;");
        getChildren().add(nameLabel);
        // Lets the row take a share of the month box's spare height.
        VBox.setVgrow(this, Priority.ALWAYS);
    }

    /**
     * Replaces the day cells with new ones made by the factory
     */
    void fill(DayCellFactory factory) {
        // Keeps index 0, the name label, and drops the old cells and blank slots; on the first
        // fill there are none.
        getChildren().remove(1, getChildren().size());
        LocalDate first = new LocalDate(year, month, 1);
        // Length of this month, leap years included: February 2024 gives 29.
        int days = first.dayOfMonth().getMaximumValue();
        // Joda numbers Monday 1 to Sunday 7, so offset is 0 for a Monday start and 6 for a Sunday
        // start.
        int offset = first.getDayOfWeek() - 1;
        cells = new DayCell[days];
        for (int i = 0; i < offset; i++) {
            addSlot(emptySlot());
        }
        for (int day = 1; day <= days; day++) {
            cells[day - 1] = factory.getCell(this, day);
            addSlot(cells[day - 1]);
        }
        // Pads to COLUMNS so every row has as many columns: a 30-day month starting on a Wednesday
        // has 2 + 30 and gets 5 trailing slots.
        for (int i = offset + days; i < COLUMNS; i++) {
            addSlot(emptySlot());
        }
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    /**
     * @param day the day of the month, from 1
     */
    DayCell getCell(int day) {
        // Only valid after fill; day runs from 1 to the month's length.
        return cells[day - 1];
    }

    DayCell[] getCells() {
        return cells;
    }

    /**
     * A blank column before the first or after the last day, sized like a cell
     */
    static Region emptySlot() {
        Region slot = new Region();
        slot.setPrefSize(DayCell.CELL_SIZE, DayCell.CELL_SIZE);
        slot.setMinSize(0, 0);
        slot.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
        return slot;
    }

    /**
     * Appends a column; all columns grow alike, so they keep equal widths
     */
    private void addSlot(Region slot) {
        HBox.setHgrow(slot, Priority.ALWAYS);
        getChildren().add(slot);
    }

    /**
     * Gives a node the same minimum, preferred and maximum width
     */
    static void setFixedWidth(Region region, double width) {
        region.setMinWidth(width);
        region.setPrefWidth(width);
        region.setMaxWidth(width);
    }
}
