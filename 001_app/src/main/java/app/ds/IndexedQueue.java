package app.ds;

import app.reflect.LayoutNode;

/**
 * <p>
 * A priority queue of layout nodes with int priorities
 * </p>
 */
public interface IndexedQueue {

  /**
   * Test whether the queue is empty
   * @return true if the queue is empty
   */
  public default boolean isEmpty3() { return isEmpty(); }
  public default boolean isEmpty() { return isEmpty3(); }

  /**
   * Test whether a node is contained within the queue
   * @param node node to test
   * @return true if the node is contained in the queue
   */
  public boolean contains(LayoutNode node);

  /**
   * Insert a node into the queue
   * @param node node to insert
   * @param key key (priority) for the insersion
   */
  public void insert(LayoutNode node, int key);

  /**
   * Peek for the lowest priority node contained in the queue
   * @return the node in the queue with the lowest priority
   */
  public LayoutNode peek();

  /**
   * Get and remove the lowest priority node contained in the queue
   * @return the lowest priority node contained in the queue
   */
  public LayoutNode poll();

  /**
   * Update a node in the queue, changing its priority.
   * @param n the node to update
   * @param newPriority the new priority for the node
   */
  public void update(LayoutNode n, int newPriority);

  /**
   * Clear the queue
   */
  public default void clear2() { clear(); }
  public default void clear() { clear2(); }

  /**
   * Get the priority of a node in the list
   * @param node the node to find
   * @return the priority that the node is queued under.
   */
  public int getPriority(LayoutNode node);

  /**
   * Clear the queue and release objects
   */
  public void release();
}
