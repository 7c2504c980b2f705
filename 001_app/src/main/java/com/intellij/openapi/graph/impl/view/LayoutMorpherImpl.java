/*
 * Exposes the underlying layout morpher through the public LayoutMorpher API. Easing, duration,
 * smooth view transform, zoom keeping and the label animation flags are read and written directly
 * on the delegee. Nodes, views and layouts are converted between public and underlying types with
 * GraphBase.wrap and unwrap. The animation calls and the no-argument execute pass straight
 * through, and no state is kept here.
 */
package com.intellij.openapi.graph.impl.view;

import app.layout.extras.LayoutDataProvider2;
import app.reflect.LayoutNode;
import diagram.view.Canvas;
import diagram.view.ViewFactory;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.LayoutMorpher;

public class LayoutMorpherImpl extends GraphBase implements LayoutMorpher {
  private final ViewFactory _delegee;


  public LayoutMorpherImpl( ViewFactory delegee ) {
    super(delegee);
    this._delegee = delegee;
  }

  public boolean isEasedExecution() {
    return this._delegee.isEased();
  }

  public void setEasedExecution( boolean _b ) {
    this._delegee.setEased(_b);
  }

  /**
   * The preferred duration is returned exactly as the delegee reports it, with no unit conversion
   * here.
   */
  public long preferredDuration() {
    return this._delegee.getPreferredDuration();
  }

  @Override
  public void setPreferredDuration( long _l ) {
    this._delegee.setPreferredDuration(_l);
  }

  /**
   * The focus node is wrapped to the public Node type on read and unwrapped to LayoutNode on
   * write.
   */
  public Node getFocusNode() {
    return GraphBase.wrap(this._delegee.getFocusNode(),Node.class);
  }

  public void setFocusNode( Node _node ) {
    this._delegee.setFocusNode(GraphBase.unwrap(_node,LayoutNode.class));
  }

  public boolean isSmoothViewTransform() {
    return this._delegee.isSmoothViewTransform();
  }

  public void setSmoothViewTransform( boolean _b ) {
    this._delegee.setSmoothViewTransform(_b);
  }

  /**
   * initAnimation, calcFrame and disposeAnimation forward to the delegee one to one, and the frame
   * value passes unchanged.
   */
  public void initAnimation() {
    this._delegee.initAnimation();
  }

  public void calcFrame( double _v ) {
    this._delegee.calcFrame(_v);
  }

  public void disposeAnimation() {
    this._delegee.disposeAnimation();
  }

  public void execute() {
    this._delegee.execute();
  }

  /**
   * Unwraps the view to the underlying Canvas and the layout to LayoutDataProvider2 before the
   * morph runs on them.
   */
  public void execute( Graph2DView _graph2DView, GraphLayout _graphLayout ) {
    this._delegee.execute(GraphBase.unwrap(_graph2DView,Canvas.class), GraphBase.unwrap(_graphLayout, LayoutDataProvider2.class));
  }

  public boolean isKeepZoomFactor() {
    return this._delegee.isKeepZoomFactor();
  }

  @Override
  public void setKeepZoomFactor( boolean _b ) {
    this._delegee.setKeepZoomFactor(_b);
  }

  public boolean isEdgeLabelAnimationEnabled() {
    return this._delegee.isEdgeLabelAnimationEnabled();
  }

  public void setEdgeLabelAnimationEnabled( boolean _b ) {
    this._delegee.setEdgeLabelAnimationEnabled(_b);
  }

  public boolean isNodeLabelAnimationEnabled() {
    return this._delegee.isNodeLabelAnimationEnabled();
  }

  public void setNodeLabelAnimationEnabled( boolean _b ) {
    this._delegee.setNodeLabelAnimationEnabled(_b);
  }

}
