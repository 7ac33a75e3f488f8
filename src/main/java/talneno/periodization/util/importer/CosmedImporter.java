/*
 * Reads an exported text report and copies five results into a VT assessment result: heart rate
 * two minutes into recovery, peak VO2 and heart rate, and VO2 and heart rate at the measured
 * anaerobic threshold. The file is first scanned in full for a signature line, then reopened and
 * read forward once, skipping to each section's marker text and taking the value between the first
 * "(" and ")" of chosen lines that contain "show". Nothing is written to the result until every
 * section has been read, and any exception is logged instead of thrown.
 */
package talneno.periodization.util.importer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.stage.FileChooser;

import talneno.periodization.model.assessment.VTAssessmentResult;

public class CosmedImporter implements Importer{

    /**
     * The sections must appear in this order because the single reader only moves forward: a
     * missing marker runs the reader to the end, every later loop then reads nothing, and the zero
     * defaults are what get stored.
     */
    public void importResult(VTAssessmentResult result, File file) {
        // Used for the decimal conversion below, which NumberFormat then parses in the same locale.
        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        int twoMinuteRecovery = 0;
        int vtHR = 0;
        int peakHR = 0;
        double vtVO2 = 0;
        double peakVO2 = 0;
        BufferedReader reader = null;
        try{
            if(accept(file)){
                reader = new BufferedReader(new FileReader(file));
                int columnIndex = -1;
                String line;
                // Null until the first timed line after the recovery marker, which fixes the
                // reference point.
                Double startTime = null;
                while((line = reader.readLine())!=null){
                    if(line.contains("show")&& line.contains("------- Recov")){
                        break;
                    }
                }
                while((line = reader.readLine())!=null){
                    // Timed lines carry an m:ss value in parentheses.
                    if(line.contains("show") && line.contains(":")){
                        if(startTime==null){
                            int start = line.indexOf("(")+1;
                            int end = line.indexOf(")");
                            String timeString = line.substring(start,end);
                            String[] ms = timeString.split(":");
                            // Minutes and seconds both count; "3:45" gives 3.75.
                            startTime = Integer.parseInt(ms[0]) + Double.parseDouble(ms[1])/60.0;
                        }else{
                            int start = line.indexOf("(")+1;
                            int end = line.indexOf(")");
                            String timeString = line.substring(start,end);
                            String[] ms = timeString.split(":");
                            double nextTime = Integer.parseInt(ms[0]) + Double.parseDouble(ms[1])/60.0;
                            //duas minutos apos o esforco maximo
                            if(nextTime-startTime>=2.0){
                                columnIndex = -1;
                                while((line = reader.readLine())!=null){
                                    if(line.contains("show")){
                                        columnIndex++;
                                        // Counting from -1, index 7 is the eighth "show" line
                                        // after the qualifying timed line, and it holds the heart
                                        // rate as an integer.
                                        if(columnIndex==7){
                                            start = line.indexOf("(")+1;
                                            end = line.indexOf(")");
                                            String twoMinuteRecovery_Str = line.substring(start,end);
                                            twoMinuteRecovery = Integer.parseInt(twoMinuteRecovery_Str);
                                            break;
                                        }
                                    }
                                }
                                // Leaves the timed-line loop once the qualifying time has been
                                // handled, whether or not the eighth line was found.
                                break;
                            }
                        }
                    }
                }
                while((line = reader.readLine())!=null){
                    if(line.contains("show") && line.contains("Peak value")){
                        break;
                    }
                }
                columnIndex = -1;
                // In the peak block the second "show" line (index 1) gives VO2 and the eighth
                // (index 7) gives heart rate, after which the loop stops; both checks run on the
                // same line, after the counter has moved.
                while((line = reader.readLine())!=null){
                    if(line.contains("show")){
                        columnIndex++;
                        if(columnIndex==1){
                            int start = line.indexOf("(")+1;
                            int end = line.indexOf(")");
                            String peakVO2_Str = line.substring(start,end);
                            // Either separator becomes the locale's, which parsing then reads.
                            peakVO2_Str = peakVO2_Str.replaceAll("\\.",String.valueOf(decimalSeparator));
                            peakVO2_Str = peakVO2_Str.replaceAll(",",String.valueOf(decimalSeparator));
                            peakVO2 = NumberFormat.getInstance().parse(peakVO2_Str).doubleValue();
                        }
                    }
                    if(line.contains("show")){
                        if(columnIndex==7){
                            int start = line.indexOf("(")+1;
                            int end = line.indexOf(")");
                            String peakHR_Str = line.substring(start,end);
                            peakHR = Integer.parseInt(peakHR_Str);
                            break;
                        }
                    }
                }

                while((line = reader.readLine())!=null){
                    if(line.contains("show") && line.contains("Measured Anaerobic Threshold")){
                        break;
                    }
                }
                columnIndex = -1;
                // Same layout as the peak block: index 1 is VO2 and index 7 is heart rate at the
                // threshold.
                while((line = reader.readLine())!=null){
                    if(line.contains("show")){
                        columnIndex++;
                        if(columnIndex==1){
                            int start = line.indexOf("(")+1;
                            int end = line.indexOf(")");
                            String vtVO2_Str = line.substring(start,end);
                            vtVO2_Str = vtVO2_Str.replaceAll("\\.",String.valueOf(decimalSeparator));
                            vtVO2_Str = vtVO2_Str.replaceAll(",",String.valueOf(decimalSeparator));
                            vtVO2 = NumberFormat.getInstance().parse(vtVO2_Str).doubleValue();
                        }
                    }
                    if(line.contains("show")){
                        if(columnIndex==7){
                            int start = line.indexOf("(")+1;
                            int end = line.indexOf(")");
                            String vtHR_Str = line.substring(start,end);
                            vtHR = Integer.parseInt(vtHR_Str);
                            break;
                        }
                    }
                }
                
                //only save the results here m8..., if an exception occurs maybe the result was not properly imported.
                result.set(vtHR,peakHR,vtVO2,peakVO2);
                result.setTwoMinuteRecoveryHR(twoMinuteRecovery);
                
            }
        }catch(Exception ex){
            // Because the result is set only after all parsing, a failure anywhere leaves it
            // unchanged.
            Logger.getLogger(CosmedImporter.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            // The reader is closed whether parsing finished, stopped early or failed.
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException ex) {
                    Logger.getLogger(CosmedImporter.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    @Override
    public FileChooser.ExtensionFilter getFilter() {
        // Matches the .ps extension in lower or upper case.
        return new FileChooser.ExtensionFilter("Cosmed Fitmate (candidate)",
                "*.ps",
                "*.PS");
    }
    
     /**
      * Scans the whole file for the signature text and returns true at the first match; a file
      * without it, or one that cannot be read, gives false. The finally block closes the reader
      * even on the early return.
      */
     private boolean accept(File file) {
        BufferedReader reader=null;
        try{
             reader = new BufferedReader(new FileReader(file));
             String line;
             while((line = reader.readLine())!=null){
                 if(line.contains("FITMATE by COSMED")){
                     return true;
                 }
             }
        }catch(Exception ex){
            Logger.getLogger(CosmedImporter.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException ex) {
                    Logger.getLogger(CosmedImporter.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return false;
    }
    
}
