/*
 * Fills the compiled subject-workouts report from the classpath with an empty parameter map and a
 * data source over the given workouts, returning the filled print, or null after logging when
 * loading or filling throws.
 */
package talneno.periodization.report;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import talneno.periodization.model.workout.SubjectWorkout;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class SubjectWorkoutReportFactory {
    public static JasperPrint buildReport(List<SubjectWorkout> subjectWorkoutList){
        HashMap parameters = new HashMap();
        SubjectWorkoutDataSource dataSource = new SubjectWorkoutDataSource(subjectWorkoutList);
        JasperPrint print = null;
        try {
            // The path is absolute, so the class used to look it up does not change which resource
            // is found.
            InputStream in = dataSource.getClass().getResourceAsStream("/talneno/resource/periodization/SubjectWorkouts.jasper");  
            print = JasperFillManager.fillReport(in, parameters, dataSource);
        } catch (Exception ex) {
            Logger.getLogger(SubjectWorkoutReportFactory.class.getName()).log(Level.SEVERE,"erro ao montar o relat\u221a\u2265rio", ex);
        }
        return print;
    }
}
