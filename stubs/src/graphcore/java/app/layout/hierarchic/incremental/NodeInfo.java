// Stand-in for the graph library's absent core: the core behind NodeDataImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.geom.ComponentUtils;
import app.layout.extras.LayoutBox;
import app.layout.extras.hierarchic.incremental.ZoomModel;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Link;

public class NodeInfo {
  public app.reflect.LayoutNode getGroupNode() { return null; }
  public app.geom.ComponentUtils getNormalizedBorderLine(int p0) { return null; }
  public app.geom.ComponentUtils createBorderLine(int p0, LayoutBox p1) { return null; }
  public app.reflect.Link getFirstSameLayerEdgeCell() { return null; }
  public int sameLayerEdgeCount() { return 0; }
  public byte getType() { return 0; }
  public Object getGroupId() { return null; }
  public app.reflect.LayoutNode getAssociatedNode() { return null; }
  public app.reflect.LayoutEdge getAssociatedEdge() { return null; }
  public int getLayer() { return 0; }
  public int getPosition() { return 0; }
  public app.reflect.LayoutNode getParentGroupNode() { return null; }
  public app.layout.hierarchic.incremental.LayerList getGroupLayers() { return null; }
  public app.layout.extras.hierarchic.incremental.ZoomModel getIncrementalHint() { return null; }
  public app.layout.hierarchic.incremental.LayoutDescriptor getNodeLayoutDescriptor() { return null; }
  public Object /*SwimLaneDescriptor*/ getSwimLaneDescriptor() { return null; }
}
