package app.layout.extras.routing;

import app.reflect.Mapping;
import java.util.List;

/**
 * Per-node and per-edge orders of the channel router, by index, and the layer of each node.
 */
public class NodeData {
  /**
   * All arrays start null and are indexed by node or edge index. Callers size and fill them.
   */
  public int[] nodeRank;
  public int[] nodeRanks;
  public int[] edgeRank;
  public int[] edgeRanks;
  public int[] edgeSide;
  public int[] edgeOffset;
  public int[] edgeSpan;
  public int[] edgeKeys;
  public int[] leadingOrder;
  public int[] trailingOrder;
  public List[] layers;
  private final Mapping layerMap;

  public NodeData(Mapping layerMap) {
    this.layerMap = layerMap;
  }

  /**
   * A static accessor for the layer map, which is fixed at construction.
   */
  public static Mapping getLayerMap(NodeData data) {
    return data.layerMap;
  }
}
