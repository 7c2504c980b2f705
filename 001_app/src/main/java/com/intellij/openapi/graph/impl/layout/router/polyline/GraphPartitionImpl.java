/*
 * Exposes a graph partition through the GraphPartition interface by forwarding to the Zm delegate
 * passed to the constructor. Arguments such as cells, nodes, rectangles, the configuration and
 * listeners are unwrapped to delegate types. Only getBounds and the two obstacle methods wrap
 * their results. The list-returning queries hand back the delegate's lists with no conversion of
 * their entries.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.PathVisitor;
import C.B.C.C.Zm;
import graph.routing.PartitionCellDelegee;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

public class GraphPartitionImpl extends GraphBase implements GraphPartition {
  private final Zm _delegee;

  public GraphPartitionImpl(final Zm delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Listeners are unwrapped to PathVisitor, the type the delegate registers; removal unwraps the
   * same way as adding.
   */
  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener) {
    _delegee.addDynamicDecompositionListener(GraphBase.unwrap(_listener, PathVisitor.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener) {
    _delegee.removeDynamicDecompositionListener(GraphBase.unwrap(_listener, PathVisitor.class));
  }

  public void init(PathSearchConfiguration _config) {
    _delegee.init(GraphBase.unwrap(_config, PathSearchConfigurationDelegee.class));
  }

  public List getNeighbors(PartitionCell _pcell) {
    return _delegee.getNeighbors(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  public List getNodes(PartitionCell _pcell) {
    return _delegee.getNodes(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  public List getObstacles(PartitionCell _pcell) {
    return _delegee.getObstacles(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  /**
   * getCells has two overloads. One takes a Node, unwrapped to LayoutNode, and the other takes a
   * YRectangle, unwrapped to Rect. Java picks the overload from the argument's static type, so a
   * null argument needs a cast to select one.
   */
  public List getCells(Node _node) {
    return _delegee.getCells(GraphBase.unwrap(_node, LayoutNode.class));
  }

  public List getCells(YRectangle _area) {
    return _delegee.getCells(GraphBase.unwrap(_area, Rect.class));
  }

  public YRectangle getBounds() {
    return GraphBase.wrap(_delegee.getBounds(), YRectangle.class);
  }

  public void clear() {
    _delegee.clear();
  }

  /**
   * The same three cell callbacks the extension wrappers forward, each unwrapping the cell before
   * calling the delegate.
   */
  public void onCellSubdivided(PartitionCell _pcell, List _children) {
    _delegee.onCellSubdivided(GraphBase.unwrap(_pcell, PartitionCellDelegee.class), _children);
  }

  public void onCellFinalized(PartitionCell _pcell) {
    _delegee.onCellFinalized(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  public void onCellCreated(PartitionCell _pcell) {
    _delegee.onCellCreated(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  /**
   * The bounds are unwrapped to Rect and the data is unwrapped with Object.class as the target.
   * The obstacle the delegate creates is then wrapped as Obstacle.
   */
  public Obstacle createObstacle(YRectangle _bounds, Object _data) {
    return GraphBase.wrap(_delegee.createObstacle(GraphBase.unwrap(_bounds, Rect.class), GraphBase.unwrap(_data, Object.class)), Obstacle.class);
  }

  /**
   * The lookup key is unwrapped the same way as the data in createObstacle.
   */
  public Obstacle getObstacle(Object _data) {
    return GraphBase.wrap(_delegee.getObstacle(GraphBase.unwrap(_data, Object.class)), Obstacle.class);
  }
}
