package app.layout.extras.model;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The graph a sweep writes its arrangement into, with the edge pairs it makes and the edges it
 * records.
 */
public class DynamicValueField {
  private final Graph2 graph = new Graph2();
  private final Map<LayoutEdge, LayoutEdge> pairs = new HashMap<>();
  private final List<LayoutEdge> recorded = new ArrayList<>();

  public Graph2 buildGraph() { return graph; }

  /**
   * Stored both ways so that partnerOf answers for either edge. An edge that was never paired
   * gives null.
   */
  public void pair(LayoutEdge a, LayoutEdge b) {
    pairs.put(a, b);
    pairs.put(b, a);
  }

  public LayoutEdge partnerOf(LayoutEdge e) { return pairs.get(e); }

  /**
   * Duplicates are kept, in the order they were recorded.
   */
  public void record(LayoutEdge e) { recorded.add(e); }

  public List<LayoutEdge> getRecorded() { return recorded; }
}
