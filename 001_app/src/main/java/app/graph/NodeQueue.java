package app.graph;

import app.reflect.LayoutNode;

/**
 * A first-in first-out queue of nodes with a fixed capacity.
 */
public class NodeQueue {
  private final LayoutNode[] items;
  private int head;
  private int size;

  public NodeQueue(int capacity) {
    // At least one slot, so a capacity of zero or less still gives a working queue and the modulo
    // never divides by zero.
    items = new LayoutNode[Math.max(1, capacity)];
  }

  public void add(LayoutNode node) {
    if (size == items.length) {
      throw new IllegalStateException("queue is full");
    }
    // The tail wraps around: with 4 slots, head 3 and size 2, the node goes to slot 1.
    items[(head + size) % items.length] = node;
    size++;
  }

  /** Removes and returns the node added first. */
  public Object remove() {
    if (size == 0) {
      throw new java.util.NoSuchElementException();
    }
    LayoutNode n = items[head];
    items[head] = null;
    head = (head + 1) % items.length;
    size--;
    return n;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public int size() {
    return size;
  }
}
