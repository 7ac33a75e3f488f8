/*
 * Builds the interval views for one subject's workout, scaling them against heart-rate bounds
 * taken from every stored training zone as evaluated for that subject's VT assessment result.
 * Setting a subject workout triggers updateView, which acts only once both a view and a workout
 * are present. It computes the bounds once, then clears the view and adds one interval view and
 * controller per workout interval, all bound to the same two bound properties.
 */
package talneno.periodization.view.workout.template;

import java.util.List;

import javafx.beans.property.SimpleDoubleProperty;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.model.workout.WorkoutInterval;
import talneno.view.Controller;

public class SubjectWorkoutTemplateController extends Controller<WorkoutTemplateView>{
	protected SubjectWorkout subjectWorkout;
	
	/**
	 * Minus one marks bounds not yet computed; each interval view binds to these, so a later value
	 * reaches every view.
	 */
	protected SimpleDoubleProperty maxBeat = new SimpleDoubleProperty(-1);
	protected SimpleDoubleProperty minBeat = new SimpleDoubleProperty(-1);
	
	
	public SubjectWorkout getSubjectWorkout()
	{
		return subjectWorkout;
	}
	public void setSubjectWorkout(SubjectWorkout subjectWorkout)
	{
		this.subjectWorkout = subjectWorkout;
		this.updateView();
	}

	@Override
	public void update() 
	{	
	}
	
	public void beforeSetView() 
	{
	}
	
	public void afterSetView()
	{
	}
	
	
	public void reloadModel() 
	{
	}

	public void storeModel()
	{
	}
	
	public void updateView()
	{	
		if(getView()!=null && getSubjectWorkout()!=null)
		{
			if(maxBeat.get()==-1)
			{
				List<TrainingZone> zones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());
				
				double maxValue = -1;
				// Starting at Double.MAX_VALUE lets the first zone's lower end replace it, e.g.
				// zones 100–130 and 130–160 give min 100, max 160; with no zones, max stays -1 and
				// the bounds are computed again next call.
				double minValue = Double.MAX_VALUE;
				for(TrainingZone z : zones)
				{
					int[] fromTo = z.getFromTo(getSubjectWorkout().getVtAssessment().getVtAssessmentResult());
					if(fromTo[1]>maxValue)
					{
						 maxValue = fromTo[1];
					}
					if(fromTo[0]<minValue)
					{
						 minValue = fromTo[0];
					}
				}
				maxBeat.set(maxValue);
				minBeat.set(minValue);	
			}
			getView().clear();
			for(WorkoutInterval wInterval: getSubjectWorkout().getWorkout().getIntervals())
			{
				SubjectIntervalTemplateView itView = new SubjectIntervalTemplateView();
				itView.maxBeat.bind(maxBeat);
				itView.minBeat.bind(minBeat);				
				SubjectIntervalTemplateController itViewC = new SubjectIntervalTemplateController();
				itViewC.setInterval_SubjectWorkout(wInterval, getSubjectWorkout());
				itView.setController(itViewC);
				
				getView().addIntervalTemplate(itView);
			}
		}
	}
	
	
}
