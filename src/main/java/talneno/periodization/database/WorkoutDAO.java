/*
 * Reads and deletes workout records: subject workouts, base workouts with their intervals, and the
 * group trees of workouts and workout cycles. Group lookups treat a null parent as group IS NULL,
 * so null lists the top level and a group lists its direct children. The two getSubjectWorkout
 * overloads pass dateMillis and a start/end pair to the overlaps function registered by
 * LocalDBFPeriodization. Most methods log exceptions and return an empty list;
 * deleteSubjectWorkout has no catch, so its exceptions reach the caller.
 */
package talneno.periodization.database;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.database.DBFacade;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.SubjectWorkoutCycle;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutCycle;
import talneno.periodization.model.workout.WorkoutCycleGroup;
import talneno.periodization.model.workout.WorkoutGroup;
import talneno.periodization.model.workout.WorkoutInterval;

import org.joda.time.DateTime;

public class WorkoutDAO {

    /**
     * A workout that belongs to a cycle causes each workout listed in that cycle, and then the
     * cycle itself, to be deleted, so removing one session removes the whole cycle. A workout with
     * no cycle is deleted alone.
     */
    public static void deleteSubjectWorkout(SubjectWorkout workout, DBFacade db) {
        if (workout.getSubjectWorkoutCycle() != null) {
            SubjectWorkoutCycle cycle = workout.getSubjectWorkoutCycle();
            for (SubjectWorkout w : cycle.getSubjectWorkoutList()) {
                db.delete(w);
            }
            db.delete(cycle);
        } else {
            db.delete(workout);
        }

    }

    public static void deleteWorkout(Workout workout, DBFacade db) {
        try {

            // Subject workouts built on this base workout are deleted first, then the workout,
            // then its intervals. The intervals are read from the in-memory object after its
            // record is gone.
            String queryString = "SELECT * FROM SubjectWorkout WHERE ( baseWorkout = \""
                                   + workout.getRid() + "\" )";
            List<SubjectWorkout> subjectWorkoutList = db.query(queryString);
            for (SubjectWorkout wp : subjectWorkoutList) {
                db.delete(wp);
            }
            db.delete(workout);

            
            for (WorkoutInterval interval : workout.getIntervals()) {
                // The intervals are deleted through the shared local facade from
                // DBFFPeriodization, not through the db argument.
                DBFFPeriodization.getInstance().getLocal().delete(interval);
            }

        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A null parent returns the top-level groups; otherwise it returns only the direct children of
     * the parent.
     */
    public static List<WorkoutGroup> getAllWorkoutGroup(WorkoutGroup parentGroup, DBFacade db) {
        try {
            String queryString = "SELECT * FROM WorkoutGroup ";
            if (parentGroup != null) {
                queryString += "WHERE ( group = \"" + parentGroup.getRid() + "\" )";
            } else {
                queryString += "WHERE ( group is NULL )";
            }
            List<WorkoutGroup> workoutGroupList = db.query(queryString);
            return workoutGroupList;
        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<WorkoutGroup>();
        }
    }

    public static List<Workout> getAllWorkout(WorkoutGroup group, DBFacade db) {
        try {
            // A null group throws inside the try, so the call logs the error and returns an empty
            // list.
            String queryString = "SELECT * FROM Workout WHERE ( group = \""
                    + group.getRid() + "\" )";
            List<Workout> workoutList = db.query(queryString);
            return workoutList;
        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<Workout>();
        }
    }

    /**
     * A null assessment returns an empty list without running a query, and so does a query error
     * after it is logged. The result has no ORDER BY.
     */
    public static List<SubjectWorkout> getSubjectWorkout(VTAssessment vtAssessment, int year, DBFacade db) {
        if (vtAssessment != null) {
            try {
                // The end bound is midnight starting 31 December; overlaps compares calendar days
                // and includes the end day, so for a year Y the range is every day from Y-01-01 to
                // Y-12-31 in the default time zone.
                DateTime start = new DateTime(year, 1, 1, 0, 0, 0);
                DateTime end = new DateTime(year, 12, 31, 0, 0, 0);
                String queryString = "SELECT * FROM SubjectWorkout"
                        + " WHERE ( overlaps(dateMillis," + start.getMillis() + "," + end.getMillis() + ") = true )"
                        + " AND ( vtAssessment = \"" + vtAssessment.getRid() + "\" )";
                List<SubjectWorkout> workoutList = db.query(queryString);
                return workoutList;
            } catch (Exception ex) {
                Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return new ArrayList<SubjectWorkout>();
    }

    /**
     * The year, month and day are read from the date in its own zone, then rebuilt in the default
     * zone. For example, 2024-03-15T14:30 gives a start of 2024-03-15T00:00:00 and an end of
     * 2024-03-15T23:59:59, and the date's time of day is dropped.
     */
    public static List<SubjectWorkout> getSubjectWorkout(VTAssessment vtAssessment, DateTime date, DBFacade db) {
        if (vtAssessment != null) {
            try {
                // Covers the whole calendar day of the date: overlaps compares calendar days, so
                // any time on that day, the final second's milliseconds included, is in the range.
                long start = new DateTime(date.getYear(), date.getMonthOfYear(),
                        date.getDayOfMonth(), 0, 0, 0).getMillis();
                long end = new DateTime(date.getYear(), date.getMonthOfYear(),
                        date.getDayOfMonth(), 23, 59, 59).getMillis();
                String queryString = "SELECT * FROM SubjectWorkout"
                        + " WHERE ( overlaps(dateMillis," + start + "," + end + ") = true )"
                        + " AND ( vtAssessment = \"" + vtAssessment.getRid() + "\" )";
                List<SubjectWorkout> workoutList = db.query(queryString);
                return workoutList;
            } catch (Exception ex) {
                Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return new ArrayList<SubjectWorkout>();
    }

    
    /**
     * Matches the name exactly, but only among the children of parentGroup, or among the top-level
     * groups when it is null. String concatenation turns a null name into the text null in the
     * query.
     */
    public static List<WorkoutCycleGroup> getWorkoutCycleGroup(String name, WorkoutCycleGroup parentGroup, DBFacade db) {
        try {
            //escape the name so it cannot break out of the quoted literal
            String escapedName = name == null ? null
                    : name.replace("\\", "\\\\").replace("\"", "\\\"");
            String queryString = "SELECT * FROM WorkoutCycleGroup WHERE ( name = \"" + escapedName + "\" ) AND ";
            if (parentGroup != null) {
                queryString += " ( group = \"" + parentGroup.getRid() + "\" )";
            } else {
                queryString += " ( group is NULL )";
            }
            List<WorkoutCycleGroup> workoutGroupList = db.query(queryString);
            return workoutGroupList;
        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<WorkoutCycleGroup>();
        }
    }
    
    /**
     * Works like getAllWorkoutGroup, but for cycle groups: a null parent lists the top level, and
     * a given group lists its direct children.
     */
    public static List<WorkoutCycleGroup> getAllWorkoutCycleGroup(WorkoutCycleGroup parentGroup, DBFacade db) {
        try {
            String queryString = "SELECT * FROM WorkoutCycleGroup ";
            if (parentGroup != null) {
                queryString += "WHERE ( group = \"" + parentGroup.getRid() + "\" )";
            } else {
                queryString += "WHERE ( group is NULL )";
            }
            List<WorkoutCycleGroup> workoutGroupList = db.query(queryString);
            return workoutGroupList;
        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<WorkoutCycleGroup>();
        }
    }

    /**
     * A null group throws inside the try, so the call logs the error and returns an empty list
     * instead of all cycles.
     */
    public static List<WorkoutCycle> getAllWorkoutCycle(WorkoutCycleGroup group, DBFacade db) {
        try {
            String queryString = "SELECT * FROM WorkoutCycle WHERE ( group = \""
                    + group.getRid() + "\" )";
            List<WorkoutCycle> workoutCycleList = db.query(queryString);
            return workoutCycleList;
        } catch (Exception ex) {
            Logger.getLogger(WorkoutDAO.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<WorkoutCycle>();
        }
    }

}
