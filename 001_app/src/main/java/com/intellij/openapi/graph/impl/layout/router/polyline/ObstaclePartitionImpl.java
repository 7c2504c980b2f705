/*
 * Forwards an obstacle partition's setup and queries to the U delegate passed to the constructor.
 * Cells, rectangles and obstacles are unwrapped to delegate types, and only getBounds wraps its
 * result. The lists are returned as the delegate gives them.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.U;
import C.B.C.C.ZT;
import graph.routing.PartitionCellDelegee;
import app.geom.hull.Rect;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.ObstaclePartition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class ObstaclePartitionImpl extends GraphBase implements ObstaclePartition {
  private final U _delegee;

  public ObstaclePartitionImpl(final U delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public List getNeighbors(PartitionCell _pcell) {
    return _delegee.getNeighbors(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  public List getCells(YRectangle _area) {
    return _delegee.getCells(GraphBase.unwrap(_area, Rect.class));
  }

  public YRectangle getBounds() {
    return GraphBase.wrap(_delegee.getBounds(), YRectangle.class);
  }

  /**
   * The obstacle list is handed on unchanged while the bounds are unwrapped to Rect; no element of
   * the list is unwrapped here.
   */
  public void init(List _obstacles, YRectangle _bounds) {
    _delegee.init(_obstacles, GraphBase.unwrap(_bounds, Rect.class));
  }

  public List getObstacles(PartitionCell _pcell) {
    return _delegee.getObstacles(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  /**
   * This getCells overload takes an Obstacle, unwrapped and cast to ZT, while the other takes a
   * YRectangle area. The overload is chosen by the argument's static type.
   */
  public List getCells(Obstacle _o) {
    return _delegee.getCells((ZT) GraphBase.unwrap(_o, ZT.class));
  }

  public void clear() {
    _delegee.clear();
  }
}
