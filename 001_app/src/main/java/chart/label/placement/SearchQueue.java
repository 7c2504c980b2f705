package chart.label.placement;

import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/**
 * Addressable priority queue of conflict graph nodes, used to determine which
 * node should be selected for placement next.
 */
interface SearchQueue {
    /**
     * Fills the queue with the given nodes.
     *
     * @param nodes The list of nodes to be considered for initialization.
     */
    void initialize(TNodeList nodes);

    /**
     * Adds an additional node to the queue.
     *
     * @param n The element to add.
     */
    void push(LayoutNode n);

    /**
     * Removes a single node from the queue.
     *
     * @param n The node to be removed from the queue.
     */
    void remove(LayoutNode n);

    /**
     * Determines whether this queue still contains at least one node.
     *
     * @return true if this queue is non-empty.
     */
    boolean hasNext();

    /**
     * Retrieves and removes the top priority element contained in this queue.
     *
     * @return The top priority element.
     */
    LayoutNode poll();

    /**
     * Changes the cost of a node in the queue.
     *
     * @param key The element to change.
     * @param cost The new cost of key
     */
    void decreaseKey(LayoutNode key, double cost);
}
