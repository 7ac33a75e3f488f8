/*
 * Shows a day's planner workouts as coloured labels stacked in a VBox, and hands drag and click
 * input to subclasses. The observable list holds the content: a change listener copies each
 * removal and addition into the VBox at the same index, builds the VBox on the first addition and
 * drops it when the list empties. A label has a desaturated, half-transparent tint of its
 * workout's colour and switches to the full colour at 0.8 opacity while hovered. When the workout
 * has a shared hover property, the label both writes to it and follows it.
 */
package talneno.periodization.view.planner;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.input.DragEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import talneno.view.control.calendar.annual.DayCell;
import talneno.view.control.calendar.annual.MonthRow;

public abstract class PlannerDayCell extends DayCell{

    /**
     * Callers change the cell by editing this list, and the constructor's listener keeps
     * plannerWorkoutVBox in step so that label i always shows workout i.
     */
    protected ObservableList<PlannerWorkout> plannerWorkoutList = FXCollections.observableArrayList();
    /**
     * Null while the list is empty; created on the first addition and inserted at child index 0,
     * ahead of the cell's other children.
     */
    protected VBox plannerWorkoutVBox = null;

    /**
     * Constructor
     * @param initMonthRow the parent monthRow
     * @param initDay the represented day
     */
    public PlannerDayCell(MonthRow initMonthRow, int initDay) {
        super(initMonthRow,initDay);

        this.setOnDragOver(new EventHandler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                // Drags that started in this same cell are refused, as are those the subclass
                // rejects; without an accepted transfer mode the drop handler is not called for
                // the gesture.
                if (event.getGestureSource() != PlannerDayCell.this && validateDrag(event)) {
                    event.acceptTransferModes(TransferMode.ANY);
                }
                event.consume();
            }
        });
        this.setOnDragDropped(new EventHandler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                dragDropped(event);
                event.consume();
            }
        });

        plannerWorkoutList.addListener(new ListChangeListener<PlannerWorkout>() {
            @Override
            public void onChanged(Change<? extends PlannerWorkout> change) {
                // A single change can hold several sub-changes. Removals are handled before
                // additions in each, so the new labels are inserted at the from-index of a VBox
                // that already matches the list without them.
                while(change.next()){

                    if(change.wasRemoved()){
                        // Each removed label's listener leaves the shared hover property, which
                        // would otherwise keep the label and restyle it.
                        for(int i = 0; i < change.getRemovedSize(); i++){
                            PlannerWorkout removed = change.getRemoved().get(i);
                            if(removed.getHover()!=null){
                                // The listener is found by position, because at this point the
                                // VBox still holds the old labels and label from+i shows the i-th
                                // removed workout. The cast holds because user data is set only
                                // when hover is non-null, the same test as above.
                                removed.getHover().removeListener((ChangeListener<Boolean>) plannerWorkoutVBox.getChildren().get(change.getFrom()+i).getUserData());
                            }
                        }
                        // Once the list is empty the whole VBox is detached instead of removing
                        // its labels, and a later addition builds a new one.
                        if(plannerWorkoutList.isEmpty()){
                            getChildren().remove(plannerWorkoutVBox);
                            plannerWorkoutVBox=null;
                        }else{
                            // The end index is exclusive: removing two workouts from index 1
                            // removes labels 1 and 2.
                            plannerWorkoutVBox.getChildren().remove(change.getFrom(),change.getFrom()+change.getRemovedSize());
                        }

                    }

                    if(change.wasAdded()){

                        if(plannerWorkoutVBox==null){
                            plannerWorkoutVBox = new VBox();
                            plannerWorkoutVBox.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
                            plannerWorkoutVBox.setMinSize(0,0);
                            plannerWorkoutVBox.setSpacing(4);
                            plannerWorkoutVBox.setPadding(new Insets(1));
                            getChildren().add(0,plannerWorkoutVBox);
                        }

                        // Added labels go in one after another from the change's start, so adding
                        // two workouts at index 3 puts their labels at 3 and 4, matching the list.
                        int index = change.getFrom();
                        for(final PlannerWorkout w:change.getAddedSubList()){

                            final Color hoverColor = w.getSubjectWorkout().getWorkout().getColor();

                            // Colour channels go from the 0 to 1 range to the 0 to 255 range of
                            // CSS rgba; for example 1.0 gives 255.
                            final double hoverRed = hoverColor.getRed() * 255;
                            final double hoverGreen = hoverColor.getGreen() * 255;
                            final double hoverBlue = hoverColor.getBlue() * 255;
                            final double hoverOpacity = 0.8;


                            // The desaturated colour at 0.5 opacity is the idle look, and the full
                            // colour above is used only while hovered.
                            final Color color = hoverColor.desaturate();
                            final double red = color.getRed() * 255;
                            final double green = color.getGreen() * 255;
                            final double blue = color.getBlue() * 255;
                            final double opacity = 0.5;

                            final Label label = new Label();

                            final Tooltip tooltip = new Tooltip();
                            // Workouts in a cycle show the group name, a line break, then cycle
                            // name and workout name; others show only the workout name.
                            if(w.getSubjectWorkout().getSubjectWorkoutCycle()!=null){
                                tooltip.setText(w.getSubjectWorkout().getSubjectWorkoutCycle().getWorkoutCycle().getGroup().getName() +"\n"+ w.getSubjectWorkout().getSubjectWorkoutCycle().getWorkoutCycle().getName()+" : "+w.getSubjectWorkout().getWorkout().getName());
                            }else{
                                tooltip.setText(w.getSubjectWorkout().getWorkout().getName());
                            }
                            label.setTooltip(tooltip);

                            label.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
                            label.setMinSize(0,0);
                            label.setOnMouseClicked(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    onMouseClicked(w,event);
                                }
                            });
                            // Starts in the idle style, because the hover listeners only act on
                            // changes.
                            label.setStyle("-fx-background-color:rgba(" + red + "," + green + "," + blue + "," + opacity + ")");

                            // The label's own hover sets its style directly and is copied into the
                            // shared property, so the other labels of the same cycle restyle
                            // through their listeners below.
                            label.hoverProperty().addListener(new ChangeListener<Boolean>() {
                                @Override
                                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldHover, Boolean newHover) {
                                    if (newHover) {
                                        label.setStyle("-fx-background-color:rgba(" + hoverRed + "," + hoverGreen + "," +  hoverBlue + "," + hoverOpacity + ")");
                                    } else {
                                        label.setStyle("-fx-background-color:rgba(" + red + "," + green + "," + blue + "," + opacity + ")");
                                    }
                                    if(w.getHover()!=null){
                                        w.getHover().set(newHover);
                                    }
                                }
                            });

                            // Labels of workouts in the same cycle share one property, so hovering
                            // any of them highlights all of them. The label keeps its listener as
                            // user data, to remove it when the workout leaves the list.
                            if(w.getHover()!=null){
                                ChangeListener<Boolean> hoverListener = new ChangeListener<Boolean>() {
                                    @Override
                                    public void changed(ObservableValue<? extends Boolean> observable, Boolean oldHover, Boolean newHover) {
                                        if (newHover) {
                                            label.setStyle("-fx-background-color:rgba(" + hoverRed + "," + hoverGreen + "," +  hoverBlue + "," + hoverOpacity + ")");
                                        } else {
                                            label.setStyle("-fx-background-color:rgba(" + red + "," + green + "," + blue + "," + opacity + ")");
                                        }
                                    }
                                };
                                label.setUserData(hoverListener);
                                w.getHover().addListener(hoverListener);
                            }

                            plannerWorkoutVBox.getChildren().add(index++, label);
                            // Lets each label take a share of the VBox's spare height instead of
                            // staying at its preferred height.
                            VBox.setVgrow(label, Priority.ALWAYS);

                        }

                    }

                }
            }
        });
    }

    /**
     * Returns the live list, not a copy, so edits to it update the labels at once.
     */
    public ObservableList<PlannerWorkout> getPlannerWorkoutList(){
        return plannerWorkoutList;
    }

    /**
     * Clearing the list runs the listener, which takes the labels off the shared hover properties
     * and detaches the VBox; the two lines after it then leave the cell with no VBox.
     */
    public void clear(){
        getPlannerWorkoutList().clear();
        getChildren().remove(plannerWorkoutVBox);
        plannerWorkoutVBox = null;
    }

    /**
     * Called on each drag-over that did not start in this cell; returning true lets the drop be
     * accepted.
     */
    public abstract boolean validateDrag(DragEvent event);

    /**
     * Called for each drop on this cell; the event is consumed after it returns.
     */
    public abstract void dragDropped(DragEvent event);

    /**
     * Called when a workout's label is clicked, with the workout that label shows.
     */
    public abstract void onMouseClicked(PlannerWorkout w,MouseEvent event);
}
