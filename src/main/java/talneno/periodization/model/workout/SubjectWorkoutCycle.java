/*
 * A subject's copy of a workout cycle, holding one SubjectWorkout per workout of the template
 * cycle.
 */
package talneno.periodization.model.workout;

import java.util.ArrayList;
import java.util.List;

import talneno.model.Entity;
import talneno.periodization.model.assessment.VTAssessment;

public class SubjectWorkoutCycle extends Entity{

	protected WorkoutCycle workoutCycle;
	protected List<SubjectWorkout> subjectWorkoutList = new ArrayList<SubjectWorkout>();

	public SubjectWorkoutCycle(){
		super();
	}

	/**
	 * Builds one SubjectWorkout per workout in the cycle's current list, in the same order, each
	 * pointing back to this cycle and sharing the given assessment; later changes to the cycle's
	 * list are not picked up.
	 */
	public SubjectWorkoutCycle(WorkoutCycle workoutCycle, VTAssessment vtAssessment){
		this.workoutCycle = workoutCycle;
		for( Workout w : workoutCycle.getWorkoutList()){
			subjectWorkoutList.add(new SubjectWorkout(this, w, vtAssessment));
		}
	}

	/**
	 * Returns the live list; setSubjectWorkoutList replaces it without setting the back reference
	 * on the new entries.
	 */
	public List<SubjectWorkout> getSubjectWorkoutList(){
		return subjectWorkoutList;
	}
	public void setSubjectWorkoutList(List<SubjectWorkout> subjectWorkouts){
		this.subjectWorkoutList = subjectWorkouts;
	}
	public WorkoutCycle getWorkoutCycle(){
		return workoutCycle;
	}
	public void setWorkoutCycle(WorkoutCycle workoutCycle){
		this.workoutCycle = workoutCycle;
	}
}
