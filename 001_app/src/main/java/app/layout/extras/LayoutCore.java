package app.layout.extras;

/**
 * The factory of a layout graph for the label layouts of its nodes and edges
 * ({@link LayoutGraph2#createLayout}).
 */
public interface LayoutCore {
}
