package talneno.periodization.model.workout;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

/**
 * Job 10's rule for the planner's and the report's periods: a planned workout is in a period when
 * its day is from the first to the last day, both included, whatever its time of day.
 */
public class SubjectWorkoutTest {

    @Test
    public void overlapsTakesBothEndDaysOfThePeriodAndNoDayOutside() {
        LocalDate first = new LocalDate(2024, 2, 1);
        LocalDate last = new LocalDate(2024, 2, 29);
        assertTrue(on(first).overlaps(first, last));
        assertTrue(on(new LocalDate(2024, 2, 14)).overlaps(first, last));
        assertTrue(on(last).overlaps(first, last));
        assertFalse(on(first.minusDays(1)).overlaps(first, last));
        assertFalse(on(last.plusDays(1)).overlaps(first, last));
        // A one-day period holds that day only.
        assertTrue(on(first).overlaps(first, first));
        assertFalse(on(first.plusDays(1)).overlaps(first, first));

        // the SQL function's form, as the planner's one-day query calls it (00:00:00 to 23:59:59)
        long dayStart = first.toDateTimeAtStartOfDay().getMillis();
        long dayEnd = first.toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).getMillis();
        // The SQL form compares milliseconds: a workout at the first instant of the day is in.
        assertTrue(SubjectWorkout.overlaps(dayStart, dayStart, dayEnd));
        // One millisecond before the start is out.
        assertFalse(SubjectWorkout.overlaps(dayStart - 1, dayStart, dayEnd));
        // The next midnight is after 23:59:59 and so is out.
        assertFalse(SubjectWorkout.overlaps(first.plusDays(1).toDateTimeAtStartOfDay().getMillis(), dayStart, dayEnd));
    }

    /**
     * Only the date is set, which is all that overlaps reads.
     */
    private static SubjectWorkout on(LocalDate date) {
        SubjectWorkout workout = new SubjectWorkout();
        workout.setDate(date);
        return workout;
    }
}
