package diagram.view;

/**
 * Declares no members, so it keeps no state and adds no behaviour.
 */
public class NodeStyle {
}
