package com.intellij.openapi.graph.impl.io;

import C.f.H;
import C.o.d;

import com.intellij.openapi.graph.io.TiledImageOutputHandler;

public class TiledImageOutputHandlerImpl extends IOHandlerImpl implements TiledImageOutputHandler {
  private final d _delegee;

  public TiledImageOutputHandlerImpl(final d delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getFileFormatString() {
    return _delegee.C_4();
  }

  public void setHTMLTableGenerationActive(final boolean b) {
    _delegee.C(b);
  }

  public boolean isHTMLTableGenerationActive() {
    return _delegee.R();
  }

  /**
   * Width and height are forwarded as a pair, in that order.
   */
  public void setMaximumTileSize(final int w,final int h) {_delegee.C(w,h);}

  /**
   * Rows use C and columns use Z, both with an int argument.
   */
  public void setRowCount(final int i) {
    _delegee.C(i);
  }

  public void setColumnCount(final int i) {
    _delegee.Z(i);
  }

  public boolean canRead() {
    return _delegee.m();
  }

  public boolean canWrite() {
    return _delegee.Z();
  }

  /**
   * As in the base class, Z is the String write. C with a String argument would be a read.
   */
  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.lang.String string) throws java.io.IOException {_delegee.Z((H) unwrap(_graph2D, H.class),string);}

  public java.lang.String getFileNameExtension() {
    return _delegee.Z_4();
  }

  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) throws java.io.IOException {_delegee.C((H) unwrap(_graph2D, H.class),_inputStream);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.C((H) unwrap(_graph2D, H.class),_outputStream);}
}
