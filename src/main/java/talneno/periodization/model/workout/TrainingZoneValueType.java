/*
 * Selects which assessment heart rate a training-zone bound scales, and shows localized names.
 */
package talneno.periodization.model.workout;

import java.util.ResourceBundle;

public enum TrainingZoneValueType{
	VT,
	PEAK,
	MAX;

	/**
	 * Looks up the label in the Periodization bundle on every call; a missing key throws
	 * MissingResourceException.
	 */
	public String toString(){
		ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
		switch(this){
			case VT: return rb.getString("vt");
			case PEAK: return rb.getString("peak");
			case MAX: return rb.getString("max");
			default: return super.toString();
		}
	}

	public static TrainingZoneValueType[] toArray(){
		return new TrainingZoneValueType[]{ VT, PEAK, MAX};
	}

}
