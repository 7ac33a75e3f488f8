/*
 * Shows a year calendar as the central content, below a navigation bar placed in the scope area
 * that holds new and remove buttons labelled from the Periodization bundle. The constructor only
 * builds and places the controls; no handlers are attached here.
 */
package talneno.periodization.view.planner;

import java.util.ResourceBundle;

import javafx.geometry.Pos;

import talneno.view.ScopeCenter;
import talneno.view.control.bar.BackwardForwardBar;
import talneno.view.control.button.FlatButton;
import talneno.view.control.calendar.annual.YearCalendarD;

public class Planner extends ScopeCenter
{
    
    protected FlatButton newButton = new FlatButton();
    protected FlatButton removeButton = new FlatButton();
    
    protected BackwardForwardBar scopeBackwardForwardBar = new BackwardForwardBar();
    
    protected YearCalendarD yearCalendar = new YearCalendarD();
    
    
    public Planner()
    {
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        
        // Negative infinity is the JavaFX USE_PREF_SIZE marker, so the minimum and maximum heights
        // both resolve to the 70-pixel preferred height and the bar keeps that height when
        // resized.
        scopeBackwardForwardBar.setMaxHeight(Double.NEGATIVE_INFINITY);
        scopeBackwardForwardBar.setMinHeight(Double.NEGATIVE_INFINITY);
        scopeBackwardForwardBar.setPrefHeight(70.0d);
        newButton.setText(rbPeriodization.getString("newVTAssessment"));
        newButton.setAlignment(Pos.CENTER);
        removeButton.setText(rbPeriodization.getString("removeVTAssessment"));
        removeButton.setAlignment(Pos.CENTER);
        // Index 0 puts the new button ahead of the bar's existing children, and the remove button
        // is appended after them, so in child order they come first and last.
        scopeBackwardForwardBar.getChildren().add(0, newButton);
        scopeBackwardForwardBar.getChildren().add(removeButton);
        scopeBackwardForwardBar.getCentralLeftLabel().setText("-");
        scopeBackwardForwardBar.getCentralLabel().setText("-");
        scopeBackwardForwardBar.getCentralRightLabel().setText("-");
        
        setScope(scopeBackwardForwardBar);
        setCenter(yearCalendar);
    }
    
}
