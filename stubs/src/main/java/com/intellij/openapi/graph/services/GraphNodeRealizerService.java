// Stand-in for the host's graph API: GraphNodeRealizerService, which knows the Swing renderer drawn for a node realizer.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class GraphNodeRealizerService {
  private static final GraphNodeRealizerService INSTANCE = new GraphNodeRealizerService();

  private final Map<NodeRealizer, NodeCellRenderer> renderers = Collections.synchronizedMap(new WeakHashMap<>());

  public static GraphNodeRealizerService getInstance() { return INSTANCE; }

  /** The renderer of the realizer; null when the realizer is not drawn by a Swing renderer. */
  public NodeCellRenderer getNodeCellRenderer(NodeRealizer realizer) { return renderers.get(realizer); }

  public void setNodeCellRenderer(NodeRealizer realizer, NodeCellRenderer renderer) { renderers.put(realizer, renderer); }
}
