package diagram.view;

/**
 * Where a port sits in its location model: a parameter that knows its model. Implementations name the model
 * getter either way; each overrides one of the two.
 */
public interface HandleFactory {
    /**
     * The two defaults call each other, so an implementation must override one. Overriding neither
     * recurses until StackOverflowError.
     */
    default PortLocation getLocation() {
        return getPortLocation();
    }

    default PortLocation getPortLocation() {
        return getLocation();
    }

    /** The model that created this parameter. */
    default PortLocation getFactory() {
        return getLocation();
    }
}
