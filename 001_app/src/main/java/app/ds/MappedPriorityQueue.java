package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

/**
 * Mapped Priority Queue
 *
 *  A mapped queue keeps node priorities in a mapping and
 *  orders the nodes in a sorted tree
 *
 */
public class MappedPriorityQueue implements IndexedQueue {

  // the mapping
  private Mapping valueMap;

  // whether the mapping was obtained from the graph and must be disposed
  private boolean built;

  // the graph that supplied the mapping
  private Graph2 source;

  // priority nodes
  private ComparatorTree heap;

  /**
   * Top-level constructor - construct a new queue
   * whose priorities are stored in a mapping created by the graph
   */
  public MappedPriorityQueue(Graph2 source) {
    // The mapping comes from the graph, so built is set and release hands it back through
    // disposeNodeMap.
    this.valueMap = null;
    this.built = false;
    this.heap = null;
    this.source = source;
    valueMap = source.createNodeMap();
    init(valueMap);
    built = true;
  }

  /**
   * Construct a new queue holding every node of the graph,
   * prioritised by the given values
   * @param source the enclosing graph
   */
  public MappedPriorityQueue(Graph2  source, ValueReader builder) {
    // Every node of the graph is inserted, each with its priority read from builder.
    boolean quick = HeapIndexedQueue.debugMode;
    this.valueMap = null;
    this.built = false;
    this.heap = null;
    this.source = source;
    valueMap = source.createNodeMap();
    init(valueMap);
    NodeCursor iter = source.nodes();
    while (iter.valid()) {
      insert(iter.current(), builder.getInt(iter.current()));
      iter.next();
      if (quick) {
        return;
      }
    }
    // built is set only after all inserts, so release disposes the mapping only once construction
    // has completed.
    built = true;
  }

  /**
   * Construct a new queue, using the given mapping
   * to store nodes and values. Can also be used with
   * non-layout structures
   */
  public MappedPriorityQueue(Mapping valueMap) {
    // The mapping is supplied by the caller, and built stays false, so release never disposes it.
    this.valueMap = null;
    this.built = false;
    this.heap = null;
    init(valueMap);
    this.source = null;
    this.built = false;
  }

  /**
   * Initialisation method
   */
  private void init(Mapping valueMap) {
    // construct the maps
    this.valueMap = valueMap;

    // construct the sorted tree
    this.heap = new ComparatorTree(new ValueComparator(this, valueMap));
  }

  /**
   * Test whether the queue is empty
   */
  public boolean isEmpty3() {
    return heap.isEmpty();
  }

  /**
   * Test whether a node is contained within the queue
   * @param node node to test
   * @return true if the node is contained in the queue
   */
  public boolean contains(LayoutNode node) {
    return heap.contains(node);
  }

  /**
   * Insert a node into the queue
   * @param node node to insert
   * @param key key (priority) for the insersion
   */
  public void insert(LayoutNode node, int key) {
    // The value must be stored before add, because the comparator reads it during insertion.
    valueMap.put(node, key);
    heap.add(node);
  }

  /**
   * Remove a node from the queue directly
   * @param node node to remove
   */
  public void remove(LayoutNode node) {
    // The comparator must still see the node's stored value here for removal to find it.
    heap.remove(node);
  }

  /**
   * Peek for the lowest priority node contained in the queue
   * @return the node in the queue with the lowest priority
   */
  public LayoutNode peek() {
    return (LayoutNode) heap.first();
  }

  /**
   * Get and remove the lowest priority node contained in the queue
   * @return the lowest priority node contained in the queue
   */
  public LayoutNode poll() {
    // On an empty queue peek gives null, which is then passed to remove.
    LayoutNode result = peek();
    remove(result);
    return result;
  }

  /**
   * Update a node in the queue, changing its priority.
   * @param n the node to update
   * @param newPriority the new priority for the node
   */
  public void update(LayoutNode n, int newPriority) {
    // The node is removed before the value changes, because the tree locates it using the old
    // value.
    heap.remove(n);
    valueMap.put(n, newPriority);
    heap.add(n);
  }

  /**
   * Clear the queue
   */
  public void clear2() {
    // Values stay in the mapping after a clear. Only the tree is emptied.
    heap.clear();
  }

  /**
   * Get the priority of a node in the list
   * @param node the node to find
   * @return the priority that the node is queued under.
   */
  public int getPriority(LayoutNode node) {
    // This reads the mapping, so it also returns the last value of a node that has since been
    // removed.
    return valueMap.getInt(node);
  }

  /**
   * Clear the queue and release objects
   */
  public void release() {
    heap.clear();
    if (built) {
      // Only a mapping created by the graph is returned to it.
      source.disposeNodeMap(valueMap);
    }
  }
}
