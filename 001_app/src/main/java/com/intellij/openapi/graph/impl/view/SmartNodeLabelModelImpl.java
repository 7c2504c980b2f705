/*
 * Adapts an internal node label model to the public SmartNodeLabelModel interface, converting
 * arguments through GraphBase before forwarding each call. Label sizes become DoublePoint, node
 * layouts become LayoutBox, label layouts become NodeLabelLayout2 and label boxes become
 * app.geom.hull.Constraint. Model parameters, whether created here or passed to getLabelPlacement,
 * are exchanged as plain Object.
 */
package com.intellij.openapi.graph.impl.view;

import app.layout.extras.NodeLabelLayout2;
import app.layout.extras.LayoutBox;
import app.geom.hull.DoublePoint;
import C.f.KF;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.view.SmartNodeLabelModel;

public class SmartNodeLabelModelImpl extends GraphBase implements SmartNodeLabelModel
{
  private final KF _delegee;

  public SmartNodeLabelModelImpl(final KF delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public OrientedRectangle getLabelPlacement(final YDimension labelSize, final NodeLayout layout, final Object parameter)
  {
    // The parameter argument is unwrapped with Object as the target and is not otherwise checked
    // here. The delegate decides which parameter forms it accepts.
    return GraphBase.wrap(this._delegee.getLabelPlacement(GraphBase.unwrap(labelSize, DoublePoint.class),GraphBase.unwrap(layout, LayoutBox.class),GraphBase.unwrap(parameter, Object.class)),OrientedRectangle.class);
  }

  public YList getLabelCandidates(final NodeLabelLayout labelLayout, final NodeLayout layout)
  {
    return GraphBase.wrap(this._delegee.getLabelCandidates(GraphBase.unwrap(labelLayout, NodeLabelLayout2.class),GraphBase.unwrap(layout, LayoutBox.class)),YList.class);
  }

  public Object createModelParameter(final OrientedRectangle labelBox, final NodeLayout layout)
  {
    return GraphBase.wrap(this._delegee.createModelParameter(GraphBase.unwrap(labelBox, app.geom.hull.Constraint.class),GraphBase.unwrap(layout, LayoutBox.class)),Object.class);
  }

  public double getDistance()
  {
    // The distance is read from and written to the delegate directly, with no copy held in this
    // wrapper.
    return this._delegee.getDistance();
  }

  public void setDistance(final double distance)
  {
    this._delegee.setDistance(distance);
  }

  public Object getDefaultParameter()
  {
    return GraphBase.wrap(this._delegee.getDefaultParameter(),Object.class);
  }

  public Object createSpecificModelParameter(final double x0, final double y0, final double xShift, final double yShift, final double xOff, final double yOff, final double angle, final double distance)
  {
    // All eight doubles are forwarded positionally with no conversion or checks, so their meaning
    // and order are exactly as the delegate defines them.
    return GraphBase.wrap(this._delegee.createSpecificModelParameter(x0,y0,xShift,yShift,xOff,yOff,angle,distance),Object.class);
  }

  public Object createDiscreteModelParameter(final int layoutNumber)
  {
    return GraphBase.wrap(this._delegee.createDiscreteModelParameter(layoutNumber),Object.class);
  }

  public Object createAlignedModelParameter(final OrientedRectangle labelBox, final NodeLayout nl, final int align)
  {
    // align is passed through as an int without validation, so its accepted values are those of
    // the delegate's createAlignedModelParameter.
    return GraphBase.wrap(this._delegee.createAlignedModelParameter(GraphBase.unwrap(labelBox, app.geom.hull.Constraint.class),GraphBase.unwrap(nl, LayoutBox.class),align),Object.class);
  }


}
