package diagram.view;

/**
 * Declares no members.
 */
public class EdgeLayout2 {
}
