package diagram.view;

/**
 * Has no members and carries no data about a change.
 */
public class GraphEvent {
}
