package talneno.model.contact;

/**
 * Kind of a phone number.
 */
public enum PhoneNumberType {

    HOME,
    WORK,
    MOBILE,
    OTHER;

    public static PhoneNumberType[] toArray() {
        // A new array on each call, in declaration order.
        return new PhoneNumberType[]{HOME, WORK, MOBILE, OTHER};
    }
}
