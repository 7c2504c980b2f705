/*
 * Adapts a TilingFormat to TiledImageOutputHandler, forwarding the tile layout settings and the
 * HTML table option to the format. Those settings are maximum tile size, row count and column
 * count. Writes accept a stream or a String and reads accept a stream, each with the graph
 * unwrapped to Graph2. Capability and format queries are answered by the format at call time.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import graph.io.TilingFormat;

import com.intellij.openapi.graph.io.TiledImageOutputHandler;

public class TiledImageOutputHandlerImpl extends IOHandlerImpl implements TiledImageOutputHandler {
  private final TilingFormat _delegee;

  public TiledImageOutputHandlerImpl(final TilingFormat delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  /**
   * The setter calls setGenerateHtmlTable, while the getter calls isHTMLTableGenerationActive, and
   * both are methods of the format.
   */
  public void setHTMLTableGenerationActive(final boolean b) {
    _delegee.setGenerateHtmlTable(b);
  }

  public boolean isHTMLTableGenerationActive() {
    return _delegee.isHTMLTableGenerationActive();
  }

  /**
   * Width and height go to the format in a single call, in that order, with no check here.
   */
  public void setMaximumTileSize(final int w,final int h) {_delegee.setMaximumTileSize(w,h);}

  public void setRowCount(final int i) {
    _delegee.setRowCount(i);
  }

  public void setColumnCount(final int i) {
    _delegee.setColumnCount(i);
  }

  public boolean canRead() {
    return _delegee.supportsRead();
  }

  public boolean canWrite() {
    return _delegee.supportsWrite();
  }

  /**
   * Unlike the stream write, this overload passes a String target, forwarded unchanged.
   */
  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.lang.String string) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),string);}

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) throws java.io.IOException {_delegee.read(unwrap(_graph2D, Graph2.class),_inputStream);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),_outputStream);}
}
