/*
 * Connects one VT assessment's result to the fields of a VTAssessmentResultView. setVTAssessment
 * must be given an assessment first, since every read of the result goes through it. updateView
 * copies the result's heart rates, VO2 values, fitness score, two-minute recovery and peak-to-VT
 * percentage into the view as text. afterSetView wires edits back: the four actual-value fields
 * share one Enter handler that parses all four and sets them together, while the fitness score and
 * recovery fields each offer their own setter to the operationQueue. storeModel writes the result
 * to the local store of DBFFPeriodization.
 */
package talneno.periodization.view.workout;

import java.text.NumberFormat;
import java.text.ParseException;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.assessment.FitnessScore;
import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.assessment.VTAssessmentResult;
import talneno.periodization.model.assessment.VTAssessmentResultValidator;
import talneno.util.OperationQueue;
import talneno.view.Controller;
import talneno.view.control.textfield.PTextField;

/**
 * JavaFX Controller class
 *
 */
public class VTAssessmentResultController extends Controller<VTAssessmentResultView> {
    // The current VTAssessment object
    protected VTAssessment vtAssessment = null;
    
    // The current VTAssessmentResult object
    protected VTAssessmentResult vtAssessmentResult = null;
    
    public VTAssessment getVTAssessment() {
        return vtAssessment;
    }
    
    /**
     * Reads the result through the current assessment on each call, so setVTAssessment must have
     * received a non-null assessment before updateView, storeModel or any handler below runs.
     */
    public VTAssessmentResult getVTAssessmentResult() {
        return vtAssessment.getVtAssessmentResult();
    }
    
    /**
     * Keeps the assessment and caches its result in vtAssessmentResult only when the assessment is
     * non-null.
     */
    public void setVTAssessment(VTAssessment newVTAssessment) {
        vtAssessment = newVTAssessment;
        if (vtAssessment!=null) {
            vtAssessmentResult = vtAssessment.getVtAssessmentResult();
        }
    }
    
    @Override
    public void reloadModel() {  
    }
    
    @Override
    public void storeModel() {
        // Stores the result object itself, not the enclosing assessment, through the database
        // singleton's local store.
        DBFFPeriodization.getInstance().getLocal().store(getVTAssessmentResult());
    }
    
    @Override
    public void updateView() {
        // Without a view there are no fields to fill, so the call does nothing.
        if (getView()!=null) {
            getView().vt_actHRTextField.setText(
                    String.valueOf(getVTAssessmentResult().getVtActHR()));
            
            // Formatted with two decimals in the default locale, so a VO2 of 42.456 shows as
            // "42.46" with the same decimal separator the view's field pattern expects.
            getView().vt_actVO2TextField.setText(
                    String.format("%1$.2f", getVTAssessmentResult().getVtActVO2()));
            
            getView().peak_actHRTextField.setText(
                    String.valueOf(getVTAssessmentResult().getPeakActHR()));
            
            getView().peak_actVO2TextField.setText(
                    String.format("%1$.2f", getVTAssessmentResult().getPeakActVO2()));
            
            // Selecting a score that differs from the current selection fires the listener set up
            // in afterSetView, which then queues setFitnessScore with that same score.
            getView().fitnessScoreComboBox.getSelectionModel().select(
                    getVTAssessmentResult().getFitnessScore());
            
            getView().twoMinuteRecoveryTextField.setText(
                    String.valueOf(getVTAssessmentResult().getTwoMinuteRecoveryHR()));
            
            // The model value is multiplied by 100 for display, so 0.8534 shows as "85.34".
            getView().peakToVTPercentageTextField.setText(
                    String.format("%1$.2f", getVTAssessmentResult().getPeakToVTPercentage()*100));

        }
    }
    
    @Override
    public void beforeSetView() {
    }
    
    @Override
    public void afterSetView() {
        // One validator and one default-locale NumberFormat serve every handler and validator
        // built below.
        final VTAssessmentResultValidator validator = new VTAssessmentResultValidator();
        final NumberFormat nFormat = NumberFormat.getInstance();
        
        EventHandler<ActionEvent> defaultEventHandler = new  EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Parsing uses the default locale, matching the decimal separator the view
                // builds into its field patterns; the heart rates are truncated to int, so
                // "150.7" becomes 150. A field whose text is not a number, which the field marks,
                // keeps the result's value, so the other three still apply.
                final int vtHR = number(nFormat, getView().vt_actHRTextField.getText(), getVTAssessmentResult().getVtActHR()).intValue();
                final int peakHR = number(nFormat, getView().peak_actHRTextField.getText(), getVTAssessmentResult().getPeakActHR()).intValue();
                final double vtVO2 = number(nFormat, getView().vt_actVO2TextField.getText(), getVTAssessmentResult().getVtActVO2()).doubleValue();
                final double peakVO2 = number(nFormat, getView().peak_actVO2TextField.getText(), getVTAssessmentResult().getPeakActVO2()).doubleValue();
                
                // Update the model
                getVTAssessmentResult().set(vtHR, peakHR, vtVO2, peakVO2);
                
                // The same four values are also offered to the queue as an operation that repeats
                // this set when it runs.
                operationQueue.offer(new OperationQueue.Operation() {
                    @Override
                    public void doIt() {
                        getVTAssessmentResult().set(vtHR, peakHR, vtVO2, peakVO2);
                    }
                });
                
                // Refreshing rewrites every field from the model, so "150.7" typed as a heart rate
                // shows as "150", and the percentage field shows the model's peak-to-VT value
                // after the set.
                updateView();
            }
        };

        
        // The listener is raw, so newValue is cast; clearing the selection delivers null, which is
        // queued as setFitnessScore(null).
        getView().fitnessScoreComboBox.getSelectionModel().selectedItemProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue observable, Object oldValue, final Object newValue) {
                operationQueue.offer(new OperationQueue.Operation() {
                    @Override
                    public void doIt() {                
                        getVTAssessmentResult().setFitnessScore((FitnessScore) newValue);
                    }
                });
            }
        });
        
        // This field has its own Enter handler; the shared handler below covers only the four
        // actual-value fields.
        getView().twoMinuteRecoveryTextField.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // parse takes the leading number, so "72bpm" gives 72; text that does not parse is
                // caught below and queues nothing, so the model keeps its recovery value.
                try {
                    // The text is read when Enter is pressed, so the queued operation applies
                    // that value even if the field is edited again before the queue runs.
                    final int twoMinuteRecoveryHR = nFormat.parse(getView().twoMinuteRecoveryTextField.getText()).intValue();
                    operationQueue.offer(new OperationQueue.Operation() {
                        @Override
                        public void doIt() {
                            getVTAssessmentResult().setTwoMinuteRecoveryHR(twoMinuteRecoveryHR);
                        }
                    });
                } catch (ParseException ex) {
                }
            }
        });
        
        // Each field validator passes its text, with a key of the form
        // VTAssessmentResult.<property>, to the one shared validator and returns its answer to the
        // field unchanged.
        getView().twoMinuteRecoveryTextField.setValidator(new PTextField.PTextFieldValidator() {
            @Override
            public String isValid(String text) {
                // Requires a current assessment result
                getVTAssessmentResult();
                return validator.brokenRule("VTAssessmentResult.twoMinuteRecoveryHR",text);
            }
        });
        
        // All four actual-value fields share defaultEventHandler, so Enter in any one of them
        // re-reads and applies all four.
        getView().vt_actHRTextField.setOnAction(defaultEventHandler);
        getView().vt_actHRTextField.setValidator(new PTextField.PTextFieldValidator() {
            @Override
            public String isValid(String text) {
                // Requires a current assessment result
                getVTAssessmentResult();
                return validator.brokenRule("VTAssessmentResult.vtActHR",text);
            }
        });
        
        getView().vt_actVO2TextField.setOnAction(defaultEventHandler);
        getView().vt_actVO2TextField.setValidator(new PTextField.PTextFieldValidator() {
            @Override
            public String isValid(String text) {
                // Requires a current assessment result
                getVTAssessmentResult();
                return validator.brokenRule("VTAssessmentResult.vtActVO2",text);
            }
        });
        
        getView().peak_actHRTextField.setOnAction(defaultEventHandler);
        getView().peak_actHRTextField.setValidator(new PTextField.PTextFieldValidator() {
            @Override
            public String isValid(String text) {
                // Requires a current assessment result
                getVTAssessmentResult();
                return validator.brokenRule("VTAssessmentResult.peakActHR",text);
            }
        });
        
        getView().peak_actVO2TextField.setOnAction(defaultEventHandler);
        getView().peak_actVO2TextField.setValidator(new PTextField.PTextFieldValidator() {
            @Override
            public String isValid(String text) {
                // Requires a current assessment result
                getVTAssessmentResult();
                return validator.brokenRule("VTAssessmentResult.peakActVO2",text);
            }
        });
    }

    /**
     * The number the text holds for the format, or the given value when it holds none.
     */
    private static Number number(NumberFormat format, String text, Number current) {
        try {
            // parse reads the longest leading number and ignores what follows, so "12x" gives 12,
            // "150" a Long and "42.5" a Double; text that starts with no number, including empty
            // text, throws and yields current.
            return format.parse(text);
        } catch (ParseException ex) {
            return current;
        }
    }
}
