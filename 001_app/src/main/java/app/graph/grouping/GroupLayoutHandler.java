package app.graph.grouping;

/**
 * Declares no members.
 */
public class GroupLayoutHandler {
}
