/*
 * A named workout made of ordered intervals, with notes, a group and a display color. The copy
 * constructor builds fresh interval objects that still share the original's training zones and
 * group. toAWT_BufferedImage renders a preview chart: it loads all training zones from the local
 * database to find the lowest and highest beat for the given assessment, then draws each interval
 * as an equal-width column scaled to that range.
 */
package talneno.periodization.model.workout;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.scene.paint.Color;

import talneno.model.Entity;
import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.TrainingZoneDAO;
import talneno.periodization.model.assessment.VTAssessmentResult;

public class Workout extends Entity {

    protected String name = "";
    protected List<WorkoutInterval> intervals = new ArrayList<WorkoutInterval>();
    protected String notes = "";
    protected WorkoutGroup group;
    protected double red = 0;
    protected double green = 0;
    protected double blue = 0;
    protected double opacity = 1.0;

    public Workout() {
        super();
    }

    public Workout(Workout workout) {
        super();
        // The copy's name is the original plus the localized "copy" word; notes are not carried
        // over.
        this.name = workout.getName() + " " + ResourceBundle.getBundle("talneno/resource/Periodization").getString("copy");
        this.group = workout.getGroup();
        setColor(workout.getColor());
        // Intervals are copied field by field so edits to the copy leave the original's intervals
        // alone, while TrainingZone references are shared.
        for (WorkoutInterval interval : workout.getIntervals()) {
            WorkoutInterval newInterval = new WorkoutInterval();
            newInterval.setName(interval.getName());
            newInterval.setDuration(interval.getDuration());
            newInterval.setEndPercentage(interval.getEndPercentage());
            newInterval.setTrainingZone(interval.getTrainingZone());
            intervals.add(newInterval);
        }
    }

    /**
     * Null resets the color to opaque black, matching the field defaults.
     */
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

    public Color getColor() {
        return new Color(red, green, blue, opacity);
    }

    public WorkoutGroup getGroup() {
        return group;
    }

    public void setGroup(WorkoutGroup group) {
        this.group = group;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Live list: callers add, remove and reorder intervals through it.
     */
    public List<WorkoutInterval> getIntervals() {
        return intervals;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * vtResult may be null, in which case each zone uses its default heart rates.
     */
    public BufferedImage toAWT_BufferedImage(VTAssessmentResult vtResult) {
        int height = 90;
        // 5 * 90 + 64 gives a 514 by 90 image.
        int width = height * 5 + 64;

        List<TrainingZone> zones = TrainingZoneDAO.getAll(DBFFPeriodization.getInstance().getLocal());
        // The range spans all stored zones, not only those used here, so previews of different
        // workouts share one vertical scale.
        double maxBeat = -1;
        double minBeat = Double.MAX_VALUE;
        for (TrainingZone z : zones) {
            int[] fromTo = z.getFromTo(vtResult);
            if (fromTo[1] > maxBeat) {
                maxBeat = fromTo[1];
            }
            if (fromTo[0] < minBeat) {
                minBeat = fromTo[0];
            }
        }

        BufferedImage returned = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = (Graphics2D) returned.getGraphics();
        g2.setColor(java.awt.Color.WHITE);
        g2.fillRect(0, 0, width, height);
        // A workout without intervals yields a plain white image.
        if (getIntervals().size() > 0) {
            // Integer division, e.g. 3 intervals give 171-pixel columns, leaving 514 - 513 = 1
            // white pixel at the right.
            final int intervalWidth = width / getIntervals().size();
            for (int i = 0; i < getIntervals().size(); i++) {
                BufferedImage intervalImage = getIntervals().get(i).toAWT_BufferedImage(vtResult, maxBeat, minBeat, intervalWidth, height);
                g2.drawImage(intervalImage, i * intervalWidth, 0, java.awt.Color.WHITE, null);
            }
        }

        return returned;
    }
}
