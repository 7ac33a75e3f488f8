/*
 * Feeds the importer the stored printout and altered copies of it, then checks which result fields
 * change. The first test reads the printout as it is, and the second rewrites the recovery times
 * and decimal points in its text. The third uses a missing file, a printout whose device line is
 * replaced and one whose threshold VO2 is not a number, and expects the result as it was. Copies
 * are read and written as ISO-8859-1, so every byte other than the replaced text stays the same.
 */
package talneno.periodization.util.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talneno.periodization.model.assessment.VTAssessment;
import talneno.periodization.model.assessment.VTAssessmentResult;
import talneno.periodization.model.person.Subject;

/**
 * Job 7, import of a Fitmate PostScript printout: the recovery, peak and threshold blocks are
 * read into the result; anything else leaves the result as it was.
 */
public class CosmedImporterTest {

    /**
     * The path is relative to the working directory, so the tests expect to run from the project
     * root.
     */
    private static final Path PRINTOUT = Paths.get("src/test/resources/talneno/periodization/util/importer/fitmate.ps");

    @TempDir
    Path folder;

    private static VTAssessmentResult newResult() {
        // Each call builds a fresh assessment of a new subject, so the values before import are
        // that result's defaults.
        return new Subject().addVTAssessment().getVtAssessmentResult();
    }

    @Test
    public void readsThresholdPeakAndTwoMinuteRecoveryFromThePrintout() {
        VTAssessmentResult result = newResult();

        new CosmedImporter().importResult(result, PRINTOUT.toFile());

        assertEquals(158, result.getVtActHR());
        assertEquals(33.2, result.getVtActVO2(), 1e-9);
        assertEquals(182, result.getPeakActHR());
        assertEquals(41.5, result.getPeakActVO2(), 1e-9);
        assertEquals(121, result.getTwoMinuteRecoveryHR());
    }

    /**
     * Seconds count in the recovery times (the 2:00 row is only 1:30 after a 0:30 start), and VO2
     * printed with a decimal comma is read as with a point.
     */
    @Test
    public void readsRecoveryTwoFullMinutesAfterTheFirstRowAndCommaDecimals() throws Exception {
        // The replacements run in this order so that no new time is rewritten again: 2:00 becomes
        // 2:30, then 1:00 becomes 2:00, then 0:00 becomes 0:30. Two minutes after 0:30 falls on
        // the 2:30 row, which held the recovery rate before, so 121 is still expected.
        String printout = new String(Files.readAllBytes(PRINTOUT), StandardCharsets.ISO_8859_1)
                .replace("(2:00)", "(2:30)").replace("(1:00)", "(2:00)").replace("(0:00)", "(0:30)")
                .replace("(41.5)", "(41,5)").replace("(33.2)", "(33,2)");
        // The copy goes into the temporary folder, so the stored printout is left unchanged.
        File file = Files.write(folder.resolve("comma.ps"), printout.getBytes(StandardCharsets.ISO_8859_1)).toFile();
        VTAssessmentResult result = newResult();

        new CosmedImporter().importResult(result, file);

        assertEquals(121, result.getTwoMinuteRecoveryHR());
        assertEquals(33.2, result.getVtActVO2(), 1e-9);
        assertEquals(41.5, result.getPeakActVO2(), 1e-9);
    }

    @Test
    public void leavesTheResultUntouchedForAMissingForeignOrBrokenFile() throws Exception {
        String printout = new String(Files.readAllBytes(PRINTOUT), StandardCharsets.ISO_8859_1);
        File foreign = Files.write(folder.resolve("foreign.ps"),
                printout.replace("FITMATE by COSMED", "another device").getBytes(StandardCharsets.ISO_8859_1)).toFile();
        File broken = Files.write(folder.resolve("broken.ps"),
                printout.replace("(33.2)", "(n/a)").getBytes(StandardCharsets.ISO_8859_1)).toFile();

        // missing.ps is never written; only the two altered copies exist in the folder.
        for (File file : new File[]{folder.resolve("missing.ps").toFile(), foreign, broken}) {
            VTAssessmentResult result = newResult();
            int vtHR = result.getVtActHR();
            int recovery = result.getTwoMinuteRecoveryHR();

            new CosmedImporter().importResult(result, file);

            assertEquals(vtHR, result.getVtActHR(), file.getName());
            // Peak VO2 is expected to stay at the zero default of a new result, while the heart
            // rates are compared with their values read before import.
            assertEquals(0.0, result.getPeakActVO2(), file.getName());
            assertEquals(recovery, result.getTwoMinuteRecoveryHR(), file.getName());
        }
    }
}
