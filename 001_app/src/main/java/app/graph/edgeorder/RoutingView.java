/*
 * Extends the obstacle type with routing access. Setters take the edge order support and a port
 * map, and run works on planar path information. Getters expose the bends, the edges, the added
 * edges and both end nodes.
 */
package app.graph.edgeorder;

import app.layout.core.Obstacle2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.XNodeList;
import app.layout.planar.GraphPath;

public interface RoutingView extends Obstacle2 {

  public LayoutNodeList getBends();

  public EdgeCursor getEdges();

  public void setRouting(final EdgeOrderSupport routing);

  public void setPortMap(final EdgeSettingsMap map);

  public LayoutNode getSourceNode();

  public LayoutNode getTargetNode();

  /** Runs the routing on the given planar information. */
  public void run(final GraphPath info);

  /** The edges the routing added. */
  public XNodeList getAddedEdges();


}
