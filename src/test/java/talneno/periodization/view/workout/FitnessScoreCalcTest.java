package talneno.periodization.view.workout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import talneno.model.person.Sex;
import talneno.periodization.model.assessment.FitnessScore;

/**
 * Job 7, the fitness score of a VT assessment result: the VO2 bands by sex and age, each upper
 * bound inclusive; an unmeasured VO2 scores GOOD.
 */
public class FitnessScoreCalcTest {

    /** Youngest and oldest age tried in each age band: up to 20, 21-29, 30-39, 40-49, 50 on. */
    private static final int[][] AGES = {{-1, 20}, {21, 29}, {30, 39}, {40, 49}, {50, 90}};
    /** Per age band, the highest VO2 of POOR, BELOW_AVERAGE, AVERAGE and GOOD. */
    private static final int[][] MALE = {{24, 33, 42, 52}, {22, 30, 38, 48}, {19, 26, 35, 44}, {17, 24, 33, 42}, {15, 22, 30, 40}};
    /**
     * Any sex other than MALE is checked against this table.
     */
    private static final int[][] FEMALE = {{23, 30, 37, 48}, {19, 27, 33, 44}, {16, 23, 30, 41}, {14, 20, 27, 37}, {12, 17, 23, 34}};

    @Test
    public void bandsByAgeAndSexHaveInclusiveUpperBounds() {
        // The scores run from POOR upwards, and index i + 1 is read, so there must be at least
        // five. Example: a male aged 35 with VO2 35 is AVERAGE, and 35.1 is GOOD.
        FitnessScore[] scores = FitnessScore.toArray();
        for (Sex sex : Sex.values()) {
            int[][] bounds = sex == Sex.MALE ? MALE : FEMALE;
            for (int band = 0; band < AGES.length; band++) {
                // Both ends of each age band are tried. The -1 shows a negative age still falls in
                // the first band.
                for (int age : AGES[band]) {
                    for (int i = 0; i < 4; i++) {
                        String where = sex + " age " + age + " VO2 " + bounds[band][i];
                        assertEquals(scores[i], FitnessScoreCalc.getFitnessScore(sex, age, bounds[band][i]), where);
                        assertEquals(scores[i + 1], FitnessScoreCalc.getFitnessScore(sex, age, bounds[band][i] + 0.1), where + ".1");
                    }
                }
            }
        }
        assertEquals(FitnessScore.POOR, FitnessScoreCalc.getFitnessScore(Sex.MALE, 35, 0.1));
        // A null sex does not fail when VO2 is zero.
        assertEquals(FitnessScore.GOOD, FitnessScoreCalc.getFitnessScore(null, 35, 0));
    }
}
