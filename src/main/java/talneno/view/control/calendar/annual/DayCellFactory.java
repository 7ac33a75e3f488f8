package talneno.view.control.calendar.annual;

/**
 * Creates the cells of a {@link YearCalendarD}.
 */
public interface DayCellFactory {

    /**
     * @param row the month row the cell belongs to
     * @param day the day of the month, from 1
     * @return a new cell for that day
     */
    DayCell getCell(MonthRow row, int day);
}
