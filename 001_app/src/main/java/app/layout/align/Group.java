package app.layout.align;

/**
 * A group of nodes placed together (identity only).
 */
public class Group {
}
