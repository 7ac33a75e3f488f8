package talneno.periodization.model.workout;

import talneno.model.Entity;

/**
 * Named folder of workout cycles; groups nest through their parent group (null at top level).
 */
public class WorkoutCycleGroup extends Entity {

    protected String name = "";
    /**
     * Parent group, or null at top level; the link is kept as given.
     */
    protected WorkoutCycleGroup group;

    public WorkoutCycleGroup() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WorkoutCycleGroup getGroup() {
        return group;
    }

    public void setGroup(WorkoutCycleGroup group) {
        this.group = group;
    }

    @Override
    public String toString() {
        // Returns null if the name was set to null.
        return name;
    }
}
