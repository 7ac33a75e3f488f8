/*
 * Computes and keeps the heart-rate and VO2 figures of an assessment. It estimates whichever side
 * is missing, keeps the peak heart rate at least 6 above the threshold rate, and derives a
 * two-minute recovery rate and a fitness score. Both the parent constructor and set read the
 * parent's subject birthday and sex, so the parent must already have a subject. The no-arg
 * constructor leaves parent null.
 */
package talneno.periodization.model.assessment;

import talneno.model.Entity;
import talneno.model.person.Sex;
import talneno.periodization.view.workout.FitnessScoreCalc;

import org.joda.time.DateTime;
import org.joda.time.Years;

public class VTAssessmentResult extends Entity {

    protected VTAssessment parent;
    protected FitnessScore fitnessScore;
    protected int twoMinuteRecoveryHR;
    /**
     * These property keys are the ones under which VTAssessmentResultValidator registers and looks
     * up its checks.
     */
    public final static String PROP_TWO_MINUTE_RECOVERY_HR = "VTAssessmentResult.twoMinuteRecoveryHR";
    protected int vtActHR;
    public final static String PROP_VT_ACT_HR = "VTAssessmentResult.vtActHR";
    protected double vtActVO2;
    public final static String PROP_VT_ACT_VO2 = "VTAssessmentResult.vtActVO2";
    protected int peakActHR;
    public final static String PROP_PEAK_ACT_HR = "VTAssessmentResult.peakActHR";
    protected double peakActVO2;
    public final static String PROP_PEAK_ACT_VO2 = "VTAssessmentResult.peakActVO2";

    public VTAssessmentResult() {
        super();
    }

    public VTAssessmentResult(VTAssessment parent) {
        this.parent = parent;
        // Age is the number of whole years between the birthday and now.
        int age = Years.yearsBetween(parent.getSubject().getBirthday(), new DateTime()).getYears();
        int vtHR = 0;
        int peakHR = 0;
        // Any sex other than MALE takes the 226 base. For example, a 30-year-old male gets
        // (int)(0.8*190) = 152 and (int)(0.9*190) = 171, and set keeps these because the gap is
        // 19.
        if (parent.getSubject().getSex().equals(Sex.MALE)) {
            vtHR = (int) (0.8 * (220 - age));
            peakHR = (int) (0.9 * (220 - age));
        } else {
            vtHR = (int) (0.8 * (226 - age));
            peakHR = (int) (0.9 * (226 - age));
        }
        set(vtHR, peakHR, 0, 0);
    }

    public final boolean set(int vtHR, int peakHR, double vtVO2, double peakVO2) {
        boolean returned = false;
        vtActHR = vtHR;
        peakActHR = peakHR;
        vtActVO2 = vtVO2;
        peakActVO2 = peakVO2;
        // When only peak values are given, a peak of 180 and 40.0 gives a threshold of 162 and
        // 32.0. When only threshold values are given, 150 and 30.0 give a peak of 157 (157.5
        // truncated) and 36.0. Any other mix is kept as passed.
        if (vtHR == 0 && vtVO2 == 0 && peakHR != 0 && peakVO2 != 0) {
            vtActHR = (int) (0.9 * peakHR);
            vtActVO2 = 0.8 * peakVO2;
        } else if (peakHR == 0 && peakVO2 == 0 && vtHR != 0 && vtVO2 != 0) {
            peakActHR = (int) (1.05 * vtHR);
            peakActVO2 = 1.2 * vtVO2;
        }
        // For example, a threshold of 100 estimates a peak of 105, a gap of 5, so the peak becomes
        // 106 and set returns true. True means only that this raise happened.
        if (peakActHR < vtActHR || peakActHR - vtActHR < 6) {
            peakActHR = vtActHR + 6;
            returned = true;
        }
        // Uses the adjusted peakActHR, so an estimated or raised peak counts too.
        twoMinuteRecoveryHR = (int) (0.95 * peakActHR);
        int age = Years.yearsBetween(parent.getSubject().getBirthday(), new DateTime()).getYears();
        setFitnessScore(FitnessScoreCalc.getFitnessScore(parent.getSubject().getSex(), age, vtActVO2));
        return returned;
    }

    public FitnessScore getFitnessScore() {
        return fitnessScore;
    }

    public void setFitnessScore(FitnessScore fitnessScore) {
        this.fitnessScore = fitnessScore;
    }

    public int getPeakActHR() {
        return peakActHR;
    }

    public double getPeakActVO2() {
        return peakActVO2;
    }

    public double getPeakToVTPercentage() {
        // Returns a ratio, not a percent: 32.0/40.0 gives 0.8. It returns 0 instead of dividing by
        // a zero peak.
        if (getPeakActVO2() != 0) {
            return getVtActVO2() / getPeakActVO2();
        }
        return 0;
    }

    public int getTwoMinuteRecoveryHR() {
        return twoMinuteRecoveryHR;
    }

    public void setTwoMinuteRecoveryHR(int twoMinuteRecoveryHR) {
        this.twoMinuteRecoveryHR = twoMinuteRecoveryHR;
    }

    public int getVtActHR() {
        return vtActHR;
    }

    public double getVtActVO2() {
        return vtActVO2;
    }
}
