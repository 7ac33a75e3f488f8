/*
 * A heart-rate band whose bounds are factors of either the VT or the peak heart rate of an
 * assessment, together with a display color. getFromTo turns those factors into whole beats for
 * one assessment result. The color is held as separate red, green, blue and opacity doubles and
 * rebuilt as a new Color on each getColor.
 */
package talneno.periodization.model.workout;

import javafx.scene.paint.Color;

import talneno.model.Entity;
import talneno.periodization.model.assessment.VTAssessmentResult;

public class TrainingZone extends Entity {


    /*
	 * This minimum value is needed for training zones, where both beats are
	 * equal.
	 */
    public int getMinimumBeatDiff() {
        return minimumBeatDiff;
    }

    public void setMinimumBeatDiff(int minimumBeatDiff) {
        this.minimumBeatDiff = minimumBeatDiff;
    }

    /**
     * Default gap of one beat that getFromTo adds above from.
     */
    protected int minimumBeatDiff = 1;
    /**
     * JavaFX components in the 0 to 1 range; the defaults give opaque black.
     */
    protected double red = 0;
    protected double green = 0;
    protected double blue = 0;
    protected double opacity = 1.0;
    /**
     * from and to are multipliers of the heart rate named by fromType and toType, e.g. 0.8 with VT
     * means 80% of the VT heart rate.
     */
    protected double from;
    protected TrainingZoneValueType fromType;
    protected double to;
    protected TrainingZoneValueType toType;

    public TrainingZoneValueType getToType() {
        return toType;
    }

    public void setToType(TrainingZoneValueType toCategory) {
        this.toType = toCategory;
    }

    public double getTo() {
        return to;
    }

    public void setTo(double to) {
        this.to = to;
    }

    public TrainingZoneValueType getFromType() {
        return fromType;
    }

    public void setFromType(TrainingZoneValueType fromCategory) {
        this.fromType = fromCategory;
    }

    public double getFrom() {
        return from;
    }

    public void setFrom(double from) {
        this.from = from;
    }

    public Color getColor() {
        return new Color(red, green, blue, opacity);
    }

    public void setColor(Color color) {
        if (color != null) {
            red = color.getRed();
            green = color.getGreen();
            blue = color.getBlue();
            opacity = color.getOpacity();
        } else {
            red = 0;
            green = 0;
            blue = 0;
            opacity = 1.0;
        }
    }

    /**
     * Without a result, VT 100 and peak 106 are used. Only VT and PEAK scale a bound; any other
     * type leaves it at 0, and a null type throws.
     */
    public int[] getFromTo(VTAssessmentResult vtResult) {
        //in case of vtResult == null -> default 100/106
        double vtActHR = 100;
        double peakActHR = 106;
        if (vtResult != null) {
            vtActHR = vtResult.getVtActHR();
            peakActHR = vtResult.getPeakActHR();
        }

        double from_return = 0;
        if (getFromType().equals(TrainingZoneValueType.VT)) {
            from_return = vtActHR * getFrom();
        } else if (getFromType().equals(TrainingZoneValueType.PEAK)) {
            from_return = peakActHR * getFrom();
        }
        double to_return = 0;
        if (getToType().equals(TrainingZoneValueType.VT)) {
            to_return = vtActHR * getTo();
        } else if (getToType().equals(TrainingZoneValueType.PEAK)) {
            to_return = peakActHR * getTo();
        }
        // Example: from 1.0 VT and to 0.9 VT with VT 100 give 100 and 90, so to becomes 101. The
        // casts below truncate, e.g. 90.9 becomes 90.
        if (from_return >= to_return) {
            to_return = from_return + getMinimumBeatDiff();
        }
        return new int[]{(int) from_return, (int) to_return};
    }

}
