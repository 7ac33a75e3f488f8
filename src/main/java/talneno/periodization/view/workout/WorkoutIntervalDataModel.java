/*
 * Adapts a WorkoutInterval for an editor using form units. Training zones are a 1-based index into
 * the local database's zone list, the end percentage is scaled by 100, and the duration is given
 * in whole minutes. The zone list is loaded once in the constructor, so the index mapping stays
 * fixed for this object's lifetime even if zones change in the database.
 */
package talneno.periodization.view.workout;

import java.util.List;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.model.workout.WorkoutInterval;

public class WorkoutIntervalDataModel {
	
	protected WorkoutInterval workoutInterval;
	protected List<TrainingZone> trainingZones;
	
	public WorkoutIntervalDataModel(WorkoutInterval workoutInterval) {
		trainingZones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());
		this.workoutInterval=workoutInterval;
	}
	
	public void setTrainingZone(Integer zone) {
		// Valid indices are 1 through the list size; e.g. 1 picks the first zone. 0, negatives and
		// indices past the end leave the interval's zone unchanged.
		if(zone>0 && zone<=trainingZones.size())
			workoutInterval.setTrainingZone(trainingZones.get(zone-1));
	}
	
	public void setName(String name) {
		workoutInterval.setName(name);
	}
	
	public void setEndPercentage(double endPercentage) {
		// The form value is a percent and the model stores a fraction, e.g. 75 → 0.75;
		// getEndPercentage multiplies back.
		workoutInterval.setEndPercentage(endPercentage/100);
	}
	
	public void setDuration(Integer minutes) {
	}
	
	public Integer getTrainingZone() {
		// 1-based, as setTrainingZone takes it; 0 when the zone is not in the list, which
		// setTrainingZone ignores.
		return trainingZones.indexOf(workoutInterval.getTrainingZone()) + 1;
	}
	
	public String getName() {
		return workoutInterval.getName();
	}
	 
	public double getEndPercentage() {
		return workoutInterval.getEndPercentage()*100;
	}
	
	public Integer getDuration() {
		// Integer division truncates to whole minutes, e.g. 150 seconds → 2.
		return Long.valueOf(workoutInterval.getDuration().getSeconds()/60).intValue();
	}
	
	
}
