/*
 * Exposes the underlying label snap context through the public LabelSnapContext API. Each method
 * unwraps public points and labels into the underlying types with GraphBase.unwrap and forwards
 * the call. Any returned point is wrapped back as YPoint. The same delegee is also handed to the
 * superclass, so shared snap behavior there acts on this object.
 */
package com.intellij.openapi.graph.impl.view;

import app.view.SnapContext;
import diagram.view.LabelBinding;
import diagram.view.EditableLabel;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.LabelSnapContext;
import com.intellij.openapi.graph.view.NodeLabel;

import app.geom.hull.Point2;

import java.util.List;

public class LabelSnapContextImpl extends AbstractSnapContextImpl implements LabelSnapContext {
  /**
   * This is the same object given to the superclass constructor, and the methods below call it
   * directly.
   */
  private final SnapContext _delegee;


  public LabelSnapContextImpl( SnapContext delegee ) {
    super(delegee);
    this._delegee = delegee;
  }

  /**
   * Cleanup maps to the delegee's reset.
   */
  @Override
  public void cleanUp() {
    this._delegee.reset();
  }

  /**
   * Edge labels are unwrapped to LabelBinding, while node labels below are unwrapped to
   * EditableLabel; the point becomes a Point2 in both.
   */
  public void initializeEdgeLabelMove( YPoint _yPoint, EdgeLabel _edgeLabel ) {
    this._delegee.initEdgeLabelMove(GraphBase.unwrap(_yPoint,Point2.class), GraphBase.unwrap(_edgeLabel,LabelBinding.class));
  }

  public void initializeNodeLabelMove( YPoint _yPoint, NodeLabel _nodeLabel ) {
    this._delegee.initNodeLabelMove(GraphBase.unwrap(_yPoint,Point2.class), GraphBase.unwrap(_nodeLabel,EditableLabel.class));
  }

  public YPoint adjustMouseCoordinates( YPoint _yPoint ) {
    return GraphBase.wrap(this._delegee.adjustMouse(GraphBase.unwrap(_yPoint,Point2.class)),YPoint.class);
  }

  /**
   * The list is passed through as given; only the point is unwrapped.
   */
  public YPoint adjustMouseCoordinates( List _list, YPoint _yPoint ) {
    return GraphBase.wrap(this._delegee.adjustMouse(_list, GraphBase.unwrap(_yPoint,Point2.class)),YPoint.class);
  }

  /**
   * Node and edge label snap distances are separate values, each read and written straight on the
   * delegee.
   */
  public double getNodeLabelSnapDistance() {
    return this._delegee.getNodeLabelSnapDistance();
  }

  public void setNodeLabelSnapDistance( double _v ) {
    this._delegee.setNodeLabelSnapDistance(_v);
  }

  public double getEdgeLabelSnapDistance() {
    return this._delegee.getEdgeLabelSnapDistance();
  }

  public void setEdgeLabelSnapDistance( double _v ) {
    this._delegee.setEdgeLabelSnapDistance(_v);
  }

}
