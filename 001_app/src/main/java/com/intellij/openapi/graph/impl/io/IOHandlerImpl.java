/*
 * Base adapter that holds a GraphFormat and forwards reading, writing and capability queries to
 * it. Each graph argument is unwrapped to the delegate's Graph2 and each DataProvider to a
 * ValueReader before the call. Streams, file names and URLs pass through unchanged. Subclasses
 * give this constructor a narrower format type, keep their own typed reference to it, and override
 * the methods whose delegate calls differ.
 */
package com.intellij.openapi.graph.impl.io;

import app.reflect.ValueReader;
import graph.io.GraphFormat;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.IOHandler;

public abstract class IOHandlerImpl extends GraphBase implements IOHandler {
  private final GraphFormat _delegee;

  public IOHandlerImpl(final GraphFormat delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * diagram.view.Graph2 is fully qualified because the simple name H already refers to the delegate handler type
   * imported here.
   */
  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2D, diagram.view.Graph2.class),_outputStream);}

  /**
   * writeSubset maps to the delegate's writeFiltered, with the DataProvider unwrapped to a
   * ValueReader as the filter argument.
   */
  public void writeSubset(final com.intellij.openapi.graph.view.Graph2D _graph2D, final com.intellij.openapi.graph.base.DataProvider _dataProvider, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.writeFiltered(unwrap(_graph2D, diagram.view.Graph2.class),unwrap(_dataProvider, ValueReader.class),_outputStream);}

  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) throws java.io.IOException {_delegee.read(unwrap(_graph2D, diagram.view.Graph2.class),_inputStream);}

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.lang.String string) throws java.io.IOException {_delegee.write(unwrap(_graph2D, diagram.view.Graph2.class),string);}

  public void writeSubset(final com.intellij.openapi.graph.view.Graph2D _graph2D, final com.intellij.openapi.graph.base.DataProvider _dataProvider, final java.lang.String string) throws java.io.IOException {_delegee.writeFiltered(unwrap(_graph2D, diagram.view.Graph2.class),unwrap(_dataProvider, ValueReader.class),string);}

  /**
   * Reading by String goes to readFile and reading by URL goes to readUrl, while writing by String
   * uses the plain write overload.
   */
  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.lang.String string) throws java.io.IOException {_delegee.readFile(unwrap(_graph2D, diagram.view.Graph2.class),string);}

  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.net.URL _url) throws java.io.IOException {_delegee.readUrl(unwrap(_graph2D, diagram.view.Graph2.class),_url);}

  /**
   * Each capability query reads the delegate's supports flag at call time, so nothing is cached in
   * this class.
   */
  public boolean canRead() {
    return _delegee.supportsRead();
  }

  public boolean canWrite() {
    return _delegee.supportsWrite();
  }

  /**
   * Reports supportsWrite, the same flag that canWrite reads; no separate subset check is made.
   */
  public boolean canWriteSubset() {
    return _delegee.supportsWrite();
  }
}
