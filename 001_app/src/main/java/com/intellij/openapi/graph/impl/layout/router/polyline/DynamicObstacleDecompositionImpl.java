/*
 * Adapts an obstacle-based dynamic decomposition to its public interface. It holds three cost
 * weights, is set up by init from a list and a bounding rectangle, is emptied by clear, and
 * answers queries that link cells, neighbouring cells and obstacles. Cells, obstacles and
 * rectangles are unwrapped to their delegee types. Every List argument and every List result
 * passes through unconverted, with no wrapping of its elements here. Listeners are handled as in
 * DynamicDecompositionImpl, by unwrapping them to PathVisitor.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.hull.Rect;
import graph.routing.DynamicObstacleDecompositionDelegee;
import graph.routing.ObstacleDelegee;
import graph.routing.PartitionCellDelegee;
import graph.routing.PathVisitor;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.DynamicObstacleDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class DynamicObstacleDecompositionImpl extends GraphBase implements DynamicObstacleDecomposition {
  private final DynamicObstacleDecompositionDelegee _delegee;

  public DynamicObstacleDecompositionImpl(final DynamicObstacleDecompositionDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * The three cost weights (cut obstacles, unbalanced obstacles and unbalanced ratio) are plain
   * doubles forwarded with no range check in this class.
   */
  public double getCutObstacleCost() {
    return _delegee.getCutObstacleCost();
  }

  public void setCutObstacleCost(double _v) {
    _delegee.setCutObstacleCost(_v);
  }

  public double getUnbalancedObstaclesCost() {
    return _delegee.getUnbalancedObstaclesCost();
  }

  public void setUnbalancedObstaclesCost(double _v) {
    _delegee.setUnbalancedObstaclesCost(_v);
  }

  public double getUnbalancedRatioCost() {
    return _delegee.getUnbalancedRatioCost();
  }

  public void setUnbalancedRatioCost(double _v) {
    _delegee.setUnbalancedRatioCost(_v);
  }

  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener) {
    _delegee.addDynamicDecompositionListener(
            GraphBase.unwrap(_listener, PathVisitor.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener) {
    _delegee.removeDynamicDecompositionListener(
            GraphBase.unwrap(_listener, PathVisitor.class));
  }

  public void init(List _list, YRectangle _yRectangle) {
    // Only the rectangle is unwrapped, to Rect; the list goes to the delegee exactly as given.
    _delegee.init(_list, GraphBase.unwrap(_yRectangle, Rect.class));
  }

  public void clear() {
    _delegee.clear();
  }

  /**
   * Returns the delegee's list of neighbours for the unwrapped cell as it is.
   */
  public List getNeighbors(PartitionCell _partitionCell) {
    return _delegee.getNeighbors(
            GraphBase.unwrap(_partitionCell, PartitionCellDelegee.class));
  }

  public List getObstacles(PartitionCell _partitionCell) {
    return _delegee.getObstacles(
            GraphBase.unwrap(_partitionCell, PartitionCellDelegee.class));
  }

  /**
   * This overload finds cells by obstacle; the one below finds them by rectangle. Both return the
   * delegee's list directly.
   */
  public List getCells(Obstacle _obstacle) {
    return _delegee.getCells(GraphBase.unwrap(_obstacle, ObstacleDelegee.class));
  }

  public List getCells(YRectangle _yRectangle) {
    return _delegee.getCells(GraphBase.unwrap(_yRectangle, Rect.class));
  }

  public YRectangle getBounds() {
    // Wraps the delegee's rectangle into the public YRectangle type.
    return GraphBase.wrap(_delegee.getBounds(), YRectangle.class);
  }
}
