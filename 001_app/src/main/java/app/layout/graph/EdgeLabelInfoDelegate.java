/*
 * Gives access to the value associated with an edge label.
 */
package app.layout.graph;

public interface EdgeLabelInfoDelegate {
    public Object getValue();
}
