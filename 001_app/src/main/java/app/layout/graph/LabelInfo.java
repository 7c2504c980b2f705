package app.layout.graph;

/**
 * The info the layout keeps for an edge label.
 */
public abstract class LabelInfo implements EdgeLabelInfoDelegate {
}
