/*
 * Presents an edge router as a layout stage by forwarding each routing option, and the layout run
 * itself, to the mq instance given at construction. The same object also goes to
 * AbstractLayoutStageImpl, so the inherited stage behaviour and the methods here act on one
 * delegate. Every setter writes straight into the delegate, so options set before doLayout are the
 * ones that run sees. doLayout unwraps the LayoutGraph to LayoutGraph2 and lets the delegate route
 * it, and getPartition wraps whatever partition the delegate holds when it is called.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.Zr;
import C.B.C.C.mq;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.Grid;

import java.util.Comparator;
import java.util.List;

public class EdgeRouterImpl extends AbstractLayoutStageImpl implements EdgeRouter {
  /**
   * The same reference that was passed to super, kept with its concrete type for direct calls.
   */
  private final mq _delegee;

  public EdgeRouterImpl(final mq delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * The long is returned straight from the delegate; no unit conversion happens here.
   */
  public long getMaximumDuration() {
    return _delegee.getMaximumDuration();
  }

  public void setMaximumDuration(long _l) {
    _delegee.setMaximumDuration(_l);
  }

  /**
   * Wrapped on each call rather than cached in a field.
   */
  @Override
  public EdgeLayoutDescriptor getDefaultEdgeLayoutDescriptor() {
    return GraphBase.wrap(_delegee.getDefaultEdgeLayoutDescriptor(), EdgeLayoutDescriptor.class);
  }

  public boolean isPolylineRoutingEnabled() {
    return _delegee.isPolylineRoutingEnabled();
  }

  public void setPolylineRoutingEnabled(boolean _b) {
    _delegee.setPolylineRoutingEnabled(_b);
  }

  public double getPreferredPolylineSegmentLength() {
    return _delegee.getPreferredPolylineSegmentLength();
  }

  public void setPreferredPolylineSegmentLength(double _v) {
    _delegee.setPreferredPolylineSegmentLength(_v);
  }

  public double getMaximumPolylineSegmentRatio() {
    return _delegee.getMaximumPolylineSegmentRatio();
  }

  public void setMaximumPolylineSegmentRatio(double _v) {
    _delegee.setMaximumPolylineSegmentRatio(_v);
  }

  public boolean isReroutingEnabled() {
    return _delegee.isReroutingEnabled();
  }

  @Override
  public void setReroutingEnabled(boolean _b) {
    _delegee.setReroutingEnabled(_b);
  }

  @Override
  public void setSphereOfAction(byte _b) {
    _delegee.setSphereOfAction(_b);
  }

  public byte getSphereOfAction() {
    return _delegee.getSphereOfAction();
  }

  /**
   * Both data-provider keys go through wrap and unwrap with Object.class as the target. A key set
   * here is unwrapped before it is stored and wrapped again when it is read back.
   */
  @Override
  public Object getSelectedNodesDpKey() {
    return GraphBase.wrap(_delegee.getSelectedNodesDpKey(), Object.class);
  }

  public void setSelectedNodesDpKey(Object _o) {
    _delegee.setSelectedNodesDpKey(GraphBase.unwrap(_o, Object.class));
  }

  @Override
  public Object getSelectedEdgesDpKey() {
    return GraphBase.wrap(_delegee.getSelectedEdgesDpKey(), Object.class);
  }

  public void setSelectedEdgesDpKey(Object _o) {
    _delegee.setSelectedEdgesDpKey(GraphBase.unwrap(_o, Object.class));
  }

  /**
   * The comparator is passed through unchanged in both directions.
   */
  public Comparator getEdgeOrderComparator() {
    return _delegee.getEdgeOrderComparator();
  }

  public void setEdgeOrderComparator(Comparator _comparator) {
    _delegee.setEdgeOrderComparator(_comparator);
  }

  /**
   * canLayout and doLayout unwrap the graph the same way. A check made here therefore applies to a
   * later doLayout only if that call gets the same graph.
   */
  @Override
  public boolean canLayout(LayoutGraph _layoutGraph) {
    return _delegee.canLayout(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class));
  }

  public void setConsiderNodeLabelsEnabled(boolean _b) {
    _delegee.setConsiderNodeLabelsEnabled(_b);
  }

  public boolean isConsiderNodeLabelsEnabled() {
    return _delegee.isConsiderNodeLabelsEnabled();
  }

  public void setIgnoreInnerNodeLabelsEnabled(boolean _b) {
    _delegee.setIgnoreInnerNodeLabelsEnabled(_b);
  }

  public boolean isIgnoreInnerNodeLabelsEnabled() {
    return _delegee.isIgnoreInnerNodeLabelsEnabled();
  }

  public void setConsiderEdgeLabelsEnabled(boolean _b) {
    _delegee.setConsiderEdgeLabelsEnabled(_b);
  }

  public boolean isConsiderEdgeLabelsEnabled() {
    return _delegee.isConsiderEdgeLabelsEnabled();
  }


  /**
   * getGrid wraps the delegate's grid as Grid. setGrid unwraps its argument and casts it back to
   * Zr, the type the delegate setter takes.
   */
  public Grid getGrid() {
    return GraphBase.wrap(_delegee.getGrid(), Grid.class);
  }

  @Override
  public void setGrid(Grid _grid) {
    _delegee.setGrid((Zr) GraphBase.unwrap(_grid, Zr.class));
  }

  public void setMinimalNodeToEdgeDistance(double _v) {
    _delegee.setMinimalNodeToEdgeDistance(_v);
  }

  public double getMinimalNodeToEdgeDistance() {
    return _delegee.getMinimalNodeToEdgeDistance();
  }

  /**
   * Both extension lists come from the delegate without any wrapping, so their entries are not
   * converted here.
   */
  public List getRegisteredPartitionExtensions() {
    return _delegee.getRegisteredPartitionExtensions();
  }

  public List getRegisteredPathSearchExtensions() {
    return _delegee.getRegisteredPathSearchExtensions();
  }

  /**
   * The routing work itself happens in the delegate; this method only converts the graph type.
   */
  @Override
  public void doLayout(LayoutGraph _layoutGraph) {
    _delegee.doLayout(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class));
  }

  /**
   * Wrapped on each call from the delegate's current partition.
   */
  public GraphPartition getPartition() {
    return GraphBase.wrap(_delegee.getPartition(), GraphPartition.class);
  }
}
