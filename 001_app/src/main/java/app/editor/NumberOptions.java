package app.editor;

/**
 * Declares no members and holds no state of its own.
 */
public class NumberOptions {
}
