/*
 * Pairs a subject workout with an optional boolean hover property. PlannerDayCell highlights
 * together all workouts holding the same property instance, while a null property lets a label
 * highlight only itself.
 */
package talneno.periodization.view.planner;

import javafx.beans.property.SimpleBooleanProperty;

import talneno.periodization.model.workout.SubjectWorkout;

public class PlannerWorkout {

    protected SimpleBooleanProperty hover;
    protected SubjectWorkout subjectWorkout;

    public PlannerWorkout(SimpleBooleanProperty hover, SubjectWorkout subjectWorkout) {
        this.hover = hover;
        this.subjectWorkout = subjectWorkout;
    }

    /**
     * Leaves hover null, so the workout's label highlights alone.
     */
    public PlannerWorkout(SubjectWorkout subjectWorkout) {
        this.subjectWorkout = subjectWorkout;
    }

    public SimpleBooleanProperty getHover() {
        return hover;
    }

    public void setHover(SimpleBooleanProperty hover) {
        this.hover = hover;
    }

    public SubjectWorkout getSubjectWorkout() {
        return subjectWorkout;
    }

    public void setSubjectWorkout(SubjectWorkout subjectWorkout) {
        this.subjectWorkout = subjectWorkout;
    }

}
