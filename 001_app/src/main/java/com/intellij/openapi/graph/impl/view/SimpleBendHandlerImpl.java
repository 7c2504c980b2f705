/*
 * Bridges the public SimpleBendHandler interface to an internal DefaultBendHandler. Each method
 * unwraps its public arguments through GraphBase: edge realizers become BaseShape, bend lists
 * become PortLabelCollection and bends become ControlPoint. It then calls the delegate method of
 * the same name and wraps any returned bend back as a public Bend. Coordinates, offsets and the h
 * and w values pass through unconverted.
 */
package com.intellij.openapi.graph.impl.view;

import diagram.view.DefaultBendHandler;
import diagram.view.BaseShape;
import diagram.view.ControlPoint;
import diagram.view.PortLabelCollection;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Bend;
import com.intellij.openapi.graph.view.BendList;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.SimpleBendHandler;

public class SimpleBendHandlerImpl extends GraphBase implements SimpleBendHandler
{
  private final DefaultBendHandler _delegee;

  public SimpleBendHandlerImpl(final DefaultBendHandler delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public int getMinBendCount(final EdgeRealizer r)
  {
    return this._delegee.getMinBendCount(GraphBase.unwrap(r, BaseShape.class));
  }

  public Bend createBend(final EdgeRealizer r, final BendList bl, final double x, final double y, final Bend refBend, final int refOffset)
  {
    // The new bend's position, its reference bend and the offset are all forwarded, so where the
    // bend lands relative to refBend is decided by the delegate.
    return GraphBase.wrap(this._delegee.createBend(GraphBase.unwrap(r, BaseShape.class),GraphBase.unwrap(bl, PortLabelCollection.class),x,y,GraphBase.unwrap(refBend, ControlPoint.class),refOffset),Bend.class);
  }

  public void reInsertBend(final EdgeRealizer r, final BendList bl, final Bend before, final Bend bend, final int refOffset)
  {
    this._delegee.reInsertBend(GraphBase.unwrap(r, BaseShape.class),GraphBase.unwrap(bl, PortLabelCollection.class),GraphBase.unwrap(before, ControlPoint.class),GraphBase.unwrap(bend, ControlPoint.class),refOffset);
  }

  public Bend insertBend(final EdgeRealizer r, final BendList list, final double x, final double y)
  {
    return GraphBase.wrap(this._delegee.insertBend(GraphBase.unwrap(r, BaseShape.class),GraphBase.unwrap(list, PortLabelCollection.class),x,y),Bend.class);
  }

  public void bendChanged(final EdgeRealizer r, final BendList bl, final Bend bend, final double h, final double w)
  {
    this._delegee.bendChanged(GraphBase.unwrap(r, BaseShape.class),GraphBase.unwrap(bl, PortLabelCollection.class),GraphBase.unwrap(bend, ControlPoint.class),h,w);
  }

  public Bend removeBend(final EdgeRealizer r, final BendList list, final Bend bend)
  {
    // The bend returned by the delegate is wrapped again, so callers receive a public Bend instead
    // of the internal ControlPoint.
    return GraphBase.wrap(this._delegee.removeBend(GraphBase.unwrap(r, BaseShape.class),GraphBase.unwrap(list, PortLabelCollection.class),GraphBase.unwrap(bend, ControlPoint.class)),Bend.class);
  }


}
