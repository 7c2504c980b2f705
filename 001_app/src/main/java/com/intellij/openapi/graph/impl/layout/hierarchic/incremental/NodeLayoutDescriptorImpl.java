/*
 * Exposes an engine LayoutDescriptor as the public NodeLayoutDescriptor, a set of per-node layout
 * settings. Every getter and setter forwards to the delegate, so a value set here is read back
 * from the delegate, not from a field of this class. Only the grid reference crosses a type
 * boundary: it is unwrapped from YPoint to Point2 when set and wrapped back when read.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.geom.hull.Point2;
import app.layout.hierarchic.incremental.LayoutDescriptor;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodeLayoutDescriptor;

public class NodeLayoutDescriptorImpl extends GraphBase implements NodeLayoutDescriptor
{
  private final LayoutDescriptor _delegee;

  public NodeLayoutDescriptorImpl(final LayoutDescriptor delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public void setPortBorderGapRatio(int _index, double _gapRatio)
  {
    _delegee.setPortBorderGapRatio(_index, _gapRatio);
  }

  /**
   * Takes no index, unlike setPortBorderGapRatio above; how the value applies across indices is up
   * to the delegate.
   */
  public void setPortBorderGapRatios(double _ratio)
  {
    _delegee.setPortBorderGapRatios(_ratio);
  }

  public double getPortBorderGapRatio(int _index)
  {
    return _delegee.getPortBorderGapRatio(_index);
  }

  public void setLayerAlignment(double _alignment)
  {
    _delegee.setLayerAlignment(_alignment);
  }

  public double getLayerAlignment()
  {
    return _delegee.getLayerAlignment();
  }

  /**
   * Label mode and port assignment are bytes passed through as is; no range check is made here.
   */
  public void setNodeLabelMode(byte _mode)
  {
    _delegee.setNodeLabelMode(_mode);
  }

  public byte getNodeLabelMode()
  {
    return _delegee.getNodeLabelMode();
  }

  public void setMinimumLayerHeight(double _minimumLayerHeight)
  {
    _delegee.setMinimumLayerHeight(_minimumLayerHeight);
  }

  public double getMinimumLayerHeight()
  {
    return _delegee.getMinimumLayerHeight();
  }

  @Override
  public void setMinimumDistance(double _distance)
  {
    _delegee.setMinimumDistance(_distance);
  }

  public double getMinimumDistance()
  {
    return _delegee.getMinimumDistance();
  }

  public YPoint getGridReference()
  {
    return GraphBase.wrap(_delegee.getGridReference(), YPoint.class);
  }

  public void setGridReference(YPoint _gridReference)
  {
    _delegee.setGridReference(GraphBase.unwrap(_gridReference, Point2.class));
  }

  public byte getPortAssignment() {
    return _delegee.getPortAssignment();
  }

  public void setPortAssignment(byte _portAssignment) {
    _delegee.setPortAssignment(_portAssignment);
  }
}
