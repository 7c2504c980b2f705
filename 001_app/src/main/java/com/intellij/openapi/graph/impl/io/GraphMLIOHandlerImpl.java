/*
 * Adapts a GraphMLFormat to the GraphMLIOHandler interface. Reads accept a byte stream or a DOM
 * Document the caller has already parsed, and writes accept a byte stream or a character Writer;
 * in each case the facade graph is unwrapped to Graph2 first. Realizer serializers are unwrapped
 * to the delegate's serializer types before they are registered with the format. The handler from
 * getGraphMLHandler is the format's own handler, wrapped as a Graph2DGraphMLHandler.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import C.o.C.R.EdgeSerializer;
import C.o.C.R.NodeSerializer;
import graph.io.GraphMLFormat;

import com.intellij.openapi.graph.io.GraphMLIOHandler;
import com.intellij.openapi.graph.io.graphml.graph2d.Graph2DGraphMLHandler;

public class GraphMLIOHandlerImpl extends IOHandlerImpl implements GraphMLIOHandler {
  private final GraphMLFormat _delegee;

  public GraphMLIOHandlerImpl(final GraphMLFormat delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Graph2DGraphMLHandler getGraphMLHandler() {
    return wrap(_delegee.getGraphMLHandler(), Graph2DGraphMLHandler.class);
  }

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),_outputStream);}

  /**
   * The Writer overload lets character output go straight to the format, with no byte encoding
   * chosen at this layer.
   */
  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.Writer _writer) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),_writer);}

  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) throws java.io.IOException {_delegee.read(unwrap(_graph2D, Graph2.class),_inputStream);}

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  /**
   * The node serializer is unwrapped to NodeSerializer before the format registers it. The edge
   * overload below does the same with EdgeSerializer.
   */
  public void addNodeRealizerSerializer(final com.intellij.openapi.graph.io.graphml.graph2d.NodeRealizerSerializer _nodeRealizerSerializer) {_delegee.addNodeRealizerSerializer(unwrap(_nodeRealizerSerializer, NodeSerializer.class));}

  public void addEdgeRealizerSerializer(final com.intellij.openapi.graph.io.graphml.graph2d.EdgeRealizerSerializer _edgeRealizerSerializer) {_delegee.addEdgeRealizerSerializer(unwrap(_edgeRealizerSerializer, EdgeSerializer.class));}

  /**
   * Takes a DOM tree the caller has already parsed, so no stream parsing happens in this method.
   */
  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final org.w3c.dom.Document document) throws java.io.IOException {_delegee.read(unwrap(_graph2D, Graph2.class),document);}
}
