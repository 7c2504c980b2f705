package diagram.view;

/** The path an edge realizer shows; refresh makes it be computed again. */
public class PathLayout {
    private final BaseShape shape;

    public PathLayout(BaseShape shape) {
        this.shape = shape;
    }

    static void refresh(PathLayout layout) {
        // Only marks the shape invalid; nothing is computed here.
        layout.shape.invalidateShape();
    }
}
