/*
 * Gives access to the value associated with a node label.
 */
package app.layout.graph;

public interface NodeLabelInfoDelegate {

    public Object getValue();
}
