package com.intellij.openapi.graph.impl.io;

import C.f.H;
import C.f.RV;
import C.o.U;

import com.intellij.openapi.graph.io.ImageOutputHandler;
import com.intellij.openapi.graph.view.Graph2DView;

/**
 * Shared adapter for raster handlers. It adds view-based writing and rendering options.
 */
public abstract class ImageOutputHandlerImpl extends IOHandlerImpl implements ImageOutputHandler {
  private final U _delegee;

  public ImageOutputHandlerImpl(final U delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public boolean isSelectionPaintingEnabled() {
    return _delegee.G();
  }

  public void setSelectionPaintingEnabled(final boolean b) {
    _delegee.C(b);
  }

  public boolean canRead() {
    return _delegee.m();
  }

  /**
   * This read overload declares no IOException.
   */
  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) {_delegee.C((H) unwrap(_graph2D, H.class),_inputStream);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.C((H) unwrap(_graph2D, H.class),_outputStream);}

  /**
   * Writes from an existing view rather than a graph, so the view's current state is what gets
   * rendered.
   */
  public void write(final com.intellij.openapi.graph.view.Graph2DView _graph2DView, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.C((RV) unwrap(_graph2DView, RV.class),_outputStream);}

  /**
   * Subclasses that override this still forward the same way.
   */
  public com.intellij.openapi.graph.view.Graph2DView createDefaultGraph2DView(final com.intellij.openapi.graph.view.Graph2D _graph2D) {
    return (Graph2DView) wrap(_delegee.C((H) unwrap(_graph2D, H.class)), Graph2DView.class);
  }

  public boolean isAntialiasingEnabled() {
    return _delegee.R();
  }

  public void setAntialiasingEnabled(final boolean b) {
    _delegee.Z(b);
  }

  public double getBorder() {
    return _delegee.C_6();
  }

  /**
   * The border is a double and is passed on unchecked.
   */
  public void setBorder(final double v) {
    _delegee.C(v);
  }
}
