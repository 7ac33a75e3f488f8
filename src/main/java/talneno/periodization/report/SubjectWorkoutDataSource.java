/*
 * Feeds a list of subject workouts to the JasperReports engine one row per workout; the engine
 * calls next() to step forward and getFieldValue for each field of the current row. Setting the
 * list precomputes two header values, the subject's name and a date range, from its first and last
 * entries, and rewinds the cursor. Per-row fields are read from the workout at the cursor.
 */
package talneno.periodization.report;

import java.util.List;
import java.util.ResourceBundle;

import talneno.periodization.model.workout.SubjectWorkout;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.joda.time.LocalDate;

public class SubjectWorkoutDataSource implements JRDataSource{
    
    private List<SubjectWorkout> subjectWorkoutList;
    
    private String subjectName;
    private String from_to_date;
    
    /**
     * Cursor into the list; -1 means before the first row, so the first next() lands on index 0.
     */
    private int currentIndex=-1;

    public SubjectWorkoutDataSource(List<SubjectWorkout> subjectWorkoutList) {
        setSubjectWorkoutList(subjectWorkoutList);
    }
    
    
    public List<SubjectWorkout> getSubjectWorkoutList() {
        return subjectWorkoutList;
    }

    public void setSubjectWorkoutList(List<SubjectWorkout> subjectWorkoutList) {
        this.subjectWorkoutList = subjectWorkoutList;
        // On a null or empty list the two header values keep whatever they held before, which is
        // null for a new instance.
        if(subjectWorkoutList!=null && subjectWorkoutList.size()>0){
           subjectName = subjectWorkoutList.get(0).getVtAssessment().getSubject().getName();
           LocalDate fromDate = subjectWorkoutList.get(0).getDate();
           LocalDate toDate = subjectWorkoutList.get(subjectWorkoutList.size()-1).getDate();
           ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
           // Both dates use the bundle's dateFormat pattern, joined by the bundle's word for "to",
           // giving "<first date> <to> <last date>".
           from_to_date = fromDate.toString(rb.getString("dateFormat"))+" "+rb.getString("to")+" "+toDate.toString(rb.getString("dateFormat"));
        }
        currentIndex=-1;
    }

    @Override
    public boolean next() throws JRException {
        // With three entries the cursor moves to 0, 1 and 2, and the fourth call returns false; a
        // null list yields no rows.
        if(subjectWorkoutList!=null && currentIndex<subjectWorkoutList.size()-1){
            currentIndex++;
            return true;
        }
        return false;
    }

    @Override
    public Object getFieldValue(JRField jrf) throws JRException {
        // Reads the row at the cursor before looking at the field name, so it must only be called
        // after next() returned true.
        SubjectWorkout sw = subjectWorkoutList.get(currentIndex);
         if(jrf.getName().equals("subjectName")){
             return subjectName;
         }else if(jrf.getName().equals("from_to_date")){
             return from_to_date;
         }else if (jrf.getName().equals("current_date")){
             ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
             return sw.getDate().toString(rb.getString("dateFormat"));
         }else if(jrf.getName().equals("current_workout_name")){
             String w = sw.getWorkout().getName();
             // strip a trailing numeric suffix, if any
             if(w.lastIndexOf(" ")>=0){
                 // The substring starts at the space, so trim drops it: "Sprint 3" gives "3",
                 // which parses, and the name becomes "Sprint"; "Sprint A" fails to parse and is
                 // returned unchanged, as is a name with no space.
                 String lastPart = w.substring(w.lastIndexOf(" ")).trim();
                 try{
                     Integer.parseInt(lastPart);
                     w = w.substring(0,w.lastIndexOf(" "));
                 }catch(NumberFormatException ex){
                 }
             }
             
             return w;
         }else if (jrf.getName().equals("current_note")){
             return sw.getWorkout().getNotes();
         }else if (jrf.getName().equals("current_template_image")){
             return sw.getWorkout().toAWT_BufferedImage(sw.getVtAssessment().getVtAssessmentResult());
         }
         return null;
     }
}
