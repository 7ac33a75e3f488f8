/*
 * Edits a workout's interval list as a row of interval views with add and remove buttons.
 * updateView rebuilds the row from the workout's intervals, binding every interval view to shared
 * heart-rate bounds drawn from the stored training zones. The buttons change the row at once but
 * only queue the matching change to the workout's interval list as an operation. store has each
 * interval controller store before this controller's own store runs, and storeModel writes the
 * workout to the local database.
 */
package talneno.periodization.view.workout.template;

import java.util.List;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutInterval;
import talneno.util.OperationQueue;
import talneno.view.Controller;

import org.joda.time.Minutes;

public class WorkoutTemplateController extends Controller<WorkoutTemplateView>{
	protected Workout workout;
	
	protected SimpleDoubleProperty maxBeat = new SimpleDoubleProperty(-1);
	protected SimpleDoubleProperty minBeat = new SimpleDoubleProperty(-1);
	
	public Workout getWorkout()
	{
		return workout;
	}
	public void setWorkout(Workout workout)
	{
		this.workout = workout;
		this.updateView();
	}

	@Override
	public void update() 
	{
		super.update();
		
		// Each interval view's controller is refreshed after this controller's own update.
		for(IntervalTemplateView view: getView().intervalTemplateViewList)
		{
			view.getController().update();
		}
	}
	
	public void beforeSetView() 
	{
	}
	
	public void afterSetView()
	{	
		if(getView()!= null)
		{
			// Handlers are wired only once a view is present, since both buttons belong to the
			// view.
			getView().addButton.setOnAction(new EventHandler<ActionEvent>() {
	
				@Override
				public void handle(ActionEvent t) 
				{
					// An interval takes the first stored zone; with no zone stored, none is added.
					List<TrainingZone> zones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());
					if(zones.isEmpty())
					{
						return;
					}
					
					// Final so the queued operation below can capture it; a new interval lasts one
					// minute with an end percentage of 0.1.
					final WorkoutInterval wInterval = new WorkoutInterval();
					wInterval.setDuration(Minutes.ONE);
					wInterval.setEndPercentage(0.1);
					wInterval.setTrainingZone(zones.get(0));
	
					IntervalTemplateView itView = new IntervalTemplateView();
					itView.maxBeat.bind(maxBeat);
					itView.minBeat.bind(minBeat);				
					IntervalTemplateController itViewC = new IntervalTemplateController();
					itViewC.setInterval(wInterval);
					itView.setController(itViewC);
					
					getView().addIntervalTemplate(itView);
					
					// Adding WorkoutInterval to Workout
					operationQueue.offer(new OperationQueue.Operation() {
						
						@Override
						public void doIt() 
						{
							getWorkout().getIntervals().add(wInterval);
						}
					});
				}
			});
	
			getView().removeButton.setOnAction(new EventHandler<ActionEvent>() {
	
				@Override
				public void handle(ActionEvent t) 
				{
					// With no interval views shown, the click does nothing.
					if(getView().intervalTemplateViewList.size()>0)
					{
						// Only the last interval view is removed; its controller holds the
						// interval that the queued operation later takes out of the workout.
						final IntervalTemplateView itView = getView().intervalTemplateViewList.get(getView().intervalTemplateViewList.size()-1);
						getView().removeIntervalTemplate(itView);
						
						// Removing WorkoutInterval from Workout
						operationQueue.offer(new OperationQueue.Operation() {
							
							@Override
							public void doIt() 
							{
								getWorkout().getIntervals().remove(((IntervalTemplateController)itView.getController()).getInterval());
							}
						});
					}
				}
			});
		}
	}	
	
	@Override
	public void store() 
	{
		// Every interval controller stores its part before super.store runs.
		for(IntervalTemplateView itv: getView().getIntervalTemplateViewList())
		{
			itv.getController().store();
		}
		
		super.store();
	}
	
	public void reloadModel() 
	{
	}

	public void storeModel()
	{
		DBFFPeriodization.getInstance().getLocal().store(workout);
	}
	
	public void updateView()
	{
		if(getView()!=null && getWorkout()!=null)
		{
			// Bounds are computed only while maxBeat is still -1; each zone is asked for its range
			// with a null argument, and the lowest lower end and highest upper end become minBeat
			// and maxBeat, so with no zones they stay -1 and Double.MAX_VALUE and are recomputed
			// next call.
			if(maxBeat.get()==-1)
			{
				List<TrainingZone> zones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());
				
				double maxValue = -1;
				double minValue = Double.MAX_VALUE;
				for(TrainingZone z : zones)
				{
					int[] fromTo = z.getFromTo(null);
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
			// Clearing first means repeated calls replace the row instead of appending duplicate
			// views.
			getView().clear();
			for(WorkoutInterval wInterval: getWorkout().getIntervals())
			{
				IntervalTemplateView itView = new IntervalTemplateView();
				itView.maxBeat.bind(maxBeat);
				itView.minBeat.bind(minBeat);				
				IntervalTemplateController itViewC = new IntervalTemplateController();
				itViewC.setInterval(wInterval);
				itView.setController(itViewC);
				
				getView().addIntervalTemplate(itView);
			}
		}
	}
}
