/*
 * Read-only presenter for an interval in the context of a SubjectWorkout. It installs no handlers
 * and stores nothing. updateView fills the name, colour and duration, sets the bar height from
 * getFromTo with the subject's VT assessment result, and writes the two ends of that range into
 * the fromHR and toHR labels.
 */
package talneno.periodization.view.workout.template;

import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.WorkoutInterval;
import talneno.view.Controller;

public class SubjectIntervalTemplateController extends Controller<SubjectIntervalTemplateView>
{

    protected SubjectWorkout subjectWorkout;
    protected WorkoutInterval interval;

    public SubjectIntervalTemplateController()
    {
    }

    /**
     * Sets both values before refreshing, because updateView needs the interval and the subject
     * workout together.
     */
    public void setInterval_SubjectWorkout(WorkoutInterval interval, SubjectWorkout subjectWorkout)
    {
        this.subjectWorkout = subjectWorkout;
        this.interval = interval;
        updateView();
    }

    public WorkoutInterval getInterval()
    {
        return interval;

    }

    public SubjectWorkout getSubjectWorkout()
    {
        return subjectWorkout;

    }

    @Override
    public void beforeSetView()
    {
    }

    @Override
    public void afterSetView()
    {
    }

    @Override
    public void reloadModel()
    {
    }

    @Override
    public void storeModel()
    {
    }

    @Override
    public void updateView()
    {
        // Any missing piece leaves the view as it was. getVtAssessment() must also return non-null
        // for the calls below.
        if (getView() != null && getInterval() != null && getSubjectWorkout() != null)
        {
            // The second element sets the bar height, the same value written into toHR below.
            getView().intervalMaxBeat.set(getInterval().getFromTo(getSubjectWorkout().getVtAssessment().getVtAssessmentResult())[1]);
            getView().nameTextField.setText(getInterval().getName());
            getView().baseRectangle.setFill(getInterval().getTrainingZone().getColor());
            getView().durationTimeTextField.setSeconds(getInterval().getDuration());
            int[] fromTo = getInterval().getFromTo(subjectWorkout.getVtAssessment().getVtAssessmentResult());

            // Example: a fromTo of {140, 160} shows "140" and "160".
            getView().fromHR.setText(String.valueOf(fromTo[0]));
            getView().toHR.setText(String.valueOf(fromTo[1]));


        }
    }
}
