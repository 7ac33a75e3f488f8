/*
 * Maps a sex, an age and a peak VO2 reading to one of five FitnessScore levels using fixed cutoff
 * tables. getFitnessScore picks the male table for MALE and the female table for any other value,
 * and each table first chooses an age band (up to 20, 21–29, 30–39, 40–49, 50 and over). Within
 * that band, four ascending cutoffs with inclusive upper bounds pick POOR, BELOW_AVERAGE, AVERAGE,
 * GOOD or EXCELLENT.
 */
package talneno.periodization.view.workout;

import talneno.model.person.Sex;
import talneno.periodization.model.assessment.FitnessScore;

public class FitnessScoreCalc {

	//VO2max点数化→FITNESS点数化
	public static FitnessScore getFitnessScore(Sex sex, int age, double peakVO2) {
		FitnessScore score = FitnessScore.GOOD;
		// A reading of exactly 0 skips both tables and returns the GOOD default, where the tables
		// would otherwise give POOR; negative readings still go through the tables.
		if(peakVO2 != 0) {
			// sex is dereferenced here, so a null sex throws a NullPointerException once peakVO2
			// is non-zero.
			if(sex.equals(Sex.MALE)) {
				score = getMaleFitnessScore(age, peakVO2);
			}else {
				score = getFemaleFitnessScore(age, peakVO2);
			}
		}
		return score;
	}

	/**
	 * Age bands are tested in ascending order, so each band holds the ages above the previous
	 * limit, and ages below 0 land in the first band; the cutoffs are inclusive, so at age 25 a
	 * reading of 38.0 gives AVERAGE while 38.5 gives GOOD.
	 */
	private static FitnessScore getMaleFitnessScore(int age, double peakVO2) {
		// Every branch of the if/else chains below assigns a score, so this initial GOOD is always
		// overwritten.
		FitnessScore score = FitnessScore.GOOD;
		if(age <= 20) {
			if(peakVO2 <= 24) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 33) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 42) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 52) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else if(age <= 29) {
			if(peakVO2 <= 22) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 30) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 38) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 48) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else if(age <= 39) {
			if(peakVO2 <= 19) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 26) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 35) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 44) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else if(age <= 49) {
			if(peakVO2 <= 17) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 24) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 33) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 42) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else {
			// Every age of 50 and above uses this last row.
			if(peakVO2 <= 15) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 22) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 30) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 40) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}
		return score;
	}

	/**
	 * Same layout as the male table but with lower cutoffs; for example age 45 and a reading of 20
	 * is above 14 and at most 20, so it gives BELOW_AVERAGE.
	 */
	private static FitnessScore getFemaleFitnessScore(int age, double peakVO2) {
		FitnessScore score = FitnessScore.GOOD;
		if(age <= 20) {
			if(peakVO2 <= 23) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 30) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 37) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 48) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else if(age <= 29) {
			if(peakVO2 <= 19) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 27) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 33) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 44) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else if(age <= 39) {
			if(peakVO2 <= 16) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 23) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 30) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 41) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else if(age <= 49) {
			if(peakVO2 <= 14) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 20) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 27) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 37) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}else {
			if(peakVO2 <= 12) {
				score = FitnessScore.POOR;
			}else if(peakVO2 <= 17) {
				score = FitnessScore.BELOW_AVERAGE;
			}else if(peakVO2 <= 23) {
				score = FitnessScore.AVERAGE;
			}else if(peakVO2 <= 34) {
				score = FitnessScore.GOOD;
			}else{
				score = FitnessScore.EXCELLENT;
			}
		}
		return score;
	}

}
