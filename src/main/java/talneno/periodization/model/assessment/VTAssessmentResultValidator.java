/*
 * Validates the five numeric properties of a VTAssessmentResult. The constructor registers one
 * specification per property key, and each returns an error message or null. brokenRules then
 * reads the entity's getters and collects the messages for the properties that fail. Heart rates
 * accept an Integer or a String, VO2 values accept a Double or a String, and every value must
 * parse and must not be negative.
 */
package talneno.periodization.model.assessment;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import talneno.model.validator.AbstractPropertySpecification;
import talneno.model.validator.AbstractValidator;

public class VTAssessmentResultValidator extends AbstractValidator<VTAssessmentResult> {

    public VTAssessmentResultValidator() {
        // One formatter in the default locale serves all five specifications, so which decimal and
        // grouping separators a String may use depends on that locale.
        final NumberFormat nFormat = NumberFormat.getInstance();
        add(VTAssessmentResult.PROP_TWO_MINUTE_RECOVERY_HR, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                if (value == null) {
                    return "two minute recovery cannot be null";
                }
                int intValue = 0;
                if (value instanceof Integer) {
                    intValue = (Integer) value;
                } else if (value instanceof String) {
                    try {
                        // parse reads from the start of the string and may stop early, so "150bpm"
                        // gives 150. intValue truncates, so "150.9" gives 150. Only text that
                        // cannot start a number reaches the catch.
                        intValue = nFormat.parse((String) value).intValue();
                    } catch (ParseException ex) {
                        return "two minute recovery not a number";
                    }
                } else {
                    // Any other type is rejected even when it holds a valid number, for example a
                    // Long or a Double.
                    return "two minute recovery not a number";
                }
                // Zero passes, and only negative values are rejected.
                if (intValue < 0) {
                    return "two minute recovery cannot be negative";
                }
                return null;
            }
        });
        add(VTAssessmentResult.PROP_VT_ACT_HR, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                if (value == null) {
                    return "VT act HR cannot be null";
                }
                int intValue = 0;
                if (value instanceof Integer) {
                    intValue = (Integer) value;
                } else if (value instanceof String) {
                    try {
                        // This check parses and truncates in the same way as the two-minute
                        // recovery check.
                        intValue = nFormat.parse((String) value).intValue();
                    } catch (ParseException ex) {
                        return "VT act HR not a number";
                    }
                } else {
                    return "VT act HR not a number";
                }
                if (intValue < 0) {
                    return "VT act HR cannot be negative";
                }
                return null;
            }
        });
        add(VTAssessmentResult.PROP_VT_ACT_VO2, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                if (value == null) {
                    return "VT act VO2 cannot be null";
                }
                double doubleValue = 0d;
                // Only a Double is accepted here, so an Integer such as 35 is reported as not a
                // number, unlike in the heart-rate checks.
                if (value instanceof Double) {
                    doubleValue = (Double) value;
                } else if (value instanceof String) {
                    try {
                        // doubleValue keeps the fraction, so "32.5" stays 32.5.
                        doubleValue = nFormat.parse((String) value).doubleValue();
                    } catch (ParseException ex) {
                        return "VT act VO2 not a number";
                    }
                } else {
                    return "VT act VO2 not a number";
                }
                if (doubleValue < 0) {
                    return "VT act VO2 cannot be negative";
                }
                return null;
            }
        });
        add(VTAssessmentResult.PROP_PEAK_ACT_HR, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                if (value == null) {
                    return "Peak act HR cannot be null";
                }
                int intValue = 0;
                // The peak heart rate follows the same Integer-or-String rule as the other heart
                // rates.
                if (value instanceof Integer) {
                    intValue = (Integer) value;
                } else if (value instanceof String) {
                    try {
                        intValue = nFormat.parse((String) value).intValue();
                    } catch (ParseException ex) {
                        return "Peak act HR not a number";
                    }
                } else {
                    return "Peak act HR not a number";
                }
                if (intValue < 0) {
                    return "Peak act HR cannot be negative";
                }
                return null;
            }
        });
        add(VTAssessmentResult.PROP_PEAK_ACT_VO2, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                if (value == null) {
                    return "Peak act VO2 cannot be null";
                }
                double doubleValue = 0d;
                // The peak VO2 follows the same Double-or-String rule as the VT VO2 check.
                if (value instanceof Double) {
                    doubleValue = (Double) value;
                } else if (value instanceof String) {
                    try {
                        doubleValue = nFormat.parse((String) value).doubleValue();
                    } catch (ParseException ex) {
                        return "Peak act VO2 not a number";
                    }
                } else {
                    return "Peak act VO2 not a number";
                }
                if (doubleValue < 0) {
                    return "Peak act VO2 cannot be negative";
                }
                return null;
            }
        });
    }

    @Override
    public List<String> brokenRules(VTAssessmentResult entity) {
        // The getters' int and double results box to Integer and Double, so the specifications
        // above never see a String or null from here. Their negative checks are the ones these
        // values can meet.
        ArrayList<String> broken = new ArrayList<>();
        // The checks run in a fixed order: recovery, VT HR, VT VO2, peak HR, then peak VO2.
        // Messages are appended in that order, and the list stays empty when isValid accepts all
        // five.
        if (!isValid(VTAssessmentResult.PROP_TWO_MINUTE_RECOVERY_HR,
                entity.getTwoMinuteRecoveryHR())) {
            broken.add(brokenRule(VTAssessmentResult.PROP_TWO_MINUTE_RECOVERY_HR,
                    entity.getTwoMinuteRecoveryHR()));
        }
        if (!isValid(VTAssessmentResult.PROP_VT_ACT_HR, entity.getVtActHR())) {
            broken.add(brokenRule(VTAssessmentResult.PROP_VT_ACT_HR,
                    entity.getVtActHR()));
        }
        if (!isValid(VTAssessmentResult.PROP_VT_ACT_VO2, entity.getVtActVO2())) {
            broken.add(brokenRule(VTAssessmentResult.PROP_VT_ACT_VO2,
                    entity.getVtActVO2()));
        }
        if (!isValid(VTAssessmentResult.PROP_PEAK_ACT_HR, entity.getPeakActHR())) {
            broken.add(brokenRule(VTAssessmentResult.PROP_PEAK_ACT_HR,
                    entity.getPeakActHR()));
        }
        if (!isValid(VTAssessmentResult.PROP_PEAK_ACT_VO2, entity.getPeakActVO2())) {
            broken.add(brokenRule(VTAssessmentResult.PROP_PEAK_ACT_VO2,
                    entity.getPeakActVO2()));
        }
        return broken;
    }
}
