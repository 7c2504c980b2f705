/*
 * Presents a PolylineLayoutStageDelegee as a PolylineLayoutStage and passes it to
 * AbstractLayoutStageImpl rather than straight to GraphBase. The selected-node and selected-edge
 * data provider keys, the sphere of action, the node-to-edge distance, the non-orthogonal segment
 * ratio and the preferred polyline segment length are read and written on the delegee. canLayout
 * and doLayout unwrap the graph to LayoutGraph2 before the delegee handles it.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PolylineLayoutStageDelegee;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.router.polyline.PolylineLayoutStage;

public class PolylineLayoutStageImpl extends AbstractLayoutStageImpl implements PolylineLayoutStage
{
  /**
   * Kept apart from the reference the superclass receives, so the polyline-specific methods can be
   * called without a cast.
   */
  private final PolylineLayoutStageDelegee _delegee;

  public PolylineLayoutStageImpl(final PolylineLayoutStageDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }

  public Object getSelectedNodesDpKey()
  {
    return wrap(_delegee.getSelectedNodesDpKey(), Object.class);
  }

  /**
   * The key is unwrapped as Object and stored on the delegee, and the getter above wraps it back
   * as Object.
   */
  public void setSelectedNodesDpKey(final Object _o)
  {
    _delegee.setSelectedNodesDpKey(unwrap(_o, Object.class));
  }

  public Object getSelectedEdgesDpKey()
  {
    return wrap(_delegee.getSelectedEdgesDpKey(), Object.class);
  }

  public void setSelectedEdgesDpKey(final Object _o)
  {
    _delegee.setSelectedEdgesDpKey(unwrap(_o, Object.class));
  }

  /**
   * The sphere-of-action byte goes to the delegee as given; this wrapper checks no range.
   */
  public void setSphereOfAction(final byte _b)
  {
    _delegee.setSphereOfAction(_b);
  }

  public byte getSphereOfAction()
  {
    return _delegee.getSphereOfAction();
  }

  public double getMinimalNodeToEdgeDistance()
  {
    return _delegee.getMinimalNodeToEdgeDistance();
  }

  public void setMinimalNodeToEdgeDistance(final double _v)
  {
    _delegee.setMinimalNodeToEdgeDistance(_v);
  }

  public double getMaximumNonOrthogonalSegmentRatio()
  {
    return _delegee.getMaximumNonOrthogonalSegmentRatio();
  }

  public void setMaximumNonOrthogonalSegmentRatio(final double _v)
  {
    _delegee.setMaximumNonOrthogonalSegmentRatio(_v);
  }

  public double getPreferredPolylineSegmentLength()
  {
    return _delegee.getPreferredPolylineSegmentLength();
  }

  public void setPreferredPolylineSegmentLength(final double _v)
  {
    _delegee.setPreferredPolylineSegmentLength(_v);
  }

  /**
   * The graph is unwrapped to LayoutGraph2, the same type doLayout below unwraps to, and the
   * boolean comes back unchanged.
   */
  public boolean canLayout(final LayoutGraph _layoutGraph)
  {
    return _delegee.canLayout(unwrap(_layoutGraph, LayoutGraph2.class));
  }

  public void doLayout(final LayoutGraph _layoutGraph)
  {
    _delegee.doLayout(unwrap(_layoutGraph, LayoutGraph2.class));
  }

}
