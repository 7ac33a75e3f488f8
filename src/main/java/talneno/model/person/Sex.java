/*
 * Each constant's display text comes from the Commons resource bundle under the key "male" or
 * "female", loaded again on every toString call.
 */
package talneno.model.person;

import java.util.ResourceBundle;

/**
 * Sex of a natural person; shown with its localized name.
 */
public enum Sex {

    MALE,
    FEMALE;

    @Override
    public String toString() {
        // getBundle and getString throw MissingResourceException when the bundle or the key is
        // absent.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
        switch (this) {
            case MALE:
                return rb.getString("male");
            case FEMALE:
                return rb.getString("female");
            default:
                return super.toString();
        }
    }

    public static Sex[] toArray() {
        return new Sex[]{MALE, FEMALE};
    }
}
