/*
 * Checks the licence gate that comes before login, in two tests that JUnit runs in the order of
 * their @Order values. The first registers the trial through the dialog, and the second rewrites
 * that trial's stored start, so the second relies on the registration the first leaves behind. The
 * dialog is driven by setting its fields and firing its register button inside FxSteps. Each
 * outcome is read both from the dialog's error label and from LicenseUtil's registration status.
 */
package talneno.periodization.view.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.orientechnologies.orient.core.db.document.ODatabaseDocumentTx;
import com.orientechnologies.orient.core.record.impl.ODocument;

import org.joda.time.DateTime;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.model.license.LicenseStatus;
import talneno.periodization.model.license.LicenseUtil;
import talneno.periodization.view.PeriodizationView;
import talneno.periodization.view.ProgramTest;
import talneno.view.control.dialog.AuthenticationDialog;

/**
 * Job 2: with no registration the licence dialog opens before the login; then the trial's rules.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class LicenseTest extends ProgramTest {

    @Test
    @Order(1)
    public void dialogIgnoresBlankFieldsRefusesAWrongSerialAndClosesOnTheTrial() {
        final PeriodizationView view = openMainWindow();
        final LicenseView licence = only(view, LicenseView.class);
        // While the licence view is shown, no AuthenticationDialog is present yet.
        assertTrue(find(view, AuthenticationDialog.class).isEmpty());

        fx(new FxStep() {
            @Override
            public void run() {
                licence.personCompanyTextField.setText("");
                licence.emailTextField.setText("");
                licence.serialTextField.setText("");
                button(licence, rb.getString("register")).fire();
            }
        });
        // With all three fields blank, register shows nothing: the error label stays empty and the
        // dialog stays open.
        assertEquals("", licence.errorLabel.getText());
        only(view, LicenseView.class);

        fx(new FxStep() {
            @Override
            public void run() {
                // personCompanyTextField keeps the empty text from the step before; only the email
                // and the serial are filled here.
                licence.emailTextField.setText("someone@example.org");
                licence.serialTextField.setText("WRONG123");
                button(licence, rb.getString("register")).fire();
            }
        });
        assertEquals(rb.getString("licenseNotValid"), licence.errorLabel.getText());
        only(view, LicenseView.class);
        // A refused serial shows in the stored status as well as in the label.
        assertEquals(LicenseStatus.NOT_VALID, LicenseUtil.getRegistrationStatus());

        registerTrial(view);
        // Once the trial is accepted, the licence view closes and the login dialog takes its
        // place.
        assertTrue(find(view, LicenseView.class).isEmpty());
        only(view, AuthenticationDialog.class);
        assertEquals(LicenseStatus.IS_VALID, LicenseUtil.getRegistrationStatus());
    }

    @Test
    @Order(2)
    public void trialIsRefusedAfterThirtyDays() {
        // 29 days back is within the 30-day trial, so both the status and a fresh trial
        // registration stay IS_VALID; 31 days back is past it, and both turn TRIAL_EXPIRE.
        setTrialStart(new DateTime().minusDays(29));
        assertEquals(LicenseStatus.IS_VALID, LicenseUtil.getRegistrationStatus());
        assertEquals(LicenseStatus.IS_VALID, LicenseUtil.register("trial", "", "trial"));

        setTrialStart(new DateTime().minusDays(31));
        assertEquals(LicenseStatus.TRIAL_EXPIRE, LicenseUtil.getRegistrationStatus());
        assertEquals(LicenseStatus.TRIAL_EXPIRE, LicenseUtil.register("trial", "", "trial"));
        // After expiry a wrong serial still reports NOT_VALID, and that failed attempt leaves the
        // status at TRIAL_EXPIRE.
        assertEquals(LicenseStatus.NOT_VALID, LicenseUtil.register("WRONG123", "", "someone@example.org"));
        assertEquals(LicenseStatus.TRIAL_EXPIRE, LicenseUtil.getRegistrationStatus());
    }

    private static void setTrialStart(DateTime start) {
        // Ages the trial by rewriting the lastCheck millis of the first record of class l in the
        // underlying OrientDB database and saving it; the status checks above respond to this
        // value.
        ODatabaseDocumentTx db = (ODatabaseDocumentTx) DBFFPeriodization.getInstance().getLocal().acquireContainer().getUnderlying();
        ODocument licence = db.browseClass("l").next();
        licence.field("lastCheck", start.getMillis());
        licence.save();
    }
}
