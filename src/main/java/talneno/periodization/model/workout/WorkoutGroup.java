package talneno.periodization.model.workout;

import talneno.model.Entity;

/**
 * Named folder of workouts; groups nest through their parent group (null at top level).
 */
public class WorkoutGroup extends Entity {

    protected String name = "";
    /**
     * Parent group, or null at top level; the link is kept as given.
     */
    protected WorkoutGroup group;

    public WorkoutGroup() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WorkoutGroup getGroup() {
        return group;
    }

    public void setGroup(WorkoutGroup group) {
        this.group = group;
    }

    @Override
    public String toString() {
        // Returns null if the name was set to null.
        return name;
    }
}
