/*
 * The constructor registers the name rule under PROP_NAME, and brokenRules looks it up through the
 * base class by that key, so a caller can check one field by key or the whole person at once.
 */
package talneno.model.person;

import java.util.ArrayList;
import java.util.List;

import talneno.model.validator.AbstractPropertySpecification;
import talneno.model.validator.AbstractValidator;

/**
 * Validates Person fields by property key; the name must not be blank.
 */
public class PersonValidator extends AbstractValidator<Person> {

    public static final String PROP_NAME = "Person.name";

    public PersonValidator() {
        add(PROP_NAME, new AbstractPropertySpecification() {
            @Override
            public String brokenRule(Object value) {
                // A name made only of spaces, such as "  ", trims to empty and fails as well.
                if (value == null || value.toString().trim().isEmpty()) {
                    return "name cannot be empty";
                }
                return null;
            }
        });
    }

    @Override
    public List<String> brokenRules(Person entity) {
        ArrayList<String> broken = new ArrayList<>();
        if (!isValid(PROP_NAME, entity.getName())) {
            broken.add(brokenRule(PROP_NAME, entity.getName()));
        }
        return broken;
    }
}
