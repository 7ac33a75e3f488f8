package talneno.model.person;

/**
 * Rights of a security profile: LOGIN lets it log in, ADMIN lets it manage the other profiles.
 */
public enum SecurityRole {

    /**
     * Profiles store roles by name, so renaming a constant detaches it from the roles already
     * saved.
     */
    LOGIN,
    ADMIN
}
