package graph.layout;

import app.reflect.Graph2;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The abort state of the layout running on a graph: code that loops polls {@link #check}, which
 * throws once {@link #abort} was called for that graph.
 */
public final class Flags {
  /** Set by debugging code only; the loops that read it stop early. */
  public static boolean active;

  /**
   * Weak keys let a graph's abort state go once nothing else refers to the graph.
   */
  private static final Map byGraph = new WeakHashMap();

  /**
   * Volatile so that an abort called on another thread is seen by the loop polling check.
   */
  private volatile boolean aborted;

  private Flags() {
  }

  /** The abort state of the graph, created on first use. */
  public static synchronized Flags forGraph(Graph2 graph) {
    // The method is synchronized because WeakHashMap is not, so two threads asking at once get the
    // same Flags.
    Flags f = (Flags) byGraph.get(graph);
    if (f == null) {
      byGraph.put(graph, f = new Flags());
    }
    return f;
  }

  public static Flags get(Graph2 graph) {
    return forGraph(graph);
  }

  /** Asks the layout running on the graph to stop. */
  public void abort() {
    aborted = true;
  }

  public boolean isAborted() {
    return aborted;
  }

  /** Throws when the layout was asked to stop. */
  public void check() {
    if (aborted) {
      throw new IllegalStateException("Layout aborted");
    }
  }
}
