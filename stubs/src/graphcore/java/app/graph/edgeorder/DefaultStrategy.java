// Stand-in for the graph library's absent core: the planar routing strategy (fast mode, iterations, indexer)
package app.graph.edgeorder;

import app.layout.planar.GraphPath;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.XNodeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultStrategy implements RoutingView {
  /** The edge lengths the strategy was given. */
  public final EdgeLengths graphView = new EdgeLengths();

  public EdgeSettingsMap markedEdges;

  private final EdgeIndexer indexer = new EdgeIndexer();
  private final XNodeList addedEdges = new XNodeList();
  private final XNodeList changedEdges = new XNodeList();
  private final LayoutNodeList bends = new LayoutNodeList();
  private final List<GraphPath> runs = new ArrayList<>();
  private boolean fastMode;
  private int maxIterations;
  private EdgeOrderSupport routing;
  private LayoutNode sourceNode;
  private LayoutNode targetNode;

  public void setFastMode(boolean fastMode) { this.fastMode = fastMode; }
  public void setMaxIterations(int maxIterations) { this.maxIterations = maxIterations; }

  public static EdgeIndexer indexerOf(DefaultStrategy s) {
    return s.indexer;
  }

  /** Records the planar information the strategy was run on. */
  public void run(GraphPath info) { runs.add(info); }

  public XNodeList getAddedEdges() { return addedEdges; }
  public LayoutNodeList getBends() { return bends; }
  public EdgeCursor getEdges() { return changedEdges.toView(); }
  public void setRouting(EdgeOrderSupport routing) { this.routing = routing; }
  public void setPortMap(EdgeSettingsMap map) { }
  public LayoutNode getSourceNode() { return sourceNode; }
  public LayoutNode getTargetNode() { return targetNode; }

  /** Edge lengths as given. */
  public static class EdgeLengths {
    private final Map<LayoutEdge, Integer> lengths = new HashMap<>();
    public int getLength(LayoutEdge e) { return lengths.getOrDefault(e, 0); }
  }

  /** Edge indices as given. */
  public static class EdgeIndexer {
    private final Map<LayoutEdge, Integer> indices = new HashMap<>();
    public int getIndex(LayoutEdge e) { return indices.getOrDefault(e, -1); }
  }
}
