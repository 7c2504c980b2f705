package com.intellij.openapi.graph.impl.io;

import C.f.H;
import C.o.r;

import com.intellij.openapi.graph.io.TGFIOHandler;

/**
 * Adapter for the TGF handler's label options.
 */
public class TGFIOHandlerImpl extends IOHandlerImpl implements TGFIOHandler {
  private final r _delegee;

  public TGFIOHandlerImpl(final r delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Node labels go to Z and edge labels to C. Swapping them flips which labels are ignored.
   */
  public void setIgnoreNodeLabels(final boolean b) {
    _delegee.Z(b);
  }

  public void setIgnoreEdgeLabels(final boolean b) {
    _delegee.C(b);
  }

  public boolean getAssignNodeLabels() {
    return _delegee.G();
  }

  public boolean getAssignEdgeLabels() {
    return _delegee.R();
  }

  public java.lang.String getFileFormatString() {
    return _delegee.C_4();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.Z_4();
  }

  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) throws java.io.IOException {_delegee.C((H) unwrap(_graph2D, H.class),_inputStream);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.C((H) unwrap(_graph2D, H.class),_outputStream);}
}
