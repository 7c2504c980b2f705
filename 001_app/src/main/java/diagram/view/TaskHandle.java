package diagram.view;

/**
 * A marker type with no methods.
 */
public interface TaskHandle {
}
