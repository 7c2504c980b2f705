package diagram.view;

/**
 * A marker type with no members, so it declares nothing to implement.
 */
public interface Progressive {
}
