package diagram.view;

/**
 * Creates a {@link LabelBinding} for a {@link BaseShape}.
 */
public interface ShapeFactory {

    /**
     * Creates the binding for the given shape.
     */
    public LabelBinding createShape(BaseShape realizer);
}
