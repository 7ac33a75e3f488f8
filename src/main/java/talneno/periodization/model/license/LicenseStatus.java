/*
 * Outcome codes returned by the license registration and status checks.
 */
package talneno.periodization.model.license;

public enum LicenseStatus {
	IS_VALID,
	NOT_VALID,
	VERSION_CONFLICT,
	TIMESTAMP_CHANGE,
	LAST_CHECK_TIMEOUT,
	DATABASE_ERROR,
	TRIAL_EXPIRE
}
