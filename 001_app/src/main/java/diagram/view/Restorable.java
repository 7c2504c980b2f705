package diagram.view;

/**
 * A marker type with no members.
 */
public interface Restorable {
}
