package talneno.model.validator;

/**
 * Rule for one property value.
 */
public abstract class AbstractPropertySpecification {

    /**
     * Implementations must accept null, which validators pass through unchanged.
     */
    public AbstractPropertySpecification() {
    }

    /**
     * Returns a message describing why the value breaks the rule, or null when it is valid.
     */
    public abstract String brokenRule(Object value);
}
