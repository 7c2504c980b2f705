// Stand-in for the graph library's absent core: the base of the radial layout's segment trackers (entries as given; makes no segments)
package graph.layout;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import java.util.ArrayList;
import java.util.List;

public class SegmentTracker {
  private final RadialLayout layout;
  private final Graph2 graph;
  protected Mapping entries;
  protected Mapping entryIndex;
  private final List<TNodeList> flushed = new ArrayList<>();
  private final List<TNodeList> finished = new ArrayList<>();

  public SegmentTracker(RadialLayout layout, Graph2 graph) {
    this.layout = layout;
    this.graph = graph;
    this.entries = graph.createNodeMap();
    this.entryIndex = graph.createNodeMap();
  }

  protected void flushEntry(TNodeList nodes) { flushed.add(nodes); }

  protected void finishEntry(TNodeList nodes) { finished.add(nodes); }

  /** No entry: the segment structure is absent. */
  LayoutEdge createEntry() { return null; }

  /** Selects nothing beyond the given nodes. */
  TNodeList[] recordAndSelect(TNodeList nodes, Mapping nodeToEdge) { return new TNodeList[] {nodes}; }
}
