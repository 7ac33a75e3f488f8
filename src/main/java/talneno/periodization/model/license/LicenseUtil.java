/*
 * Registers and checks a license kept as a single document of class "l" in the local database.
 * register either starts or re-checks a trial (serial and email both "trial"), or tests a serial
 * against a fixed list and a format rule, then writes serial, email and lastCheck into the first
 * "l" document, creating it if none exists. getRegistrationStatus only reads that same document
 * back, so it reports NOT_VALID until register has saved one. A trial expires once more than 30
 * whole days have passed since its lastCheck.
 */
package talneno.periodization.model.license;

import com.orientechnologies.orient.core.db.document.ODatabaseDocumentTx;
import com.orientechnologies.orient.core.iterator.ORecordIteratorClass;
import com.orientechnologies.orient.core.record.impl.ODocument;

import java.util.Arrays;

import talneno.periodization.database.DBFFPeriodization;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class LicenseUtil {
	
	/**
	 * Every branch overwrites the initial DATABASE_ERROR, so the result is IS_VALID, TRIAL_EXPIRE
	 * or NOT_VALID; a null serial or email throws at the equals calls.
	 */
	public static LicenseStatus register(String serial, String person_company, String email){
		LicenseStatus returned = LicenseStatus.DATABASE_ERROR;
		DateTime now = new DateTime();
		if (serial.equals("trial") && email.equals("trial")){
			ODocument doc = getLocalLicense();
			// The first trial registration stamps lastCheck with now, which starts the 30-day
			// trial window.
			if (doc == null){
				//creating a new trial license
				doc = createLocalLicense();
				doc.field("serial", serial);
				doc.field("email", email);
				doc.field("lastCheck", now.getMillis());
				doc.save();
				returned = LicenseStatus.IS_VALID;
			} else {
				//license is already registered
				Long lastCheck = doc.field("lastCheck");
				DateTime lastCheckDateTime = new DateTime(lastCheck);
				// daysBetween counts whole days, e.g. 30 days and 23 hours still gives 30 and
				// stays valid; only the 31st full day expires the trial.
				int days = Days.daysBetween(lastCheckDateTime, now).getDays();
				if (days > 30){
					returned = LicenseStatus.TRIAL_EXPIRE;
				} else {
					returned = LicenseStatus.IS_VALID;
				}
			}
		} else {
			// A listed or well-formed serial overwrites whatever document exists, including a
			// trial one, and refreshes lastCheck; a rejected serial leaves the stored document
			// untouched.
			if (isValidSerial(serial)){
				returned = LicenseStatus.IS_VALID;
				ODocument doc = getLocalLicense();
				if (doc == null){
					doc = createLocalLicense();
				} 
				//nicht vergessen zu speichern!
				doc.field("serial", serial);
				doc.field("email", email);
				doc.field("lastCheck", new DateTime().getMillis());
				doc.save();
			} else {
				returned = LicenseStatus.NOT_VALID;
			}
		}
		return returned;
	}
	
	/**
	 * Writes nothing, and a stored non-trial serial counts as IS_VALID without being checked
	 * against the serial rules again.
	 */
	public static LicenseStatus getRegistrationStatus(){
		ODocument doc = getLocalLicense();
		if (doc == null){
			return LicenseStatus.NOT_VALID;
		}
		Long lastCheck = doc.field("lastCheck");
		// LAST_CHECK_TIMEOUT here only means the field is missing; no time limit is tested on this
		// path.
		if (lastCheck == null){
			return LicenseStatus.LAST_CHECK_TIMEOUT;
		}
		
		String serial = doc.field("serial");
		String email = doc.field("email");
		
		LicenseStatus returned = null;
		
		// Same 30-day rule as register, measured from the stored lastCheck.
		if (serial.equals("trial") && email.equals("trial")){
			DateTime now = new DateTime();
			DateTime lastCheckDateTime = new DateTime(lastCheck);
			int days = Days.daysBetween(lastCheckDateTime, now).getDays();
			if (days > 30){
				returned = LicenseStatus.TRIAL_EXPIRE;
			} else {
				returned = LicenseStatus.IS_VALID;
			}
		} else {
			returned = LicenseStatus.IS_VALID;
		}
		
		return returned;
	}
	
	/**
	 * Returns a new, unsaved document of class "l"; callers must set its fields and call save for
	 * it to persist.
	 */
	private static ODocument createLocalLicense(){
		ODatabaseDocumentTx db = (ODatabaseDocumentTx) DBFFPeriodization.getInstance().getLocal().acquireContainer().getUnderlying();
		return db.newInstance("l");
	}
	
	/**
	 * Returns the first document of class "l", or null when the class is empty; any further
	 * documents are ignored, so the license is treated as a single record.
	 */
	private static ODocument getLocalLicense(){
		ODatabaseDocumentTx db = (ODatabaseDocumentTx) DBFFPeriodization.getInstance().getLocal().acquireContainer().getUnderlying();
		ORecordIteratorClass<ODocument> docs = db.browseClass("l");
		if (!docs.hasNext()){
			return null;
		} 
		return docs.next();
	}
	
	/**
	 * Exact, case-sensitive match against a fixed list of serials.
	 */
	private static boolean isValidExistentSerial(String serial){
		String[] existentSerials = { "02MK3ANS", "0OCXDZY2", "1226FAJ0", "130QFEAK", "14WGU7RO", "1544IOMW", "19P3N96B", "1OA9BLU0", "24JLP9XQ", "2BFC1F1E", "2ZGRE29H", "354TL0YL", "3VG41IP4", "4INPDAAG", "5SICET50", "6HFNVR83", "6MPZ9UN4", "7NHJFXTZ", "7OOXH88A", "7WS2VA7F", "8I2IXV1M", "9P3G7NYF", "9TY5OV6U", "9UCHOBA5", "9UCHOBA7", "9Z708CVZ", "APJKXAH2", "ATI9EMC2", "AYQL2MSM", "C2TP61GO", "DG2MEOB0", "E5QFDDXD", "EHP33O0H", "EOD03UU9", "ETIF75XQ", "EXLO8H1I", "F7SH1J23", "FUXCF563", "G5KR12R9", "G7Z1XRA5", "GKOHB9B2", "GQPX30J1", "GXJINFCE", "HRNVEMGV", "HS9CJ6F8", "HU79TD07", "IJUZ8W0Q", "JZDNAIC1", "KJ586OQ5", "LCAP7L9Y", "LD5ZTMXW", "LDPX9PIU", "M56HOK6Q", "MFSLI9UR", "MI59HW3N", "N0X9HQ8C", "NPDK0ODL", "O3AH7LBU", "OLZDRZ3C", "OS4R8I89", "PCU16B9P", "PJ4TL0FQ", "PRWSSTTU", "R451EULJ", "RA10GWGV", "RLGP1MMO", "RXMVFHFI", "S37SSOBF", "TDNI8P2H", "TE0PEGSP", "U5ZDF0KP", "USPKIAZW", "VUP6T7CN", "WOKEL6D1", "XW9YEBTE", "XZ2N742S", "YACOVARM", "YLUAEN79", "Z2K7M66V", "Z2M86CDW", "ZCY3AHTL", "ZDP3FUNR", "ZSGO0KEY" };
		boolean returned = Arrays.asList(existentSerials).contains(serial);
		return returned;
	}

	/**
	 * Checks only length and last character, e.g. a nine-character value ending in upper-case Z
	 * passes, while an eight-character serial must be on the fixed list.
	 */
	private static boolean isValidNewOne(String serial) {
		return serial.length() > 8 && serial.endsWith("Z");
	}

	private static boolean isValidSerial(String serial){
		return isValidExistentSerial(serial) || isValidNewOne(serial);
	}
	
}
