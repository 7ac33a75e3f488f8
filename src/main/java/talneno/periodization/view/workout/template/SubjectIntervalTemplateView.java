/*
 * Variant of the interval column that takes out the end-percentage row and puts a "from - to"
 * label row at the top. Everything else, including the bar binding, comes from the parent.
 */
package talneno.periodization.view.workout.template;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

public class SubjectIntervalTemplateView extends IntervalTemplateView
{

    protected Label fromHR = new Label();
    protected Label toHR = new Label();
    protected HBox fromToHBox = new HBox();

    public SubjectIntervalTemplateView()
    {
        super();

        // The parent added this row first, so removing it and inserting at index 0 keeps the new
        // row above the bar.
        getChildren().remove(endPercentageHBox);

        fromToHBox.getChildren().addAll(fromHR, new Label(" - "), toHR);
        fromToHBox.setAlignment(Pos.CENTER);


        getChildren().add(0, fromToHBox);
    }
}
