package app.editor;

/**
 * A marker type with no members; implementers declare nothing.
 */
public interface ValueHandler {
}
