package app.layout.extras;

import app.graph.NetworkConfig;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies a layout graph's nodes with their bounds and its edges with their routes into a new
 * {@link CachedGraph}.
 */
public class DefaultMappingConfig implements NetworkConfig {
  public Graph2 create() {
    return new CachedGraph();
  }

  public LayoutNode copyNode(Graph2 target, LayoutNode node) {
    LayoutNode copy = target.createNode();
    // Size and position are copied only when both graphs are layout graphs; otherwise a bare node
    // is made.
    if (target instanceof LayoutGraph2 && node.getGraph() instanceof LayoutGraph2) {
      LayoutGraph2 from = (LayoutGraph2) node.getGraph();
      LayoutGraph2 to = (LayoutGraph2) target;
      to.setNodeSize(copy, from.getNodeSize(node));
      to.setNodeLocation(copy, from.getNodePosition(node));
    }
    return copy;
  }

  public LayoutEdge copyEdge(Graph2 target, LayoutNode sourceCopy, LayoutNode targetCopy, LayoutEdge edge) {
    LayoutEdge copy = target.createEdge(sourceCopy, targetCopy);
    if (target instanceof LayoutGraph2 && edge.getGraph() instanceof LayoutGraph2) {
      ((LayoutGraph2) target).setEdgeRoute(copy, ((LayoutGraph2) edge.getGraph()).getEdgeRoute(edge));
    }
    return copy;
  }

  public void copy(Graph2 source, Graph2 target) {
    // Fresh maps are used, so the caller cannot learn which copy belongs to which original.
    copy(source, target, new HashMap(), new HashMap());
  }

  public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
    // All nodes are copied first so every edge finds both end copies in nodeMap.
    for (NodeCursor nc = source.nodes(); nc.ok(); nc.next()) {
      nodeMap.put(nc.node(), copyNode(target, nc.node()));
    }
    for (EdgeCursor ec = source.edges(); ec.ok(); ec.next()) {
      LayoutEdge e = ec.edge();
      // Existing entries in the maps are overwritten by the new copies.
      edgeMap.put(e, copyEdge(target, (LayoutNode) nodeMap.get(e.source()), (LayoutNode) nodeMap.get(e.target()), e));
    }
  }
}
