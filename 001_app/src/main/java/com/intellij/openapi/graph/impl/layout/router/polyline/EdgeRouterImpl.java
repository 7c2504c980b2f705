package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.Zr;
import C.B.C.C.mq;
import C.B.r;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.Grid;

import java.util.Comparator;
import java.util.List;

/**
 * Layout stage that forwards to an mq. The delegee is also passed to AbstractLayoutStageImpl, so
 * the stage behaviour and these properties act on one object.
 */
public class EdgeRouterImpl extends AbstractLayoutStageImpl implements EdgeRouter {
  private final mq _delegee;

  public EdgeRouterImpl(final mq delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public long getMaximumDuration() {
    return _delegee.Z();
  }

  public void setMaximumDuration(long _l) {
    _delegee.Z(_l);
  }

  /**
   * No setter exists in this class, so the default descriptor can be read through it but not
   * replaced.
   */
  @Override
  public EdgeLayoutDescriptor getDefaultEdgeLayoutDescriptor() {
    return (EdgeLayoutDescriptor) GraphBase.wrap(_delegee.C_5(), EdgeLayoutDescriptor.class);
  }

  public boolean isPolylineRoutingEnabled() {
    return _delegee.K();
  }

  public void setPolylineRoutingEnabled(boolean _b) {
    _delegee.Z(_b);
  }

  public double getPreferredPolylineSegmentLength() {
    return _delegee.C_6();
  }

  public void setPreferredPolylineSegmentLength(double _v) {
    _delegee.m(_v);
  }

  public double getMaximumPolylineSegmentRatio() {
    return _delegee.Z_4();
  }

  public void setMaximumPolylineSegmentRatio(double _v) {
    _delegee.C(_v);
  }

  public boolean isReroutingEnabled() {
    return _delegee.R();
  }

  @Override
  public void setReroutingEnabled(boolean _b) {
    _delegee.R(_b);
  }

  @Override
  public void setSphereOfAction(byte _b) {
    _delegee.C(_b);
  }

  public byte getSphereOfAction() {
    return _delegee.C_7();
  }

  @Override
  public Object getSelectedNodesDpKey() {
    // Selection keys are unwrapped to a plain Object and passed on without any cast. Any key
    // object is therefore accepted, in this getter and in the matching setters.
    return GraphBase.wrap(_delegee.C_8(), Object.class);
  }

  public void setSelectedNodesDpKey(Object _o) {
    _delegee.Z(GraphBase.unwrap(_o, Object.class));
  }

  @Override
  public Object getSelectedEdgesDpKey() {
    return GraphBase.wrap(_delegee.Z_5(), Object.class);
  }

  public void setSelectedEdgesDpKey(Object _o) {
    _delegee.C(GraphBase.unwrap(_o, Object.class));
  }

  public Comparator getEdgeOrderComparator() {
    return _delegee.C_9();
  }

  public void setEdgeOrderComparator(Comparator _comparator) {
    _delegee.C(_comparator);
  }

  @Override
  public boolean canLayout(LayoutGraph _layoutGraph) {
    // canLayout and doLayout both need a LayoutGraph that unwraps to r. Any other graph makes the
    // cast throw ClassCastException.
    return _delegee.canLayout((r) GraphBase.unwrap(_layoutGraph, r.class));
  }

  public void setConsiderNodeLabelsEnabled(boolean _b) {
    _delegee.G(_b);
  }

  public boolean isConsiderNodeLabelsEnabled() {
    return _delegee.G();
  }

  public void setIgnoreInnerNodeLabelsEnabled(boolean _b) {
    _delegee.C(_b);
  }

  public boolean isIgnoreInnerNodeLabelsEnabled() {
    return _delegee.C_14();
  }

  public void setConsiderEdgeLabelsEnabled(boolean _b) {
    _delegee.m(_b);
  }

  public boolean isConsiderEdgeLabelsEnabled() {
    return _delegee.Z_7();
  }


  public Grid getGrid() {
    return (Grid) GraphBase.wrap(_delegee.C_15(), Grid.class);
  }

  @Override
  public void setGrid(Grid _grid) {
    // The grid must unwrap to a Zr, or the cast throws. This is the only way to change a grid,
    // because Grid itself has no setters.
    _delegee.C((Zr) GraphBase.unwrap(_grid, Zr.class));
  }

  public void setMinimalNodeToEdgeDistance(double _v) {
    _delegee.Z_8(_v);
  }

  public double getMinimalNodeToEdgeDistance() {
    return _delegee.m_4();
  }

  /**
   * Both extension lists come straight from the delegee, and no copy is made here. This class
   * offers no separate register method.
   */
  public List getRegisteredPartitionExtensions() {
    return _delegee.C_16();
  }

  public List getRegisteredPathSearchExtensions() {
    return _delegee.Z_10();
  }

  @Override
  public void doLayout(LayoutGraph _layoutGraph) {
    _delegee.doLayout((r) GraphBase.unwrap(_layoutGraph, r.class));
  }

  public GraphPartition getPartition() {
    return (GraphPartition) GraphBase.wrap(_delegee.C_26(), GraphPartition.class);
  }
}
