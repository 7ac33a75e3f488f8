/*
 * Builds planner workouts for one calendar year, giving all workouts of one cycle a single shared
 * hover property so that their labels highlight together. One method works on a single given
 * cycle. The other loads an assessment's workouts for the year from the database and groups them
 * by cycle, and workouts outside a cycle get no hover property.
 */
package talneno.periodization.view.planner;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleBooleanProperty;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.workout.SubjectWorkout;
import talneno.periodization.model.workout.SubjectWorkoutCycle;

public class PlannerWorkoutFactory {

    public static List<PlannerWorkout> getPlannerWorkouts(SubjectWorkoutCycle cycle, int year){

        List<PlannerWorkout> returnedList = new ArrayList<>();
        // One property for the whole cycle; a cycle with no workouts in the year gives an empty
        // list.
        final SimpleBooleanProperty hoverProp= new SimpleBooleanProperty(false);

        for(SubjectWorkout cycleW:cycle.getSubjectWorkoutList()){
            if(cycleW.getDate().getYear()==year){
                PlannerWorkout pw = new PlannerWorkout(hoverProp, cycleW);
                returnedList.add(pw);
            }
        }

        return returnedList;

    }

    public static List<PlannerWorkout> getPlannerWorkouts(VTAssessment vtAssessment,int year){
        List<SubjectWorkout> workoutList = WorkoutDAO.getSubjectWorkout(vtAssessment,year, DBFFPeriodization.getInstance().getLocal());
        List<SubjectWorkout> processedList = new ArrayList<>();

        List<PlannerWorkout> returnedList = new ArrayList<>();

        for(SubjectWorkout sw:workoutList) {
            // Workouts already added while their cycle was expanded are skipped, so each cycle is
            // expanded once; contains compares with SubjectWorkout's equals.
            if(!processedList.contains(sw)){
                if(sw.getSubjectWorkoutCycle()==null){
                    processedList.add(sw);
                    PlannerWorkout pw = new PlannerWorkout(sw);
                    returnedList.add(pw);
                }else{
                    final SimpleBooleanProperty hoverProp= new SimpleBooleanProperty(false);

                    // The cycle is expanded from the cycle's own list, not from workoutList,
                    // keeping only workouts dated in the given year.
                    for(SubjectWorkout cycleW:sw.getSubjectWorkoutCycle().getSubjectWorkoutList()){
                        if(cycleW.getDate().getYear()==year){
                            processedList.add(cycleW);
                            PlannerWorkout pw = new PlannerWorkout(hoverProp, cycleW);
                            returnedList.add(pw);
                        }
                    }
                }
            }
        }



        return returnedList;

    }
}
