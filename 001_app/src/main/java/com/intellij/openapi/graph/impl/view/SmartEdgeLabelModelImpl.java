/*
 * Adapts an internal edge label model to the public SmartEdgeLabelModel interface. Auto rotation,
 * auto flipping, the default angle and the default distance forward directly. Placement methods
 * unwrap public layout objects to internal ones: the label size to DoublePoint, the edge layout to
 * LabelContext, both node layouts to LayoutBox and the label box to app.geom.hull.Constraint.
 * Model parameters travel as plain Object in both directions, so their concrete type is set by the
 * delegate.
 */
package com.intellij.openapi.graph.impl.view;

import app.layout.extras.LayoutBox;
import app.layout.extras.LabelContext;
import app.layout.extras.EdgeLabelLayout2;
import app.geom.hull.DoublePoint;
import C.f.oe;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.view.MoveLabelMode;
import com.intellij.openapi.graph.view.SmartEdgeLabelModel;

public class SmartEdgeLabelModelImpl extends GraphBase implements SmartEdgeLabelModel
{
  private final oe _delegee;

  public SmartEdgeLabelModelImpl(final oe delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public boolean isAutoRotationEnabled()
  {
    return this._delegee.isAutoRotationEnabled();
  }

  public void setAutoRotationEnabled(final boolean autoRotationEnabled)
  {
    this._delegee.setAutoRotationEnabled(autoRotationEnabled);
  }

  public boolean isAutoFlippingEnabled()
  {
    return this._delegee.isAutoFlippingEnabled();
  }

  public void setAutoFlippingEnabled(final boolean autoFlippingEnabled)
  {
    this._delegee.setAutoFlippingEnabled(autoFlippingEnabled);
  }

  public double getDefaultAngle()
  {
    return this._delegee.getDefaultAngle();
  }

  public void setDefaultAngle(final double a)
  {
    this._delegee.setDefaultAngle(a);
  }

  public double getDefaultDistance()
  {
    return this._delegee.getDefaultDistance();
  }

  public void setDefaultDistance(final double d)
  {
    this._delegee.setDefaultDistance(d);
  }

  public Object getDefaultParameter()
  {
    // The default parameter comes from the delegate and is only wrapped with Object as the target,
    // so callers get no typed view of it.
    return GraphBase.wrap(this._delegee.getDefaultParameter(),Object.class);
  }

  public Object createDiscreteModelParameter(final int layoutNumber)
  {
    // layoutNumber is forwarded as is, and no range check happens in this wrapper.
    return GraphBase.wrap(this._delegee.createDiscreteModelParameter(layoutNumber),Object.class);
  }

  public OrientedRectangle getLabelPlacement(final YDimension labelSize, final EdgeLayout edgeLayout, final NodeLayout sourceNodeLayout, final NodeLayout targetNodeLayout, final Object parameter)
  {
    // Computes the label's box from its size, the edge, both end nodes and a parameter. The source
    // and target node layouts are each unwrapped to LayoutBox and go to the delegate in that
    // positional order.
    return GraphBase.wrap(this._delegee.getLabelPlacement(GraphBase.unwrap(labelSize, DoublePoint.class),GraphBase.unwrap(edgeLayout, LabelContext.class),GraphBase.unwrap(sourceNodeLayout, LayoutBox.class),GraphBase.unwrap(targetNodeLayout, LayoutBox.class),GraphBase.unwrap(parameter, Object.class)),OrientedRectangle.class);
  }

  public YList getLabelCandidates(final EdgeLabelLayout labelLayout, final EdgeLayout edgeLayout, final NodeLayout sourceNodeLayout, final NodeLayout targetNodeLayout)
  {
    // The label layout is unwrapped to EdgeLabelLayout2, and the delegate's candidate list is
    // wrapped as a public YList.
    return GraphBase.wrap(this._delegee.getLabelCandidates(GraphBase.unwrap(labelLayout, EdgeLabelLayout2.class),GraphBase.unwrap(edgeLayout, LabelContext.class),GraphBase.unwrap(sourceNodeLayout, LayoutBox.class),GraphBase.unwrap(targetNodeLayout, LayoutBox.class)),YList.class);
  }

  public Object createModelParameter(final OrientedRectangle labelBox, final EdgeLayout edgeLayout, final NodeLayout sourceNodeLayout, final NodeLayout targetNodeLayout)
  {
    // createModelParameter and createRelativeModelParameter take the same arguments and differ
    // only in which delegate method they call. The form of the parameter each one yields is
    // therefore defined by the delegate.
    return GraphBase.wrap(this._delegee.createModelParameter(GraphBase.unwrap(labelBox, app.geom.hull.Constraint.class),GraphBase.unwrap(edgeLayout, LabelContext.class),GraphBase.unwrap(sourceNodeLayout, LayoutBox.class),GraphBase.unwrap(targetNodeLayout, LayoutBox.class)),Object.class);
  }

  public Object createRelativeModelParameter(final OrientedRectangle labelBox, final EdgeLayout edgeLayout, final NodeLayout sourceNodeLayout, final NodeLayout targetNodeLayout)
  {
    return GraphBase.wrap(this._delegee.createRelativeModelParameter(GraphBase.unwrap(labelBox, app.geom.hull.Constraint.class),GraphBase.unwrap(edgeLayout, LabelContext.class),GraphBase.unwrap(sourceNodeLayout, LayoutBox.class),GraphBase.unwrap(targetNodeLayout, LayoutBox.class)),Object.class);
  }

  public MoveLabelMode.MoveLabelHelper createMoveLabelHelper()
  {
    return GraphBase.wrap(this._delegee.createMoveLabelHelper(),MoveLabelMode.MoveLabelHelper.class);
  }


}
