package graph.layout;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * The stack of a depth-first search: for each node on the current path, the edge to take next,
 * the edge-selection state and the node's discovery time. Grows as needed.
 */
public class BucketQueue {
  private LayoutNode[] nodes;
  private LayoutEdge[] edges;
  private byte[] states;
  private int[] times;
  private int top = -1;

  public BucketQueue(int capacity) {
    // A capacity of at least 1 is needed, because doubling 0 would never grow the arrays.
    capacity = Math.max(1, capacity);
    nodes = new LayoutNode[capacity];
    edges = new LayoutEdge[capacity];
    states = new byte[capacity];
    times = new int[capacity];
  }

  public void push(LayoutNode node, LayoutEdge edge, byte state, int time) {
    // All four arrays grow together, so one index keeps addressing the same entry in each.
    if (++top == nodes.length) {
      int n = nodes.length * 2;
      nodes = java.util.Arrays.copyOf(nodes, n);
      edges = java.util.Arrays.copyOf(edges, n);
      states = java.util.Arrays.copyOf(states, n);
      times = java.util.Arrays.copyOf(times, n);
    }
    nodes[top] = node;
    edges[top] = edge;
    states[top] = state;
    times[top] = time;
  }

  public boolean isEmpty() {
    return top < 0;
  }

  /**
   * This and the other top accessors expect a non-empty stack. When empty, index -1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public LayoutNode topNode() {
    return nodes[top];
  }

  public LayoutEdge topEdge() {
    return edges[top];
  }

  public byte topState() {
    return states[top];
  }

  public int topTime() {
    return times[top];
  }

  /** Replaces the edge and state of the top entry. */
  public void setTop(LayoutEdge edge, byte state) {
    edges[top] = edge;
    states[top] = state;
  }

  public void pop() {
    // References are cleared so popped nodes and edges can be collected. States and times are just
    // overwritten later.
    nodes[top] = null;
    edges[top] = null;
    top--;
  }
}
