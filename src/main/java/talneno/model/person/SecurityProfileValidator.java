package talneno.model.person;

import java.util.ArrayList;
import java.util.List;

import talneno.database.DBFacade;
import talneno.model.validator.AbstractPropertySpecification;
import talneno.model.validator.AbstractValidator;

/**
 * Validates SecurityProfile fields by property key; user name and password must not be blank.
 * Whether a user name is already taken is not checked here.
 */
public class SecurityProfileValidator extends AbstractValidator<SecurityProfile> {

    public static final String PROP_USERNAME = "SecurityProfile.username";
    public static final String PROP_ENCRYPTED_PASSWORD = "SecurityProfile.encryptedPassword";

    /**
     * @param db the database the profiles live in; no current rule reads it
     */
    public SecurityProfileValidator(DBFacade db) {
        // User names made only of whitespace count as blank.
        add(PROP_USERNAME, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                if (value == null || value.toString().trim().isEmpty()) {
                    return "username cannot be empty";
                }
                return null;
            }
        });
        // This checks the stored hash, which is always 64 hex characters once set, so the rule
        // fails only before any password is set.
        add(PROP_ENCRYPTED_PASSWORD, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                if (value == null || value.toString().trim().isEmpty()) {
                    return "password cannot be empty";
                }
                return null;
            }
        });
    }

    @Override
    public List<String> brokenRules(SecurityProfile entity) {
        ArrayList<String> broken = new ArrayList<>();
        // Both rules always run, so the list can hold two messages.
        if (!isValid(PROP_USERNAME, entity.getUsername())) {
            broken.add(brokenRule(PROP_USERNAME, entity.getUsername()));
        }
        if (!isValid(PROP_ENCRYPTED_PASSWORD, entity.getEncryptedPassword())) {
            broken.add(brokenRule(PROP_ENCRYPTED_PASSWORD, entity.getEncryptedPassword()));
        }
        return broken;
    }
}
