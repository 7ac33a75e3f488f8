/*
 * Wires the interval template view to one WorkoutInterval. Edits to the end percentage, name and
 * duration are each applied to the interval at once and also offered to operationQueue as an
 * operation that repeats the change. afterSetView installs these handlers and builds a context
 * menu listing every training zone read from the local database. Right-clicking the bar opens that
 * menu, and choosing an entry sets the interval's zone and refreshes the view. updateView copies
 * the interval into the fields and only acts once both the view and the interval are present, so
 * setInterval may come before or after the view is attached.
 */
package talneno.periodization.view.workout.template;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.shape.Rectangle;

import org.joda.time.Seconds;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.model.workout.WorkoutInterval;
import talneno.util.OperationQueue;
import talneno.view.Controller;

public class IntervalTemplateController extends Controller<IntervalTemplateView>{

    /**
     * Read through getInterval() inside every handler, so handlers act on whichever interval is
     * current when the event fires.
     */
    protected WorkoutInterval interval;

    public IntervalTemplateController() {
    }

    public WorkoutInterval getInterval() {
        return interval;
    }

    public void setInterval(WorkoutInterval interval) {
        this.interval = interval;
        updateView();
    }
    
    @Override
    public void beforeSetView() {
    }

    @Override
    public void afterSetView() {
        
        getView().endPercentageTextField.setOnAction(new EventHandler<ActionEvent>() {  
            @Override  
            public void handle(ActionEvent event)  
            {
                try
                {
                    // Parses with the default locale's format and divides by 100, so typing "85"
                    // stores 0.85. Only text that passes the validator, a number from 1 to 100,
                    // reaches this handler.
                    final double endPercentageDouble = NumberFormat.getInstance().parse(getView().endPercentageTextField.getText()).doubleValue() / 100d;
                    
                    // An unchanged value is skipped, so pressing Enter without edits queues
                    // nothing. With no interval the handler does nothing.
                    if ((getInterval()) != null && (endPercentageDouble != getInterval().getEndPercentage())) 
                    {
                        // doIt calls getInterval() when it runs, not when it is queued.
                        operationQueue.offer(new OperationQueue.Operation(){
                            @Override
                            public void doIt() 
                            {
                                getInterval().setEndPercentage(endPercentageDouble);                                
                            }
                        });
                        getInterval().setEndPercentage(endPercentageDouble);
                        // Feeds the view's height binding, so the bar resizes as soon as the new
                        // end percentage is applied.
                        getView().intervalMaxBeat.set(getInterval().getFromTo(null)[1]);
                    }
                } 
                catch (ParseException ex)
                {
                    // On a parse failure the interval keeps its previous end percentage.
                    Logger.getLogger(IntervalTemplateView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }});
        
        getView().nameTextField.setOnAction(new EventHandler<ActionEvent>() {  
            @Override  
            public void handle(ActionEvent event)  
            { 
                if((getInterval()) != null) 
                {
                    // Read once, so the queued operation replays the name given now.
                    final String name = getView().nameTextField.getText();
                    operationQueue.offer(new OperationQueue.Operation(){
                        @Override
                        public void doIt() 
                        {
                            getInterval().setName(name);                                
                        }
                    });
                    getInterval().setName(name); 
                }
            }});
        
        getView().durationTimeTextField.setOnAction(new EventHandler<ActionEvent>() {  
            @Override  
            public void handle(ActionEvent event)  
            { 
                if((getInterval()) != null) 
                {
                    // Read once, so the queued operation replays the duration given now.
                    final Seconds duration = getView().durationTimeTextField.getSeconds();
                    operationQueue.offer(new OperationQueue.Operation(){
                        @Override
                        public void doIt() 
                        {
                            getInterval().setDuration(duration);                                
                        }
                    });
                    
                    getInterval().setDuration(duration); 
                }
            }});     
            
        // ContextMenu
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
        // Zones are read once, when the view is attached. Zones added later do not appear in this
        // menu.
        List<TrainingZone> zones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());
        
        final ContextMenu zonesMenu = new ContextMenu();
        MenuItem[] items = new MenuItem[zones.size()];
        
        for (int i = 0; i < zones.size(); i++)
        {
            final TrainingZone zone = zones.get(i);
            
            // Zone bounds are fractions shown as percentages with one decimal, e.g. 0.6 becomes
            // "60.0" (decimal mark per the default locale).
            String fromString = String.format("%1$.1f", zone.getFrom() * 100d);
            String toString = String.format("%1$.1f", zone.getTo() * 100d);
            final String zoneStr =  fromString + rbPeriodization.getString("percentOf") + " " + zone.getFromType()+ " " 
                               + rbPeriodization.getString("to") + " " + toString + rbPeriodization.getString("percentOf") + " " + zone.getToType();
            
            // A 30 by 15 swatch, as in the workout's zone list.
            Rectangle zoneColor = new Rectangle(30, 15);
            zoneColor.setFill(zone.getColor());
            
            
            HBox zoneHBox = new HBox();
            zoneHBox.getChildren().addAll(zoneColor, new Label(zoneStr));
            zoneHBox.setSpacing(3d);
            
            CustomMenuItem item = new CustomMenuItem(zoneHBox);
            // Stores the zone on the item as well, though the handler below uses the captured
            // final variable.
            item.setUserData(zone);
            item.setOnAction(new EventHandler<ActionEvent>() {  
                @Override  
                public void handle(ActionEvent event)  
                { 
                    operationQueue.offer(new OperationQueue.Operation(){
                        @Override
                        public void doIt() 
                        {
                            getInterval().setTrainingZone(zone);                                
                        }
                    });
                    
                    getInterval().setTrainingZone(zone);
                    // Refreshes the bar colour and height, which both depend on the new zone.
                    updateView();
                }
            });
            
            zonesMenu.getItems().add(item);
        }  
        
        getView().baseRectangle.setOnMouseClicked(new EventHandler<MouseEvent>() {  
            @Override  
            public void handle(MouseEvent event)  
            {
                // Only the secondary button opens the menu, so left clicks on the bar are ignored.
                if (event.getButton().equals(MouseButton.SECONDARY))
                {
                    // The menu opens at the pointer's screen position, anchored to the bar.
                    zonesMenu.show(getView().baseRectangle, event.getScreenX(), event.getScreenY());
                }
            }
        });
    }

    @Override
    public void reloadModel() {       
    }

    @Override
    public void storeModel() 
    {
        //TODO fare la store soltanto se il model è marcato modified e lo stesso dovrebbe valere per la reloadModel 
        DBFFPeriodization.getInstance().getLocal().store(getInterval());
    }

    @Override
    public void updateView() {
        // Does nothing until both the view and the interval are present, which lets setInterval
        // run before the view exists.
        if(getView()!= null && getInterval() != null)
        {
            getView().intervalMaxBeat.set(getInterval().getFromTo(null)[1]);
            getView().nameTextField.setText(getInterval().getName());
            getView().baseRectangle.setFill(getInterval().getTrainingZone().getColor());
            // Turns the stored fraction back into the text form, e.g. 0.85 becomes "85.0", which
            // the parse handler divides back by 100.
            String valueStr = String.format("%1$.1f", getInterval().getEndPercentage() * 100d);
            getView().endPercentageTextField.setText(valueStr);
            getView().durationTimeTextField.setSeconds(getInterval().getDuration());
            
        }
    }
}
