/*
 * Decides whether to ask for registration. check returns null, showing nothing, when the status is
 * IS_VALID or when no parent view is given; otherwise it builds a LicenseView and returns it.
 */
package talneno.periodization.view.license;

import javafx.application.Platform;

import talneno.periodization.model.license.LicenseStatus;
import talneno.periodization.model.license.LicenseUtil;
import talneno.periodization.view.PeriodizationView;
import talneno.view.control.dialog.Dialog;

public class LicenseChecker {

    public static Dialog check(final PeriodizationView periodizationView) {
        if (LicenseUtil.getRegistrationStatus().equals(LicenseStatus.IS_VALID)) {
            return null;
        }
        if (periodizationView != null) {
            final LicenseView licenseView = new LicenseView();
            // runLater only queues the call, so check returns the dialog before it is showing;
            // show later runs on the JavaFX Application Thread.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    licenseView.show(periodizationView);
                }
            });
            return licenseView;
        }
        return null;
    }
}
