/*
 * Routes GMLIOHandler calls to an XmlGraphFormat, unwrapping each facade Graph2D into the format's
 * Graph2 before reading or writing. Streams and strings pass through untouched, and any
 * IOException raised by the format propagates to the caller.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import graph.io.XmlGraphFormat;

import com.intellij.openapi.graph.io.GMLIOHandler;

public class GMLIOHandlerImpl extends IOHandlerImpl implements GMLIOHandler {
  private final XmlGraphFormat _delegee;

  public GMLIOHandlerImpl(final XmlGraphFormat delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) throws java.io.IOException {_delegee.read(unwrap(_graph2D, Graph2.class),_inputStream);}

  /**
   * The String overload calls readFile rather than read, unlike the stream overload above it.
   */
  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.lang.String string) throws java.io.IOException {_delegee.readFile(unwrap(_graph2D, Graph2.class),string);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),_outputStream);}
}
