/*
 * Five fitness ratings, ordered from lowest to highest. toString gives each one a localized label
 * read from the Periodization resource bundle, and toArray lists them in declared order.
 */
package talneno.periodization.model.assessment;

import java.util.ResourceBundle;

public enum FitnessScore {

    POOR,
    BELOW_AVERAGE,
    AVERAGE,
    GOOD,
    EXCELLENT;

    @Override
    public String toString() {
        // The bundle is looked up on every call, and a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
        switch (this) {
            case POOR:
                return rb.getString("poor");
            case BELOW_AVERAGE:
                return rb.getString("below_average");
            case AVERAGE:
                return rb.getString("average");
            case GOOD:
                return rb.getString("good");
            case EXCELLENT:
                return rb.getString("excellent");
            default:
                return super.toString();
        }
    }

    public static FitnessScore[] toArray() {
        // Builds a new array on each call, so a caller can change it without touching the
        // constants.
        return new FitnessScore[]{POOR, BELOW_AVERAGE, AVERAGE, GOOD, EXCELLENT};
    }
}
