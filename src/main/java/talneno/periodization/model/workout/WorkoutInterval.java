/*
 * One step of a workout: a name, a duration in whole seconds, a training zone and how far up that
 * zone the target reaches. getFromTo narrows the zone's beat band by endPercentage, and
 * toAWT_BufferedImage draws the interval as one column of the workout preview, with a colored bar
 * whose height shows the interval's upper beat within the preview's overall beat range.
 */
package talneno.periodization.model.workout;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import talneno.model.Entity;
import talneno.periodization.model.assessment.VTAssessmentResult;

import org.joda.time.Minutes;
import org.joda.time.Seconds;

public class WorkoutInterval extends Entity {

	protected String name = "";
	/*
	This integer represents seconds
	*/
	protected Integer durationInteger = 0;

	protected TrainingZone trainingZone;
	/**
	 * Fraction of the zone band reached at the top: 1.0 uses the whole band, 0.5 its lower half.
	 */
	protected double endPercentage = 1.0;

	public double getEndPercentage(){
		return endPercentage;
	}
	public void setEndPercentage(double endPercentage){
		this.endPercentage = endPercentage;
	}
	public TrainingZone getTrainingZone(){
		return trainingZone;
	}
	public void setTrainingZone(TrainingZone trainingZone){
		this.trainingZone = trainingZone;
	}
	public Seconds getDuration(){
		// A null count reads as zero.
		if (durationInteger != null){
			return Seconds.seconds(durationInteger);
		} else {
			return Seconds.ZERO;
		}
	}
	public void setDuration(Minutes duration){
		if (duration != null){
			// Minutes become seconds, e.g. 5 minutes stores 300.
			setDuration(duration.toStandardSeconds());
		} else {
			durationInteger = 0;
		}
	}
	public void setDuration(Seconds duration){
		if (duration != null){
			durationInteger = duration.getSeconds();
		} else {
			durationInteger = 0;
		}
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	/**
	 * A null training zone throws. Example: zone 120-140 with endPercentage 0.5 gives 120 + 20 *
	 * 0.5 = 130, so 120-130; the result is truncated, and if it equals the lower bound (e.g.
	 * endPercentage 0) it is raised by one beat so the band is never empty.
	 */
	public int[] getFromTo(VTAssessmentResult vtResult){
		int[] zone_from_to = getTrainingZone().getFromTo(vtResult);
		double zoneBeats = zone_from_to[1] - zone_from_to[0];
		int to_returned = (int) (zone_from_to[0] + zoneBeats * getEndPercentage());

		if (to_returned == zone_from_to[0]){
			to_returned = zone_from_to[0] + 1;
		}
		return new int[]{
				zone_from_to[0],
				to_returned
		};
	}

	/**
	 * maxBeat and minBeat come from Workout and cover all zones, so every column shares one scale.
	 */
	public BufferedImage toAWT_BufferedImage(VTAssessmentResult vtResult, double maxBeat, double minBeat, final int width, final int height){
		BufferedImage returned = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = (Graphics2D) returned.getGraphics();
		g2.setFont(new Font("SansSerif", Font.PLAIN, 10));
		int[] from_to = getFromTo(vtResult);
		String from_to_str = from_to[0] + " - " + from_to[1];
		int duration = getDuration().getSeconds();
		// Shown as mm:ss with at least two digits each, e.g. 125 seconds gives 02:05; past 99
		// minutes the minutes field simply grows.
		int min = duration / 60;
		int sec = duration - min*60;
		DecimalFormat format = new DecimalFormat("00");
		String duration_str = format.format(min) + ":" + format.format(sec);
		String name_str = getName();

		FontMetrics metrics = g2.getFontMetrics();
		int from_to_w = metrics.stringWidth(from_to_str);
		int duration_w = metrics.stringWidth(duration_str);
		int name_w = metrics.stringWidth(name_str);

		// prop is the interval's upper beat as a share of the overall range, e.g. range 100-200
		// with upper 150 gives 0.5, so the bar fills half of remainingHeight.
		double max_min = maxBeat - minBeat;
		double intMax_min = from_to[1] - minBeat;
		double prop = intMax_min / max_min;

		final int stringHeight = metrics.getHeight();
		// Three text lines and 12 pixels of padding are reserved: duration and name at the bottom,
		// the beat label above the bar.
		final int remainingHeight = height - 3*stringHeight - 12;
		final int rectangleHeight = (int) Math.round(remainingHeight * prop);

		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, width, height);

		g2.setColor(Color.BLACK);
		g2.drawString(duration_str, width/2 - duration_w / 2, height - 3);
		g2.drawString(name_str, width/2 - name_w / 2, height - stringHeight - 3);

		javafx.scene.paint.Color tzColor = getTrainingZone().getColor();
		// Two darker() steps give the outline color.
		javafx.scene.paint.Color tzColor_darker = getTrainingZone().getColor().darker().darker();

		Color awtColor = new Color((float) tzColor.getRed(), (float) tzColor.getGreen(), (float) tzColor.getBlue(), (float) tzColor.getOpacity());
		Color awtColor_darker = new Color((float) tzColor_darker.getRed(), (float) tzColor_darker.getGreen(), (float) tzColor_darker.getBlue(), (float) tzColor_darker.getOpacity());

		g2.setColor(awtColor);
		// The bar's bottom sits two text lines plus 9 pixels above the bottom edge, just over the
		// name, and it grows upward by rectangleHeight.
		g2.fillRect(0, height - 2*stringHeight - 9 - rectangleHeight, width, rectangleHeight);
		g2.setColor(awtColor_darker);

		g2.drawRect(0, height - 2*stringHeight - 9 - rectangleHeight, width, rectangleHeight);

		g2.setColor(Color.BLACK);
		// The beat label's baseline sits 3 pixels above the bar's top, so the label rises with the
		// bar.
		g2.drawString(from_to_str, width/2 - from_to_w / 2, height - 2*stringHeight - 12 - rectangleHeight);

		return returned;
	}

}
