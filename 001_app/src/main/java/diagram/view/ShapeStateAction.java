package diagram.view;

/**
 * A step of a view animation that puts an edge realizer back into the state it had when the step
 * was made (RestoreStateAction applies it).
 */
abstract class ShapeStateAction {
    final CenterAnimation animation;
    /** The realizer's state when the step was made. */
    final Object state;

    ShapeStateAction(CenterAnimation animation, BaseShape shape) {
        this.animation = animation;
        // Read once at construction; the field keeps whatever getState returned then.
        this.state = shape.getState();
    }

    public abstract void perform();
}
