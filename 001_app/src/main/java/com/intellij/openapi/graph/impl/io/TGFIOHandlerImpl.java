/*
 * Adapts a TgfFormat to TGFIOHandler. Graph reads and writes pass through to the format with the
 * graph unwrapped to Graph2, and label handling is configured on the format itself.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import graph.io.TgfFormat;

import com.intellij.openapi.graph.io.TGFIOHandler;

public class TGFIOHandlerImpl extends IOHandlerImpl implements TGFIOHandler {
  private final TgfFormat _delegee;

  public TGFIOHandlerImpl(final TgfFormat delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * The setters pass ignore flags, while the getters below read assign flags through separate
   * delegate methods.
   */
  public void setIgnoreNodeLabels(final boolean b) {
    _delegee.setIgnoreNodeLabels(b);
  }

  public void setIgnoreEdgeLabels(final boolean b) {
    _delegee.setIgnoreEdgeLabels(b);
  }

  public boolean getAssignNodeLabels() {
    return _delegee.getAssignNodeLabels();
  }

  public boolean getAssignEdgeLabels() {
    return _delegee.getAssignEdgeLabels();
  }

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  /**
   * Both stream methods let any IOException from the format reach the caller unchanged.
   */
  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) throws java.io.IOException {_delegee.read(unwrap(_graph2D, Graph2.class),_inputStream);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),_outputStream);}
}
