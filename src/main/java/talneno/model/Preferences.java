package talneno.model;

/**
 * Application preferences record, created with the default items.
 */
public class Preferences extends Entity {

    /**
     * Holds no fields of its own beyond those of Entity.
     */
    public Preferences() {
        super();
    }
}
