/*
 * Holds one assessment of a subject: its date, a follow-up date, its creator, the weekdays on
 * which the subject is available, and the result record. The subject constructor stamps the
 * current time and sets the follow-up one month later, moved off a weekend. It then builds a
 * VTAssessmentResult from this object, and that constructor reads the subject back through
 * getSubject. Both dates are stored as epoch milliseconds, with -1 standing for no date.
 */
package talneno.periodization.model.assessment;

import talneno.model.Entity;
import talneno.model.person.Person;
import talneno.periodization.model.person.Subject;

import org.joda.time.DateTime;

public class VTAssessment extends Entity {

    /**
     * Epoch milliseconds, and only -1 maps to null in getDate, so the no-arg constructor leaves
     * both dates at 0, which reads back as the epoch.
     */
    protected long dateMillis;
    protected long nextDateMillis;
    protected Subject subject;
    protected Person creator;
    /**
     * By default the subject is available on Monday, Wednesday and Friday only.
     */
    protected boolean mondayAvailable = true;
    protected boolean tuesdayAvailable = false;
    protected boolean wednesdayAvailable = true;
    protected boolean thursdayAvailable = false;
    protected boolean fridayAvailable = true;
    protected boolean saturdayAvailable = false;
    protected boolean sundayAvailable = false;
    protected VTAssessmentResult vtAssessmentResult;

    public VTAssessment() {
        super();
    }

    public VTAssessment(Subject subject) {
        // The subject must be set before the result is built below, because the result constructor
        // reads the subject's birthday and sex through getSubject.
        this.subject = subject;
        DateTime date = new DateTime();
        dateMillis = date.getMillis();
        date = date.plusMonths(1);
        // Joda numbers the days from 1 (Monday) to 7 (Sunday), so a Saturday is moved 8 - 6 = 2
        // days and a Sunday 8 - 7 = 1 day, and both land on Monday.
        if (date.getDayOfWeek() > 5) {
            date = date.plusDays(8 - date.getDayOfWeek());
        }
        nextDateMillis = date.getMillis();
        // Built last, so the result sees a fully set subject and dates.
        vtAssessmentResult = new VTAssessmentResult(this);
    }

    public Person getCreator() {
        return creator;
    }

    public void setCreator(Person creator) {
        this.creator = creator;
    }

    public Subject getSubject() {
        return subject;
    }

    public boolean isFridayAvailable() {
        return fridayAvailable;
    }

    public void setFridayAvailable(boolean fridayAvailable) {
        this.fridayAvailable = fridayAvailable;
    }

    public boolean isMondayAvailable() {
        return mondayAvailable;
    }

    public void setMondayAvailable(boolean mondayAvailable) {
        this.mondayAvailable = mondayAvailable;
    }

    public boolean isSaturdayAvailable() {
        return saturdayAvailable;
    }

    public void setSaturdayAvailable(boolean saturdayAvailable) {
        this.saturdayAvailable = saturdayAvailable;
    }

    public boolean isSundayAvailable() {
        return sundayAvailable;
    }

    public void setSundayAvailable(boolean sundayAvailable) {
        this.sundayAvailable = sundayAvailable;
    }

    public boolean isThursdayAvailable() {
        return thursdayAvailable;
    }

    public void setThursdayAvailable(boolean thursdayAvailable) {
        this.thursdayAvailable = thursdayAvailable;
    }

    public boolean isTuesdayAvailable() {
        return tuesdayAvailable;
    }

    public void setTuesdayAvailable(boolean tuesdayAvailable) {
        this.tuesdayAvailable = tuesdayAvailable;
    }

    public boolean isWednesdayAvailable() {
        return wednesdayAvailable;
    }

    public void setWednesdayAvailable(boolean wednesdayAvailable) {
        this.wednesdayAvailable = wednesdayAvailable;
    }

    public VTAssessmentResult getVtAssessmentResult() {
        return vtAssessmentResult;
    }

    public DateTime getDate() {
        if (dateMillis != -1) {
            return new DateTime(dateMillis);
        }
        return null;
    }

    public void setDate(DateTime date) {
        // A null date is stored as -1 so that getDate returns null again.
        if (date != null) {
            this.dateMillis = date.getMillis();
        } else {
            this.dateMillis = -1;
        }
    }

    public DateTime getNextDate() {
        if (nextDateMillis != -1) {
            return new DateTime(nextDateMillis);
        }
        return null;
    }

    public void setNextDate(DateTime date) {
        // Uses the same -1 marker as setDate.
        if (date != null) {
            this.nextDateMillis = date.getMillis();
        } else {
            this.nextDateMillis = -1;
        }
    }
}
