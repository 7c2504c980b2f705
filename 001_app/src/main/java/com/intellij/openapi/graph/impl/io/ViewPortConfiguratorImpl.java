/*
 * Forwards ViewPortConfigurator calls to a delegate of type K. It exposes a scaling factor,
 * margin, clip and size types, custom width and height, and the graph and view they apply to.
 * Graphs and views are unwrapped to Graph2 and Canvas when they are set or configured, and wrapped
 * back as Graph2D and Graph2DView when they are read.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import diagram.view.Canvas;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.ViewPortConfigurator;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;

public class ViewPortConfiguratorImpl extends GraphBase implements ViewPortConfigurator {
  private final C.o.K _delegee;

  public ViewPortConfiguratorImpl(final C.o.K delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Only the view is passed here, and every other setting reaches the delegate through its own
   * setter.
   */
  public void configure(final com.intellij.openapi.graph.view.Graph2DView _graph2DView) {_delegee.configure(unwrap(_graph2DView, Canvas.class));}

  public void setScalingFactor(final double v) {
    _delegee.setScalingFactor(v);
  }

  public double getScalingFactor() {
    return _delegee.getScalingFactor();
  }

  public void setMargin(final int i) {
    _delegee.setMargin(i);
  }

  public int getMargin() {
    return _delegee.getMargin();
  }

  /**
   * Clip and size types are byte values passed through unchanged, and this class gives them no
   * meaning.
   */
  public void setClipType(final byte b) {
    _delegee.setClipType(b);
  }

  public byte getClipType() {
    return _delegee.getClipType();
  }

  public void setSizeType(final byte b) {
    _delegee.setSizeType(b);
  }

  public byte getSizeType() {
    return _delegee.getSizeType();
  }

  /**
   * Custom width and height are plain ints with no check at this layer.
   */
  public void setCustomWidth(final int i) {
    _delegee.setCustomWidth(i);
  }

  public int getCustomWidth() {
    return _delegee.getCustomWidth();
  }

  public void setCustomHeight(final int i) {
    _delegee.setCustomHeight(i);
  }

  public int getCustomHeight() {
    return _delegee.getCustomHeight();
  }

  /**
   * The view and graph setters unwrap to Canvas and Graph2, matching the types that configure and
   * the getters use.
   */
  public void setGraph2DView(final com.intellij.openapi.graph.view.Graph2DView _graph2DView) {_delegee.setGraph2DView(unwrap(_graph2DView, Canvas.class));}

  public void setGraph2D(final com.intellij.openapi.graph.view.Graph2D _graph2D) {_delegee.setGraph2D(unwrap(_graph2D, Graph2.class));}

  public com.intellij.openapi.graph.view.Graph2D getGraph2D() {
    return wrap(_delegee.getGraph2D(), Graph2D.class);
  }

  public com.intellij.openapi.graph.view.Graph2DView getGraph2DView() {
    return wrap(_delegee.getGraph2DView(), Graph2DView.class);
  }
}
