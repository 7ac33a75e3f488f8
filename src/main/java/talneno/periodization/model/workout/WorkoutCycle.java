/*
 * A named template listing workouts in order, with an optional group; SubjectWorkoutCycle copies
 * this list into per-subject workouts.
 */
package talneno.periodization.model.workout;

import java.util.ArrayList;
import java.util.List;

import talneno.model.Entity;

public class WorkoutCycle extends Entity {

	protected String name = "";
	protected WorkoutCycleGroup group;
	protected List<Workout> workoutList = new ArrayList<Workout>();

	/**
	 * Live list, edited directly by callers.
	 */
	public List<Workout> getWorkoutList(){
		return workoutList;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public WorkoutCycleGroup getGroup(){
		return group;
	}
	public void setGroup(WorkoutCycleGroup group){
		this.group = group;
	}

	public String toString(){
		return name;
	}
}
