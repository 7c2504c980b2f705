package diagram.view;

/**
 * Declares no members.
 */
public interface EditElement {
}
