package app.chart.labels;

import app.reflect.EdgeSettingsMap;
import app.reflect.Mapping;

/**
 * The data a layer assignment is costed with: per-node records and per-edge settings.
 */
public class CostContext {
  private final Mapping nodeData;
  private final EdgeSettingsMap edgeData;

  /**
   * Both maps are held as given and never replaced, so later changes to them show through.
   */
  public CostContext(Mapping nodeData, EdgeSettingsMap edgeData) {
    this.nodeData = nodeData;
    this.edgeData = edgeData;
  }

  public Mapping getNodeData() { return nodeData; }
  public EdgeSettingsMap getEdgeData() { return edgeData; }
}
