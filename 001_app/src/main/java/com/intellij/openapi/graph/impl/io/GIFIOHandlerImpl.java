/*
 * Exposes a GifOutputEngine through the GIFIOHandler interface, taking the format name and file
 * extension from the engine and building views from the engine's own Graph2 form of the graph.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import graph.io.GifOutputEngine;

import com.intellij.openapi.graph.io.GIFIOHandler;

public class GIFIOHandlerImpl extends ImageOutputHandlerImpl implements GIFIOHandler {
  /**
   * The field keeps the narrower engine type so engine-specific calls need no cast, while the
   * superclass receives the same object.
   */
  private final GifOutputEngine _delegee;

  public GIFIOHandlerImpl(final GifOutputEngine delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  /**
   * The facade graph is unwrapped to Graph2, the engine builds the view, and the result is wrapped
   * back as a Graph2DView.
   */
  public com.intellij.openapi.graph.view.Graph2DView createDefaultGraph2DView(final com.intellij.openapi.graph.view.Graph2D _graph2D) {
    return wrap(_delegee.createView(unwrap(_graph2D, Graph2.class)), com.intellij.openapi.graph.view.Graph2DView.class);
  }
}
