package talneno.model.validator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one rule per property key (e.g. "Person.name") and checks values against them.
 */
public abstract class AbstractValidator<T> {

    /**
     * One rule per key, kept in no particular order.
     */
    private final Map<String, AbstractPropertySpecification> specifications =
            new HashMap<String, AbstractPropertySpecification>();

    protected void add(String key, AbstractPropertySpecification specification) {
        // A second rule for the same key replaces the first.
        specifications.put(key, specification);
    }

    public boolean isValid(String key, Object value) {
        // A key with no rule always counts as valid.
        return brokenRule(key, value) == null;
    }

    /**
     * The message of the broken rule, or null when the value is valid or the key has no rule.
     */
    public String brokenRule(String key, Object value) {
        AbstractPropertySpecification specification = specifications.get(key);
        if (specification == null) {
            return null;
        }
        return specification.brokenRule(value);
    }

    /**
     * Messages of every rule the entity breaks; empty when it is valid.
     */
    public abstract List<String> brokenRules(T entity);
}
