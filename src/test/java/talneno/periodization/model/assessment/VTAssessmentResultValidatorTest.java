/*
 * Checks the validator's single-value rule against each kind of input, then its whole-result
 * check, which lists the broken rules of a result. For the recovery heart rate, an int or a string
 * starting with digits passes, while a double or text without digits is refused. For the VO2 value
 * the types are the other way round: a double or a numeric string passes, and an int does not.
 */
package talneno.periodization.model.assessment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Job 7, the validators of the VT assessment results: heart rates and VO2 values must be numbers
 * of the right kind and not negative.
 */
public class VTAssessmentResultValidatorTest {

    @Test
    public void rulesRefuseMissingWrongTypedAndNegativeValuesAndListEveryBrokenRule() {
        VTAssessmentResultValidator validator = new VTAssessmentResultValidator();
        String recovery = VTAssessmentResult.PROP_TWO_MINUTE_RECOVERY_HR;
        String vtVO2 = VTAssessmentResult.PROP_VT_ACT_VO2;

        assertNull(validator.brokenRule(recovery, 0));
        assertEquals("two minute recovery cannot be negative", validator.brokenRule(recovery, -1));
        assertEquals("two minute recovery cannot be negative", validator.brokenRule(recovery, "-1"));
        assertNull(validator.brokenRule(recovery, "120"));
        // The test expects a string with letters after the number to pass.
        assertNull(validator.brokenRule(recovery, "12abc"));
        assertEquals("two minute recovery not a number", validator.brokenRule(recovery, "abc"));
        assertEquals("two minute recovery not a number", validator.brokenRule(recovery, 120.0));
        assertEquals("two minute recovery cannot be null", validator.brokenRule(recovery, null));

        assertNull(validator.brokenRule(vtVO2, 0.0));
        assertEquals("VT act VO2 cannot be negative", validator.brokenRule(vtVO2, -0.01));
        assertNull(validator.brokenRule(vtVO2, "35"));
        assertEquals("VT act VO2 not a number", validator.brokenRule(vtVO2, 35));
        // An empty string counts as not a number, not as a missing value.
        assertEquals("VT act VO2 not a number", validator.brokenRule(vtVO2, ""));

        VTAssessmentResult result = new VTAssessmentResult();
        // A new result breaks no rule, so its zero defaults pass. Once three fields are set
        // negative, the list holds their messages in this order.
        assertTrue(validator.brokenRules(result).isEmpty());
        result.vtActHR = -1;
        result.peakActHR = -1;
        result.peakActVO2 = -1;
        assertEquals(Arrays.asList("VT act HR cannot be negative", "Peak act HR cannot be negative",
                "Peak act VO2 cannot be negative"), validator.brokenRules(result));
    }
}
