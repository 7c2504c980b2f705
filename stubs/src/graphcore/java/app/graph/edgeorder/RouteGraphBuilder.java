// Stand-in for the graph library's absent core: the route graph builder of the planar router (maps, costs, chains)
package app.graph.edgeorder;

import app.layout.core.EdgeInfo;
import app.layout.planar.GraphPath;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import java.util.List;

public class RouteGraphBuilder {
  private Object costProvider;

  private Graph2 graph;

  private EdgeSettingsMap targetPortMap;

  private EdgeSettingsMap sourcePortMap;

  private EdgeOrderSupport c0_1;

  private GraphPath c0_0;

  public RouteGraphBuilder(GraphPath a0, EdgeOrderSupport a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public static boolean flagsOf(RouteGraphBuilder a0) {
    return false;
  }

  public void setSourcePortMap(EdgeSettingsMap a0) {
    this.sourcePortMap = a0;
  }

  public void setTargetPortMap(EdgeSettingsMap a0) {
    this.targetPortMap = a0;
  }

  public void prepare(LayoutEdge a0, LayoutNodeList a1) {
  }

  public Graph2 getGraph() {
    return graph;
  }

  public int getSlot(LayoutNode a0) {
    return 0;
  }

  public void setLabel(LayoutNode a0, String a1) {
  }

  public List getChain(LayoutEdge a0) {
    return null;
  }

  public boolean getOffset(EdgeInfo a0) {
    return false;
  }

  public void setCost(LayoutEdge a0, double a1) {
  }

  public boolean isSplit(List a0) {
    return false;
  }

  public Object getMirror(List a0) {
    return null;
  }

  public Object getCostProvider() {
    return costProvider;
  }

  public LayoutEdge getOriginal(LayoutEdge a0) {
    return null;
  }

  public void dispose() {
  }
}
