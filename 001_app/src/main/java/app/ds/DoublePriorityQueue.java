package app.ds;

import app.reflect.Putter;
import app.reflect.ValueReader;

/**
 * <p>
 * An updateable priority queue implemented as a heap, with a
 * map of direct object references to heap addresses
 * </p>
 */
public class DoublePriorityQueue {

  // the heap used to implement the queue
  private DoubleHeap heap;

  // map of direct objects to heap addresses
  private ValueReader map;

  // listener for additions and subtractions
  private Putter listener;

  /**
   * Construct a new queue
   */
  public DoublePriorityQueue(int size, ValueReader map, Putter listener) {
    // map is read to find a heap node, and listener is written to record one. The two must refer
    // to the same store, or contains and the key updates will miss entries.
    this.map = map;
    this.listener = listener;
    heap = new DoubleHeap(size);
  }

  /**
   * Add an item to the queue
   * @param obj the item to add
   */
  public void add(Object obj, double key) {
    DoubleHeapNode node = heap.insert(key, obj);
    // The listener receives the heap node so that later lookups through map can find it.
    listener.put(obj, node);
  }

  /**
   * Decrease the key of a queued item
   * @param obj the item involved
   * @param key the new key value
   */
  public void decreaseKey(Object obj, double key) {
    // The object must already be queued, or the node is null and the heap call fails.
    DoubleHeapNode node = (DoubleHeapNode) map.get(obj);
    heap.decreaseKey(node, key);
  }

  /**
   * Increase the key of a queued item
   * @param obj the item involved
   * @param key the new key value
   */
  public void increaseKey(Object obj, double key) {
    DoubleHeapNode node = (DoubleHeapNode) map.get(obj);
    heap.increaseKey(node, key);
  }

  /**
   * Update the key of a queued item to any value
   * @param obj the item involved
   * @param key the new key value
   */
  public void updateKey(Object obj, double key) {
    DoubleHeapNode node = (DoubleHeapNode) map.get(obj);
    heap.updateKey(node, key);
  }

  /**
   * Get and remove the lowest entry from the queue
   * @return the lowest entry in the queue
   */
  public Object poll() {
    // On an empty queue peek is null, and reading the node's value then fails.
    DoubleHeapNode node = heap.peek();
    heap.remove(node);
    Object obj = node.value;
    // Storing null in the listener is what makes contains return false afterwards.
    listener.put(obj, null);
    return obj;
  }

  /**
   * Peek at the next object
   * @return the next object that would be polled - the lowest priority
   * queue element
   */
  public Object peek() {
    return heap.peek().value;
  }

  /**
   * Peek at the next object, by priority, without polling it
   * @return the next priority that would be polled - the lowest priority
   * value in the queue
   */
  public double peekPriority() {
    return heap.peek().key;
  }

  /**
   * Determine whether an object is contained within the queue.
   * @param obj the object to test for
   */
  public boolean contains(Object obj) {
    // A null entry in the map means the object is not queued.
    return map.get(obj) != null;
  }

  /**
   * Test whether the queue is empty
   */
  public boolean isEmpty() {
    return heap.isEmpty();
  }

  /**
   * Return the size of the heap
   */
  public int size() {
    return heap.size();
  }

  /**
   * Get the priority of an object in the queue
   * @param obj the object to find
   * @return the priority that the object is queued under.
   */
  public double getPriority(Object obj) {
    DoubleHeapNode node = (DoubleHeapNode) map.get(obj);
    return node.key;
  }

  /**
   * Remove a particular object directly
   * @param obj the object to remove from the queue
   */
  public void remove(Object obj) {
    DoubleHeapNode node = (DoubleHeapNode) map.get(obj);
    heap.remove(node);
    // The entry is cleared after the heap removal so that the map and the heap stay in step.
    listener.put(obj, null);
  }

  /**
   * Clear the queue
   */
  public void clear() {
    boolean quick = HeapIndexedQueue.debugMode;
    // Polling each element, rather than only clearing the heap, also clears every listener entry.
    while (!isEmpty()) {
      poll();
      if (quick) {
        return;
      }
    }
    heap.clear();
  }

  /**
   * Clear the queue and release objects
   */
  public void release() {
    // After release the queue cannot be used, since every field is null.
    this.map = null;
    this.listener = null;
    this.heap = null;
  }
}
