// Stand-in for the host's graph API: GraphUndoService, which records realizer changes of a graph builder's view as
// undoable IDE actions. The stand-in has no IDE undo: it hands the backup to the caller's read wrapper and records nothing.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.util.Pair;

import java.util.function.Consumer;

public class GraphUndoService {
  private static final GraphUndoService INSTANCE = new GraphUndoService();

  public static GraphUndoService getInstance() { return INSTANCE; }

  /**
   * The backup of the realizers of the given nodes and edges: the first runnable starts it, running the reading of the
   * realizers through {@code readWrapper}; the second is what the caller runs before the first read.
   */
  public Pair<Runnable, Runnable> backupRealizers(GraphBuilder<?, ?> builder, NodeCursor nodes, EdgeCursor edges,
                                                  Consumer<Runnable> readWrapper, Consumer<Runnable> writeWrapper) {
    return Pair.create(() -> readWrapper.accept(() -> { }), () -> { });
  }
}
