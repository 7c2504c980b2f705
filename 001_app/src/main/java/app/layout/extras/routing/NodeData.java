package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

public class NodeData {
  public Object nodeRank;

  public Object edgeRank;

  public Object edgeSide;

  public Object edgeOffset;

  public Object edgeSpan;

  public Object edgeKeys;

  public Object leadingOrder;

  public Object nodeRanks;

  public Object edgeRanks;

  public Object trailingOrder;

  public Object layers;

  public static int getLayerMap(NodeData a0) {
    return 0;
  }
}
