/*
 * Exposes an obstacle's bounds and attached data from the ZT delegate given at construction,
 * passing each getter's result through GraphBase.wrap with the matching interface type.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.ZT;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;

public class ObstacleImpl extends GraphBase implements Obstacle {
  private final ZT _delegee;

  public ObstacleImpl(final ZT delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public YRectangle getBounds() {
    return GraphBase.wrap(_delegee.getBounds(), YRectangle.class);
  }

  public Object getData() {
    return GraphBase.wrap(_delegee.getData(), Object.class);
  }
}
