package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.CV;
import C.B.C.C.CZ;
import C.B.C.C.Zm;
import C.B.C.C.mV;
import C.C.k;
import C.Z.T;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

/**
 * Forwards partition queries, listener registration and cell events to a Zm. Every argument is
 * unwrapped and cast to the delegee's type before the call.
 */
public class GraphPartitionImpl extends GraphBase implements GraphPartition {
  private final Zm _delegee;

  public GraphPartitionImpl(final Zm delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener) {
    _delegee.Z((CZ) GraphBase.unwrap(_listener, CZ.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener) {
    _delegee.C((CZ) GraphBase.unwrap(_listener, CZ.class));
  }

  public void init(PathSearchConfiguration _config) {
    _delegee.C((CV) GraphBase.unwrap(_config, CV.class));
  }

  /**
   * Neighbour, node and obstacle lists come from the delegee, and no copy is made here.
   */
  public List getNeighbors(PartitionCell _pcell) {
    return _delegee.Z_4((mV) GraphBase.unwrap(_pcell, mV.class));
  }

  public List getNodes(PartitionCell _pcell) {
    return _delegee.C_5((mV) GraphBase.unwrap(_pcell, mV.class));
  }

  public List getObstacles(PartitionCell _pcell) {
    return _delegee.m_3((mV) GraphBase.unwrap(_pcell, mV.class));
  }

  /**
   * getCells is overloaded on Node and YRectangle, so a bare null argument does not compile. Cast
   * the null to choose an overload.
   */
  public List getCells(Node _node) {
    return _delegee.C((T) GraphBase.unwrap(_node, T.class));
  }

  public List getCells(YRectangle _area) {
    return _delegee.C((k) GraphBase.unwrap(_area, k.class));
  }

  public YRectangle getBounds() {
    return (YRectangle) GraphBase.wrap(_delegee.C(), YRectangle.class);
  }

  public void clear() {
    _delegee.C_6();
  }

  public void onCellSubdivided(PartitionCell _pcell, List _children) {
    _delegee.C((mV) GraphBase.unwrap(_pcell, mV.class), _children);
  }

  public void onCellFinalized(PartitionCell _pcell) {
    _delegee.C((mV) GraphBase.unwrap(_pcell, mV.class));
  }

  public void onCellCreated(PartitionCell _pcell) {
    _delegee.m((mV) GraphBase.unwrap(_pcell, mV.class));
  }

  /**
   * Bounds must unwrap to k or the cast throws. The data is unwrapped only as Object, so a payload
   * of any type is accepted.
   */
  public Obstacle createObstacle(YRectangle _bounds, Object _data) {
    return (Obstacle) GraphBase.wrap(_delegee.C((k) GraphBase.unwrap(_bounds, k.class), GraphBase.unwrap(_data, Object.class)), Obstacle.class);
  }

  /**
   * Lookup uses the unwrapped data object, so matching follows the delegee's rules rather than
   * this wrapper's.
   */
  public Obstacle getObstacle(Object _data) {
    return (Obstacle) GraphBase.wrap(_delegee.C(GraphBase.unwrap(_data, Object.class)), Obstacle.class);
  }
}
