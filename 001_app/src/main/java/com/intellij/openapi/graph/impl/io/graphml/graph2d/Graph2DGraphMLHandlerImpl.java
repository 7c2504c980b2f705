/*
 * Lets API callers register and unregister node- and edge-realizer serializers on a GraphMLHandler
 * delegate. The class extends GraphMLHandlerImpl, which receives the same delegate. Each method
 * unwraps the API serializer (node ones to NodeSerializer, edge ones to EdgeSerializer) and
 * forwards it. Node serializers go to the delegate's writer-serializer list and edge serializers
 * to its reader-serializer list.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.EdgeSerializer;
import C.o.C.R.GraphMLHandler;
import C.o.C.R.NodeSerializer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.io.graphml.GraphMLHandlerImpl;
import com.intellij.openapi.graph.io.graphml.graph2d.EdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.graph2d.Graph2DGraphMLHandler;
import com.intellij.openapi.graph.io.graphml.graph2d.NodeRealizerSerializer;

public class Graph2DGraphMLHandlerImpl extends GraphMLHandlerImpl implements Graph2DGraphMLHandler
{
  private final GraphMLHandler _delegee;

  public Graph2DGraphMLHandlerImpl(final GraphMLHandler delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public void addNodeRealizerSerializer(final NodeRealizerSerializer _nodeRealizerSerializer)
  {
    // Node serializers are added through addWriterSerializer.
    _delegee.addWriterSerializer(GraphBase.unwrap(_nodeRealizerSerializer, NodeSerializer.class));
  }

  public void addEdgeRealizerSerializer(final EdgeRealizerSerializer _edgeRealizerSerializer)
  {
    // Edge serializers are added through addReaderSerializer.
    _delegee.addReaderSerializer(GraphBase.unwrap(_edgeRealizerSerializer, EdgeSerializer.class));
  }

  public void removeNodeRealizerSerializer(final NodeRealizerSerializer _nodeRealizerSerializer)
  {
    // Removal uses the writer-serializer list, matching where addNodeRealizerSerializer put the
    // node serializer.
    _delegee.removeWriterSerializer(GraphBase.unwrap(_nodeRealizerSerializer, NodeSerializer.class));
  }

  public void removeEdgeRealizerSerializer(final EdgeRealizerSerializer _edgeRealizerSerializer)
  {
    // Mirrors addEdgeRealizerSerializer by removing from the reader-serializer list.
    _delegee.removeReaderSerializer(GraphBase.unwrap(_edgeRealizerSerializer, EdgeSerializer.class));
  }
}
