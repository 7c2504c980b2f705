/*
 * Shared base for image exporters that forwards to a PaintingFormat. It can write either a graph
 * or an existing view, create a default view for a graph, and expose painting options such as
 * selection painting, antialiasing and border. Graphs are unwrapped to Graph2 and views to Canvas
 * before each call. Views produced by the format are wrapped back as Graph2DView.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import diagram.view.Canvas;
import graph.io.PaintingFormat;

import com.intellij.openapi.graph.io.ImageOutputHandler;
import com.intellij.openapi.graph.view.Graph2DView;

public abstract class ImageOutputHandlerImpl extends IOHandlerImpl implements ImageOutputHandler {
  /**
   * The field keeps the PaintingFormat type so painting calls need no cast, while the base class
   * stores the same object as a GraphFormat.
   */
  private final PaintingFormat _delegee;

  public ImageOutputHandlerImpl(final PaintingFormat delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public boolean isSelectionPaintingEnabled() {
    return _delegee.isSelectionPaintingEnabled();
  }

  public void setSelectionPaintingEnabled(final boolean b) {
    _delegee.setSelectionPainting(b);
  }

  public boolean canRead() {
    return _delegee.supportsRead();
  }

  /**
   * This override declares no IOException, so a read through this type cannot raise that checked
   * exception.
   */
  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) {_delegee.read(unwrap(_graph2D, Graph2.class),_inputStream);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),_outputStream);}

  /**
   * The view overload unwraps to Canvas instead of Graph2, and the two write overloads differ only
   * in that argument.
   */
  public void write(final com.intellij.openapi.graph.view.Graph2DView _graph2DView, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2DView, Canvas.class),_outputStream);}

  public com.intellij.openapi.graph.view.Graph2DView createDefaultGraph2DView(final com.intellij.openapi.graph.view.Graph2D _graph2D) {
    return wrap(_delegee.createView(unwrap(_graph2D, Graph2.class)), Graph2DView.class);
  }

  public boolean isAntialiasingEnabled() {
    return _delegee.isAntialiasingEnabled();
  }

  public void setAntialiasingEnabled(final boolean b) {
    _delegee.setAntialiasing(b);
  }

  public double getBorder() {
    return _delegee.getBorder();
  }

  /**
   * The border is passed to the format as given, with no range check at this layer.
   */
  public void setBorder(final double v) {
    _delegee.setBorder(v);
  }
}
