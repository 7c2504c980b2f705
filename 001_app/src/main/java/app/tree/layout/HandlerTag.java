package app.tree.layout;

/**
 * Marks the package's own construction of a port handler.
 */
public class HandlerTag {
}
