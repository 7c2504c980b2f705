package diagram.view;

/** The kind of arrow head drawn at an edge end. */
public class ArrowType {
    public static final ArrowType NONE = new ArrowType("none");
    public static final ArrowType STANDARD = new ArrowType("standard");

    private final String name;

    /**
     * Any name makes a new kind. Kinds compare by identity, not by name.
     */
    public ArrowType(final String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
