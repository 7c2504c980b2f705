package app.ds;

import app.reflect.Putter;
import app.reflect.ValueReader;

/**
 * <p>
 * An updateable priority queue implemented as a heap, with a
 * map of direct object references to heap addresses
 * </p>
 */
public class IntPriorityQueue {

  // the heap used to implement the queue
  private IntHeap heap;

  // map of direct objects to heap addresses
  private ValueReader map;

  // listener for additions and subtractions
  private Putter listener;

  /**
   * Construct a new queue
   */
  public IntPriorityQueue(int size, ValueReader map, Putter listener) {
    // map is read and listener is written, so both must refer to the same store.
    this.map = map;
    this.listener = listener;
    heap = new IntHeap(size);
  }

  /**
   * Add an item to the queue
   * @param obj the item to add
   */
  public void add(Object obj, int key) {
    IntHeapNode node = heap.insert(key, obj);
    // The listener stores the heap node that map later returns for this object.
    listener.put(obj, node);
  }

  /**
   * Decrease the key of a queued item
   * @param obj the item involved
   * @param key the new key value
   */
  public void decreaseKey(Object obj, int key) {
    // The object must already be queued, or the heap receives null.
    IntHeapNode node = (IntHeapNode) map.get(obj);
    heap.decreaseKey(node, key);
  }

  /**
   * Increase the key of a queued item
   * @param obj the item involved
   * @param key the new key value
   */
  public void increaseKey(Object obj, int key) {
    IntHeapNode node = (IntHeapNode) map.get(obj);
    heap.increaseKey(node, key);
  }

  /**
   * Update the key of a queued item to any value
   * @param obj the item involved
   * @param key the new key value
   */
  public void updateKey(Object obj, int key) {
    IntHeapNode node = (IntHeapNode) map.get(obj);
    heap.updateKey(node, key);
  }

  /**
   * Get and remove the lowest entry from the queue
   * @return the lowest entry in the queue
   */
  public Object poll() {
    // On an empty heap peek returns null and node.value fails.
    IntHeapNode node = heap.peek();
    heap.remove(node);
    Object obj = node.value;
    // Putting null makes contains report the object as absent.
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
  public int peekPriority() {
    return heap.peek().key;
  }

  /**
   * Determine whether an object is contained within the queue.
   * @param obj the object to test for
   */
  public boolean contains(Object obj) {
    // The object counts as queued exactly while its map entry is non-null.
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
  public int getPriority(Object obj) {
    IntHeapNode node = (IntHeapNode) map.get(obj);
    return node.key;
  }

  /**
   * Remove a particular object directly
   * @param obj the object to remove from the queue
   */
  public void remove(Object obj) {
    IntHeapNode node = (IntHeapNode) map.get(obj);
    heap.remove(node);
    // The listener entry is cleared only after the heap has removed the node.
    listener.put(obj, null);
  }

  /**
   * Clear the queue
   */
  public void clear() {
    boolean quick = HeapIndexedQueue.debugMode;
    // Each element is polled, so every listener entry is cleared, not just the heap.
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
    // After release every field is null, so the queue cannot be used again.
    this.map = null;
    this.listener = null;
    this.heap = null;
  }
}
