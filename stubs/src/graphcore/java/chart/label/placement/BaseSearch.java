// Stand-in for the graph library's absent core: the candidate and overlap search of the MIS label placers (holds the conflict graph; computes no placement itself).
package chart.label.placement;

import app.geom.hull.LineSegment;
import app.geom.hull.Rect;
import app.layout.extras.LabelLayoutBase;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * The data the MIS label placers search: the conflict graph (one node per label candidate, an edge
 * between two candidates that overlap, weighted by the overlaps recorded on it), which candidate a
 * node stands for, the label item each candidate belongs to, and the candidates' profits.
 */
public class BaseSearch extends LabelPlacer {
  public Graph2 conflictGraph = new Graph2();
  public Map nodeToLabel = new HashMap();
  public Map labelToNode = new HashMap();
  public LayoutGraph2 layoutGraph;
  public Mapping itemIndex = conflictGraph.createNodeMap();
  public EdgeSettingsMap edgeWeights = conflictGraph.createEdgeMap();

  private int mode;
  private double edgeWeightFactor = 1;
  private Mapping costs = conflictGraph.createNodeMap();
  private final Map profits = new HashMap();
  private boolean dynamicCosts;
  private boolean placeNodeLabels = true;
  private boolean placeEdgeLabels = true;
  private Object key;

  /** Adds a candidate of the label item with the given index to the conflict graph. */
  public LayoutNode addCandidate(LabelLayoutBase candidate, int item, double profit) {
    LayoutNode n = conflictGraph.createNode();
    nodeToLabel.put(n, candidate);
    labelToNode.put(candidate, n);
    itemIndex.setInt(n, item);
    profits.put(candidate, Double.valueOf(profit));
    return n;
  }

  public int getMode() {
    return mode;
  }

  public double getEdgeWeightFactor() {
    return edgeWeightFactor;
  }

  public void setEdgeWeightFactor(double f) {
    edgeWeightFactor = f;
  }

  /** The profit of a candidate less the costs recorded for its overlaps with nodes and edges. */
  public double getProfit(LabelLayoutBase candidate) {
    Double p = (Double) profits.get(candidate);
    LayoutNode n = (LayoutNode) labelToNode.get(candidate);
    return (p == null ? 1 : p.doubleValue()) - (n == null ? 0 : costs.getDouble(n));
  }

  /** The accumulated overlap costs of the candidates, by conflict-graph node. */
  protected Mapping getCosts() {
    return costs;
  }

  private void addCost(LabelLayoutBase candidate, double cost) {
    LayoutNode n = (LayoutNode) labelToNode.get(candidate);
    if (n != null) costs.setDouble(n, costs.getDouble(n) + cost);
  }

  /** Records that the candidate overlaps a node. */
  public Object addNodeOverlap(LabelLayoutBase candidate, LayoutNode node, Rect bounds) {
    addCost(candidate, 1);
    return null;
  }

  public void addAreaOverlap(LabelLayoutBase candidate, LayoutNode node, Rect bounds) {
    addCost(candidate, 1);
  }

  /** Records that the candidate crosses an edge segment. */
  public void addEdgeOverlap(LabelLayoutBase candidate, LayoutEdge edge, LineSegment segment) {
    addCost(candidate, 1);
  }

  /** Records that two candidates overlap: their conflict edge is created or its weight grows. */
  public void addLabelOverlap(LabelLayoutBase a, LabelLayoutBase b, LayoutEdge conflict) {
    if (conflict == null) {
      conflict = conflictGraph.createEdge((LayoutNode) labelToNode.get(a), (LayoutNode) labelToNode.get(b));
    }
    edgeWeights.setDouble(conflict, edgeWeights.getDouble(conflict) + 1);
  }

  public static boolean hasDynamicCosts(BaseSearch search) {
    return search.dynamicCosts;
  }

  public static void addDynamicLabelCost(BaseSearch search, LabelLayoutBase a, LabelLayoutBase b, double weight) {
    search.addCost(a, weight);
  }

  public static Object addDynamicEdgeCost(BaseSearch search, LabelLayoutBase candidate, Object info, LineSegment segment) {
    search.addCost(candidate, 1);
    return null;
  }

  public static void addDynamicNodeCost(BaseSearch search, LabelLayoutBase candidate, Object info, LayoutNode node, Rect bounds) {
    search.addCost(candidate, 1);
  }

  // settings of the placers built on this search
  public void setPlaceNodeLabels(boolean on) { placeNodeLabels = on; }
  public void setPlaceEdgeLabels(boolean on) { placeEdgeLabels = on; }
  public void setPlacement(byte placement) { }
  public void setConstrained(boolean on) { }
  public void setCompact(boolean on) { }
  public void setKey(Object key) { this.key = key; }

  /** The candidate generation of the placers is absent: the graph's labels stay where they are. */
  public void doLayout(LayoutGraph2 graph) {
    layoutGraph = graph;
  }

  // members the graph API wrapper MISLabelingAlgorithmImpl calls
  private double customProfitModelRatio;
  private byte optimizationStrategy;
  private boolean removeNodeOverlaps;
  private boolean removeEdgeOverlaps;
  private boolean ambiguityReductionEnabled;

  public double getCustomProfitModelRatio() { return customProfitModelRatio; }
  public void setCustomProfitModelRatio(double p0) { this.customProfitModelRatio = p0; }
  public byte getOptimizationStrategy() { return optimizationStrategy; }
  public void setOptimizationStrategy(byte p0) { this.optimizationStrategy = p0; }
  public void setRemoveNodeOverlaps(boolean p0) { this.removeNodeOverlaps = p0; }
  public boolean getRemoveNodeOverlaps() { return removeNodeOverlaps; }
  public void setRemoveEdgeOverlaps(boolean p0) { this.removeEdgeOverlaps = p0; }
  public boolean getRemoveEdgeOverlaps() { return removeEdgeOverlaps; }
  public boolean isAmbiguityReductionEnabled() { return ambiguityReductionEnabled; }
  public void setAmbiguityReductionEnabled(boolean p0) { this.ambiguityReductionEnabled = p0; }

}
