package talneno.view.control.calendar.annual;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * The cell of one day in a {@link YearCalendarD}. It shows the day number in its top-left
 * corner; the number lets the mouse through, so content that subclasses put under it stays
 * clickable.
 */
public class DayCell extends StackPane {

    /**
     * Preferred width and height of a cell, in pixels; cells grow to fill their row
     */
    static final double CELL_SIZE = 24;

    private final LocalDate date;

    /**
     * Calls no overridable method, because subclasses are not initialised yet at this point.
     * @param monthRow the parent month row
     * @param day the represented day of the month
     */
    public DayCell(MonthRow monthRow, int day) {
        // Joda throws for a day past the end of the month, so callers pass 1 to the month's
        // length.
        this.date = new LocalDate(monthRow.getYear(), monthRow.getMonth(), day);

        boolean weekend = date.getDayOfWeek() == DateTimeConstants.SATURDAY || date.getDayOfWeek() == DateTimeConstants.SUNDAY;
        // Only the right and bottom borders are drawn; the top and left border of the month box
        // closes the grid.
        setStyle("-fx-background-color:" + (weekend ? "#ececec" : "white") + ";"
                + "-fx-border-color:#d0d0d0;-fx-border-width:0 1 1 0;");
        setPrefWidth(CELL_SIZE);
        setPrefHeight(CELL_SIZE);
        // A zero minimum lets the 37 columns of a row shrink below CELL_SIZE when the calendar is
        // narrow.
        setMinWidth(0);
        setMinHeight(0);
        setMaxWidth(Double.MAX_VALUE);
        setMaxHeight(Double.MAX_VALUE);

        Label dayLabel = new Label(String.valueOf(day));
        dayLabel.setStyle("-fx-font-size:9px;-fx-text-fill:#808080;");
        dayLabel.setPadding(new Insets(0, 0, 0, 2));
        dayLabel.setMouseTransparent(true);
        StackPane.setAlignment(dayLabel, Pos.TOP_LEFT);
        // super.getChildren() is not dispatched to a subclass override.
        super.getChildren().add(dayLabel);
    }

    /**
     * @return the date of the cell
     */
    public LocalDate getDate() {
        return date;
    }

    /**
     * Removes the content shown in the cell; the base cell has none. {@link YearCalendarD#clear()}
     * calls it on every cell.
     */
    public void clear() {
    }
}
