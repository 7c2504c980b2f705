package com.intellij.openapi.graph.impl.io;

import C.f.H;
import C.f.RV;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.ViewPortConfigurator;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;

/**
 * Adapter for the settings that size and clip a view when it is exported.
 */
public class ViewPortConfiguratorImpl extends GraphBase implements ViewPortConfigurator {
  private final C.o.K _delegee;

  public ViewPortConfiguratorImpl(final C.o.K delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void configure(final com.intellij.openapi.graph.view.Graph2DView _graph2DView) {_delegee.Z((RV) unwrap(_graph2DView, RV.class));}

  public void setScalingFactor(final double v) {
    _delegee.C(v);
  }

  public double getScalingFactor() {
    return _delegee.C();
  }

  public void setMargin(final int i) {
    _delegee.m(i);
  }

  public int getMargin() {
    return _delegee.m();
  }

  /**
   * Clip and size types are byte codes that are passed through as they are.
   */
  public void setClipType(final byte b) {
    _delegee.C(b);
  }

  public byte getClipType() {
    return _delegee.Z();
  }

  public void setSizeType(final byte b) {
    _delegee.Z(b);
  }

  public byte getSizeType() {
    return _delegee.C_4();
  }

  /**
   * Width uses Z(int) and height uses C(int). The overloads are told apart only by argument type,
   * so a byte or int mixup would pick a different setting.
   */
  public void setCustomWidth(final int i) {
    _delegee.Z(i);
  }

  public int getCustomWidth() {
    return _delegee.C_5();
  }

  public void setCustomHeight(final int i) {
    _delegee.C(i);
  }

  public int getCustomHeight() {
    return _delegee.Z_4();
  }

  /**
   * The view and the graph are set separately. configure acts on the view given to it.
   */
  public void setGraph2DView(final com.intellij.openapi.graph.view.Graph2DView _graph2DView) {_delegee.C((RV) unwrap(_graph2DView, RV.class));}

  public void setGraph2D(final com.intellij.openapi.graph.view.Graph2D _graph2D) {_delegee.C((H) unwrap(_graph2D, H.class));}

  public com.intellij.openapi.graph.view.Graph2D getGraph2D() {
    return (Graph2D) wrap(_delegee.C_6(), Graph2D.class);
  }

  public com.intellij.openapi.graph.view.Graph2DView getGraph2DView() {
    return (Graph2DView) wrap(_delegee.C_7(), Graph2DView.class);
  }
}
