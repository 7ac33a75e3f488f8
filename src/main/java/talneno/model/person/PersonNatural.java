package talneno.model.person;

import org.joda.time.DateTime;

/**
 * A human being with a birthday and a sex. Birthday and sex are never null, so a new person can
 * be used at once (e.g. to compute an age). The birthday is kept as epoch millis.
 */
public abstract class PersonNatural extends Person {

    /**
     * Age given to a new person until the birthday is set.
     */
    private static final int DEFAULT_AGE = 30;

    /**
     * Midnight of today's date in the default time zone, thirty years back; evaluated for each new
     * instance.
     */
    protected long birthdayMillis = new DateTime().withTimeAtStartOfDay().minusYears(DEFAULT_AGE).getMillis();
    protected Sex sex = Sex.MALE;

    public PersonNatural() {
        super();
    }

    /**
     * Creates the person with its own security profile, linked back to it.
     */
    public PersonNatural(String name, Sex sex) {
        super(name);
        this.sex = sex;
        // The profile points back to this person, so storing the person also saves the new
        // profile.
        this.securityProfile = new SecurityProfile(this);
    }

    public DateTime getBirthday() {
        // A new DateTime on each call, in the default time zone.
        return new DateTime(birthdayMillis);
    }

    /**
     * A null birthday is ignored, so the birthday stays set.
     */
    public void setBirthday(DateTime birthday) {
        if (birthday != null) {
            this.birthdayMillis = birthday.getMillis();
        }
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }
}
