package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * Heap Indexed Queue
 *
 *  A heap queue is a simple array-based priority queue. An
 * array indexed by node index is maintained of active entries
 * within the heap for rapid modification via the update method.
 *
 */
public class HeapIndexedQueue implements IndexedQueue {

  // global flag consulted by the queue, heap and tree loops
  public static boolean debugMode = false;

  // heap array
  private IntHeap heap;

  // node array for rapid fetch
  private IntHeapNode[] nodes;

  // the graph whose nodes are queued
  private Graph2 source;

  /**
   * Construct a new heap queue
   * @param source the enclosing graph
   */
  public HeapIndexedQueue(Graph2  source) {
    this.source = source;
    // Both arrays are sized to the graph's node count. The lookup array is indexed by node index.
    heap = new IntHeap(source.nodeCount());
    nodes = new IntHeapNode[source.nodeCount()];
  }

  /**
   * Insert a node into the queue
   * @param node node to insert
   * @param key key (priority) for the insersion
   */
  public void insert(LayoutNode node, int key) {
    IntHeapNode entry = heap.insert(key, node);
    // When the index fits, the entry is stored directly. Otherwise the array grows to double its
    // length, or to index+1 if that is larger. For example, length 8 with index 20 grows to 21.
    if (node.getIndex() < nodes.length) {
      nodes[node.getIndex()] = entry;
      if (!debugMode) {
        return;
      }
    }
    IntHeapNode[] newNodes =
      new IntHeapNode[Math.max(2 * nodes.length, node.getIndex() + 1)];
    System.arraycopy(nodes, 0, newNodes, 0, nodes.length);
    nodes = newNodes;
    nodes[node.getIndex()] = entry;
  }

  /**
   * Update a node in the queue, changing its priority reducing
   * its figure.
   * @param n the node to update
   * @param newPriority the new priority for the node
   */
  public void update(LayoutNode n, int newPriority) {
    // Only a decrease is handled here. A larger priority must go through increaseKey or
    // updatePriority.
    IntHeapNode entry = nodes[n.getIndex()];
    heap.decreaseKey(entry, newPriority);
  }

  /**
   * Update a node in the queue, increasing its priority value
   * @param n the node to update
   * @param newPriority the new priority for the node
   */
  public void increaseKey(LayoutNode n, int newPriority) {
    IntHeapNode entry = nodes[n.getIndex()];
    heap.increaseKey(entry, newPriority);
  }

  /**
   * Update a node's priority
   */
  public void updatePriority(LayoutNode n, int priority) {
    IntHeapNode entry = nodes[n.getIndex()];
    heap.updateKey(entry, priority);
  }

  /**
   * Get and remove the lowest priority node contained in the queue
   * @return the lowest priority node contained in the queue
   */
  public LayoutNode poll() {
    IntHeapNode entry = heap.peek();
    heap.remove(entry);
    LayoutNode result = (LayoutNode) entry.value;
    // The slot is cleared so contains reports false after the poll.
    nodes[result.getIndex()] = null;
    return result;
  }

  /**
   * Peek at the next object
   * @return the next object that would be polled - the lowest priority
   * queue element
   */
  public LayoutNode peek() {
    // Calling this on an empty queue fails, because peek returns null.
    return (LayoutNode) heap.peek().value;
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
   * @param n the node to test for
   */
  public boolean contains(LayoutNode n) {
    // Membership is an array lookup by node index; an index beyond the array reports the node
    // absent.
    return n.getIndex() < nodes.length && nodes[n.getIndex()] != null;
  }

  /**
   * Test whether the queue is empty
   */
  public boolean isEmpty3() {
    return heap.isEmpty();
  }

  /**
   * Return the size of the heap
   */
  public int size() {
    return heap.size();
  }

  /**
   * Get the priority of a node in the list
   * @param node the node to find
   * @return the priority that the node is queued under.
   */
  public int getPriority(LayoutNode node) {
    return nodes[node.getIndex()].key;
  }

  /**
   * Remove an item directly from the queue
   * @param node the node to remove
   */
  public void remove(LayoutNode node) {
    // The heap entry is removed before the slot is cleared, since removal needs the entry found
    // through that slot.
    heap.remove(nodes[node.getIndex()]);
    nodes[node.getIndex()] = null;
  }

  /**
   * Clear the queue, dropping the entries of all queued graph nodes
   */
  public void clear2() {
    boolean quick = debugMode;
    // Only the current graph nodes are visited, so entries for indices no longer in the graph stay
    // in the array.
    NodeCursor iter = source.nodes();
    do {
      if (!iter.valid()) {
        break;
      }
      if (quick) {
        break;
      }
      if (contains(iter.current())) {
        nodes[iter.current().getIndex()] = null;
      }
      iter.next();
    } while (!quick);
    // The heap is cleared last, after the lookup slots have been nulled.
    heap.clear();
  }

  /**
   * Nothing to release for this queue
   */
  public void release() {
  }
}
