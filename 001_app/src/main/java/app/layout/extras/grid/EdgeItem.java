package app.layout.extras.grid;

/** A row or column of a layout grid kept in the grid's other list: a {@link NodeItem} by another name. */
public class EdgeItem extends NodeItem {
}
