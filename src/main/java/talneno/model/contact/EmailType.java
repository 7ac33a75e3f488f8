package talneno.model.contact;

/**
 * Kind of an e-mail address.
 */
public enum EmailType {

    PERSONAL,
    WORK,
    OTHER;

    public static EmailType[] toArray() {
        // A new array on each call, in declaration order.
        return new EmailType[]{PERSONAL, WORK, OTHER};
    }
}
