package talneno.model.person;

import talneno.model.Entity;

/**
 * A person with a name and, when it may log in, a security profile.
 */
public abstract class Person extends Entity {

    /**
     * Empty rather than null, so a person built without a name still has a non-null toString.
     */
    protected String name = "";
    protected SecurityProfile securityProfile;

    public Person() {
        super();
    }

    public Person(String name) {
        super();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The login profile; null for a person created without one (e.g. a subject).
     */
    public SecurityProfile getSecurityProfile() {
        // Null unless a subclass or loaded record has set it.
        return securityProfile;
    }

    /**
     * The name, as lists of people show it.
     */
    @Override
    public String toString() {
        // Returns null if the name was set to null.
        return name;
    }
}
