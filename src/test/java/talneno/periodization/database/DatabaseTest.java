/*
 * Runs one scenario against the local database facade. A workout stored in a new group is listed
 * back for that group. A planned workout is found by the subject workout query for its own day but
 * not for the following week. Deleting a trainer leaves its subject with no trainers, drops it
 * from the trainer list and makes its login unknown. The steps must run in this order, since the
 * planned workout needs both the stored workout and the subject's assessment.
 */
package talneno.periodization.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

import talneno.database.LocalDBFacade;
import talneno.database.SecurityProfileDAO;
import talneno.model.person.Sex;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.person.Subject;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutGroup;
import talneno.periodization.view.ProgramTest;

/**
 * The database facade (LocalDBFacade) runs the DAOs' SQL: records saved in this run are found by
 * their quoted record ids, and TrainerDAO.delete detaches the trainer from its subjects before it
 * deletes the trainer and its profile. The planner, the trees and the report rest on it.
 */
public class DatabaseTest extends ProgramTest {

    @Test
    public void theDAOsFindRecordsSavedInThisRunAndDeleteATrainerFromItsSubjects() {
        // The group was just created, so the one-element list shows that only this workout is
        // found for it.
        LocalDBFacade db = DBFFPeriodization.getInstance().getLocal();
        WorkoutGroup group = new WorkoutGroup();
        group.setName("Drills");
        Workout workout = new Workout();
        workout.setName("Sprint drills");
        workout.setGroup(group);
        db.store(workout);
        assertEquals(Collections.singletonList(workout), WorkoutDAO.getAllWorkout(group, db));

        Trainer trainer = new Trainer("Joana Dias", Sex.FEMALE);
        trainer.getSecurityProfile().setUsername("joana");
        trainer.getSecurityProfile().setPassword("secret");
        Subject subject = new Subject();
        subject.setName("Luis Melo");
        subject.getTrainerList().add(trainer);
        VTAssessment assessment = subject.addVTAssessment();
        db.store(subject);
        LocalDate day = new LocalDate(2025, 5, 14);
        SubjectWorkout planned = new SubjectWorkout(workout, assessment);
        planned.setDate(day);
        db.store(planned);
        // Start and end are the same midnight, and the test expects the workout dated that day to
        // be returned all the same.
        assertEquals(Collections.singletonList(planned), SubjectWorkoutDAO.get(assessment,
                day.toDateTimeAtStartOfDay(), day.toDateTimeAtStartOfDay(), db));
        // A range that begins the next day must not pick up the workout.
        assertTrue(SubjectWorkoutDAO.get(assessment, day.plusDays(1).toDateTimeAtStartOfDay(),
                day.plusDays(7).toDateTimeAtStartOfDay(), db).isEmpty());

        TrainerDAO.delete(trainer, db);
        // The subject is read back by name rather than reused, so the check sees what was stored
        // after the delete, not the object held in memory.
        List<Subject> subjects = db.query("SELECT FROM Subject WHERE name = ?", "Luis Melo");
        assertTrue(subjects.get(0).getTrainerList().isEmpty());
        for (Trainer left : TrainerDAO.getAll(db)) {
            assertFalse("Joana Dias".equals(left.getName()));
        }
        // The profile is looked up by the username set above; null shows that it was deleted
        // together with the trainer.
        assertNull(SecurityProfileDAO.get("joana", db));
    }
}
