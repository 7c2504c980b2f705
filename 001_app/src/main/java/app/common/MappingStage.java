package app.common;

import app.graph.NetworkConfig;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.util.HashMap;
import java.util.Map;

/**
 * A copy factory that lets another one copy the nodes and edges and offers hooks around it:
 * {@link #initMappings} before the copy, {@link #copyEdgeAttributes} after each node and
 * {@link #transferAssignments} when all are copied.
 */
public class MappingStage implements NetworkConfig {
  /**
   * Does the actual copying; this class only adds the hooks around its calls.
   */
  private final NetworkConfig delegate;

  public MappingStage(NetworkConfig delegate) {
    this.delegate = delegate;
  }

  public Graph2 create() {
    return delegate.create();
  }

  public LayoutNode copyNode(Graph2 target, LayoutNode node) {
    // The hook sees each node right after the delegate copied it, before any edge exists in the
    // target.
    LayoutNode copy = delegate.copyNode(target, node);
    copyEdgeAttributes(node, copy);
    return copy;
  }

  public LayoutEdge copyEdge(Graph2 target, LayoutNode sourceCopy, LayoutNode targetCopy, LayoutEdge edge) {
    return delegate.copyEdge(target, sourceCopy, targetCopy, edge);
  }

  public void copy(Graph2 source, Graph2 target) {
    // Fresh maps, so the hooks see only this copy's pairs.
    copy(source, target, new HashMap(), new HashMap());
  }

  public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
    // Runs before any node is created in the target.
    initMappings(source, target);
    // Every node is copied before any edge, so both ends of each edge are in nodeMap when the edge
    // is copied.
    for (NodeCursor nc = source.nodes(); nc.ok(); nc.next()) {
      nodeMap.put(nc.node(), copyNode(target, nc.node()));
    }
    for (EdgeCursor ec = source.edges(); ec.ok(); ec.next()) {
      LayoutEdge e = ec.edge();
      edgeMap.put(e, copyEdge(target, (LayoutNode) nodeMap.get(e.source()), (LayoutNode) nodeMap.get(e.target()), e));
    }
    // Runs last, with both maps holding every node and edge of the source.
    transferAssignments(source, target, nodeMap, edgeMap);
  }

  /** Called before anything is copied. */
  protected void initMappings(Graph2 source, Graph2 target) {
  }

  /** Called after all nodes and edges are copied, with the node and edge maps from source to copy. */
  protected void transferAssignments(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
  }

  /** Called after each node is copied. */
  protected void copyEdgeAttributes(LayoutNode original, LayoutNode copy) {
  }
}
