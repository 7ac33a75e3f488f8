package talneno.view.control.calendar.annual;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import talneno.view.control.button.FlatButton;

/**
 * A calendar of one year: twelve {@link MonthRow}s of {@link DayCell}s made by the
 * {@link DayCellFactory}, under a bar that moves to the previous or next year. It starts on the
 * current year.
 */
public class YearCalendarD extends VBox {

    private final ReadOnlyObjectWrapper<Integer> year = new ReadOnlyObjectWrapper<Integer>();
    private final Label yearLabel = new Label();
    private final VBox monthBox = new VBox();
    private final List<MonthRow> monthRows = new ArrayList<MonthRow>();

    /**
     * Until a factory is set, plain day cells are shown.
     */
    private DayCellFactory dayCellFactory = new DayCellFactory() {
        @Override
        public DayCell getCell(MonthRow row, int day) {
            return new DayCell(row, day);
        }
    };

    public YearCalendarD() {
        FlatButton previousButton = new FlatButton("\u25C0");
        previousButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                showYear(getYear() - 1);
            }
        });
        FlatButton nextButton = new FlatButton("\u25B6");
        nextButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                showYear(getYear() + 1);
            }
        });
        yearLabel.setStyle("-fx-font-weight:bold;-fx-font-size:1.3em;");
        HBox navigationBar = new HBox(10, previousButton, yearLabel, nextButton);
        navigationBar.setAlignment(Pos.CENTER);

        // Weekday names above the day columns, Monday first like the month rows.
        HBox weekdayRow = new HBox();
        Region nameSpace = new Region();
        // A spacer as wide as the month name column, so the weekday labels sit over the day
        // columns.
        MonthRow.setFixedWidth(nameSpace, MonthRow.NAME_WIDTH);
        weekdayRow.getChildren().add(nameSpace);
        // Any Monday works; only its weekday names are used, in the default locale.
        LocalDate monday = new LocalDate().withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < MonthRow.COLUMNS; i++) {
            // i % 7 repeats Monday to Sunday across the 37 columns, matching the layout of
            // MonthRow.
            String name = monday.plusDays(i % 7).dayOfWeek().getAsShortText();
            // Keeps at most two letters; Math.min guards names shorter than two.
            Label weekdayLabel = new Label(name.substring(0, Math.min(2, name.length())));
            weekdayLabel.setStyle("-fx-font-size:9px;-fx-text-fill:#808080;");
            weekdayLabel.setAlignment(Pos.CENTER);
            weekdayLabel.setPrefWidth(DayCell.CELL_SIZE);
            weekdayLabel.setMinWidth(0);
            weekdayLabel.setMaxWidth(Double.MAX_VALUE);
            HBox.setHgrow(weekdayLabel, Priority.ALWAYS);
            weekdayRow.getChildren().add(weekdayLabel);
        }

        monthBox.setStyle("-fx-border-color:#d0d0d0;-fx-border-width:1 0 0 1;");
        VBox.setVgrow(monthBox, Priority.ALWAYS);
        setSpacing(4);
        setPadding(new Insets(5));
        getChildren().addAll(navigationBar, weekdayRow, monthBox);

        // Sets the year before the buttons can call getYear, which unboxes it.
        showYear(new LocalDate().getYear());
    }

    /**
     * @return the displayed year; it changes when the user moves to another year
     */
    public ReadOnlyObjectProperty<Integer> getYearProperty() {
        return year.getReadOnlyProperty();
    }

    public int getYear() {
        return year.get();
    }

    /**
     * Sets the factory and replaces every cell with one made by it
     */
    public void setDayCellFactory(DayCellFactory dayCellFactory) {
        this.dayCellFactory = dayCellFactory;
        // Rebuilds the displayed year: the old cells and their content are dropped, and the year
        // property is not set, so its listeners are not told.
        build(getYear());
    }

    /**
     * @return the cell of the date, or null when the date is not in the displayed year
     */
    public DayCell getCell(LocalDate date) {
        // Only the year is compared; every month and day of that year has a row and cell.
        if (date.getYear() != getYear()) {
            return null;
        }
        return monthRows.get(date.getMonthOfYear() - 1).getCell(date.getDayOfMonth());
    }

    /**
     * Calls {@link DayCell#clear()} on every cell
     */
    public void clear() {
        for (MonthRow row : monthRows) {
            for (DayCell cell : row.getCells()) {
                cell.clear();
            }
        }
    }

    /**
     * The cells of the new year are built before the year property changes, so its listeners
     * already find them.
     */
    private void showYear(int newYear) {
        build(newYear);
        year.set(newYear);
    }

    private void build(int newYear) {
        // Old rows are discarded, not reused; setAll below swaps them out of the box in one
        // change.
        monthRows.clear();
        for (int month = 1; month <= 12; month++) {
            MonthRow row = new MonthRow(newYear, month);
            row.fill(dayCellFactory);
            monthRows.add(row);
        }
        monthBox.getChildren().setAll(monthRows);
        yearLabel.setText(String.valueOf(newYear));
    }
}
