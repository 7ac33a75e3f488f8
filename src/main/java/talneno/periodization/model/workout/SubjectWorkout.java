/*
 * Binds a base workout and the VT assessment that sets its heart-rate targets to a subject,
 * optionally inside a subject workout cycle and on a calendar day. The day is kept as epoch
 * milliseconds at the start of the day, with -1 meaning no date, and overlaps tests whether that
 * day falls inside a date range.
 */
package talneno.periodization.model.workout;

import talneno.model.Entity;
import talneno.periodization.model.assessment.VTAssessment;

import org.joda.time.LocalDate;

public class SubjectWorkout extends Entity {

	protected SubjectWorkoutCycle subjectWorkoutCycle;
	protected Workout baseWorkout;
	protected VTAssessment vtAssessment;
	/**
	 * -1 means no date; setDate and getDate convert between this value and LocalDate.
	 */
	protected long dateMillis = -1;

	public SubjectWorkout() {
		super();
	}

	public SubjectWorkout(Workout workout, VTAssessment vtAssessment) {
		super();
		this.baseWorkout = workout;
		this.vtAssessment = vtAssessment;
	}

	public SubjectWorkout(SubjectWorkoutCycle workoutCycle, Workout workout, VTAssessment vtAssessment) {
		super();
		this.subjectWorkoutCycle = workoutCycle;
		this.baseWorkout = workout;
		this.vtAssessment = vtAssessment;
	}

	public SubjectWorkoutCycle getSubjectWorkoutCycle() {
		return subjectWorkoutCycle;
	}

	public void setSubjectWorkoutCycle(SubjectWorkoutCycle subjectWorkoutCycle) {
		this.subjectWorkoutCycle = subjectWorkoutCycle;
	}

	public Workout getWorkout() {
		return baseWorkout;
	}

	public void setWorkout(Workout workout) {
		this.baseWorkout = workout;
	}

	public void setDate(LocalDate date) {
		if (date != null) {
			// Stores midnight of that day in the default time zone, so getDate gives back the same
			// day.
			dateMillis = date.toDateTimeAtStartOfDay().getMillis();
		} else {
			dateMillis = -1;
		}
	}

	public LocalDate getDate() {
		// -1 marks an unset date
		if (dateMillis == -1) {
			return null;
		}
		return new LocalDate(dateMillis);
	}

	public VTAssessment getVtAssessment() {
		return vtAssessment;
	}

	public void setVtAssessment(VTAssessment vtAssessment) {
		this.vtAssessment = vtAssessment;
	}

	/**
	 * Both bounds must be non-null; they are turned into midnight milliseconds before the static
	 * check.
	 */
	public boolean overlaps(LocalDate startDate, LocalDate endDate) {
		return overlaps(this.dateMillis, startDate.toDateTimeAtStartOfDay().getMillis(), endDate.toDateTimeAtStartOfDay().getMillis());
	}

	/**
	 * True when start <= day < end or day equals end, so both bounds are inclusive: range 1 to 7
	 * includes 1, 4 and 7 but not 8. Comparison is by calendar day, and if end is before start
	 * only the end day matches.
	 */
	public static boolean overlaps(long workoutDate, long startMillis, long endMillis) {
		LocalDate workoutLocalDate = new LocalDate(workoutDate);
		LocalDate startLocalDate = new LocalDate(startMillis);
		LocalDate endLocalDate = new LocalDate(endMillis);
		if (((workoutLocalDate.isAfter(startLocalDate) || workoutLocalDate.isEqual(startLocalDate)) && (workoutLocalDate.isBefore(endLocalDate))) || workoutLocalDate.isEqual(endLocalDate)) {
			return true;
		} else {
			return false;
		}
	}
}
