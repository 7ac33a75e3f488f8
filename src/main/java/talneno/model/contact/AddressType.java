package talneno.model.contact;

/**
 * Kind of a postal address.
 */
public enum AddressType {

    HOME,
    WORK,
    OTHER;

    public static AddressType[] toArray() {
        // A new array on each call, in declaration order.
        return new AddressType[]{HOME, WORK, OTHER};
    }
}
