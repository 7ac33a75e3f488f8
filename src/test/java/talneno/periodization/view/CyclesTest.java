/*
 * Logs in and checks the shape of the two cycle trees. It then stores a subject for the logged-in
 * trainer, selects it and drops a microcycle on a planner day. The drop is a text that holds the
 * cycle's record id. The test then expects the day's first planned workout to belong to that
 * cycle, and the assessment's year to hold one planned workout for each workout of the cycle.
 */
package talneno.periodization.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.WorkoutCycle;
import talneno.periodization.model.workout.WorkoutCycleGroup;
import talneno.periodization.view.planner.PlannerDayCell;
import talneno.view.control.calendar.annual.YearCalendarD;
import talneno.view.control.treeview.TreeItem;

/**
 * Job 9: the Microcycles tree holds its group's cycles, the Mesocycles tree nested groups of
 * cycles, and a cycle dropped on the planner is planned.
 */
public class CyclesTest extends ProgramTest {

    @Test
    public void theCycleTreesHoldGroupsAndCyclesAndADroppedCycleIsPlanned() {
        PeriodizationView view = openLoggedIn();
        TreeItem microcycles = view.microcyclesTreeView.getRoot();
        assertTrue(microcycles.getValue() instanceof WorkoutCycleGroup);
        // The microcycles tree's root holds the group itself, with cycles as its children.
        final WorkoutCycle cycle = (WorkoutCycle) microcycles.getChildren().get(0).getValue();
        // The mesocycles tree is one level deeper: groups sit under its root and cycles under the
        // groups.
        TreeItem mesocycleGroup = view.mesocyclesTreeView.getRoot().getChildren().get(0);
        assertTrue(mesocycleGroup.getValue() instanceof WorkoutCycleGroup);
        assertTrue(mesocycleGroup.getChildren().get(0).getValue() instanceof WorkoutCycle);

        final PeriodizationController controller = (PeriodizationController) view.getController();
        final Subject subject = new Subject();
        subject.setName("Ines Prado");
        subject.getTrainerList().add((Trainer) controller.securityProfile.getPerson());
        subject.addVTAssessment();
        DBFFPeriodization.getInstance().getLocal().store(subject);
        fx(new FxStep() {
            @Override
            public void run() {
                controller.setSubject(subject);
            }
        });

        // The static current instance is replaced before the drop, so the drop starts from a new
        // instance.
        Periodization.currentInstance = new Periodization();
        YearCalendarD calendar = only(view, YearCalendarD.class);
        // A Monday in June of the year the calendar shows, so the day lies inside the calendar
        // whatever year that is.
        LocalDate monday = new LocalDate(calendar.getYear(), 6, 10).withDayOfWeek(DateTimeConstants.MONDAY);
        PlannerDayCell cell = (PlannerDayCell) calendar.getCell(monday);
        // The payload is the prefix followed by the cycle's record id; drop must report that the
        // cell took it.
        assertTrue(drop(cell, "WORKOUT_CYCLE_RID:" + cycle.getRid()));
        SubjectWorkout first = cell.getPlannerWorkoutList().get(0).getSubjectWorkout();
        assertEquals(cycle, first.getSubjectWorkoutCycle().getWorkoutCycle());
        assertEquals(cycle.getWorkoutList().get(0), first.getWorkout());
        // The count over the whole year matches the cycle's workout count, because the assessment
        // was created for this subject just above and holds no other planned workouts.
        assertEquals(cycle.getWorkoutList().size(), WorkoutDAO.getSubjectWorkout(
                controller.plannerController.getCurrentVTAssessment(), calendar.getYear(), DBFFPeriodization.getInstance().getLocal()).size());
    }
}
