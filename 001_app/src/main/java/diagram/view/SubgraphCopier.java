package diagram.view;

import app.graph.GraphCopier;
import app.graph.NetworkConfig;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.util.Map;

/**
 * Copies chosen nodes and edges of a source graph into a target graph, skipping any element the
 * filter rejects; a null filter accepts all. Each copy run first copies graph-level values. It
 * then copies the selected nodes, recording each pair in the node map. Next it copies each
 * selected edge between mapped or newly made endpoints, recording it in the edge map. Finally it
 * hands both maps to finishCopy.
 */
final class SubgraphCopier extends GraphCopier
{
  private final EditFilter filter;
  private final GraphHost host;
  
  SubgraphCopier(GraphHost h, NetworkConfig config, EditFilter filter)
  {
    super(config);
    this.host = h;
    this.filter = filter;
  }

  /**
   * Collects the graph's nodes that pass the filter into a new list and returns a cursor over it.
   */
  protected NodeCursor copyEdgeList(Graph2 graph)
  {
    TNodeList list = new TNodeList();
    for (NodeCursor cursor = graph.nodeCursor(); cursor.valid(); cursor.next())
    {
      LayoutNode node = cursor.current();
      if (filter == null || filter.acceptInsertion(node))
        list.add(node);
    }
    return list.toView();
  }
  
  /**
   * Collects the graph's edges that pass the filter into a new list and returns a cursor over it.
   */
  protected EdgeCursor copyNodeList(Graph2 graph)
  {
    XNodeList list = new XNodeList();
    for (EdgeCursor cursor = graph.edgeCursor(); cursor.valid(); cursor.next())
    {
      LayoutEdge edge = cursor.current();
      if (filter == null || filter.acceptInsertion(edge))
        list.add(edge);
    }
    return list.toView();
  }
  
  /**
   * Copies the selected nodes only; edges and edge copies are passed as null.
   */
  void copyEdges(Graph2 source, NodeCursor selection, Graph2 target, TNodeList copies)
  { copyElements(getConfig(), source, selection, null, target, copies, null); }
  
  /**
   * Copies the selected edges only; each endpoint is supplied by mapNode.
   */
  void copyNodes(Graph2 source, EdgeCursor selection, Graph2 target, XNodeList copies)
  { copyElements(getConfig(), source, null, selection, target, null, copies); }
  
  void copyGraph(Graph2 source, NodeCursor selectedNodes, EdgeCursor selectedEdges, 
    Graph2 target, TNodeList nodeCopies, XNodeList edgeCopies)
  { copyElements(getConfig(), source, selectedNodes, selectedEdges, target, nodeCopies, edgeCopies); }
  
  /**
   * Nodes are mapped before any edge looks up its endpoints, so an edge between two copied nodes
   * joins their copies.
   */
  private void copyElements(NetworkConfig config, Graph2 source, NodeCursor selectedNodes,
    EdgeCursor selectedEdges, Graph2 target, TNodeList nodeCopies, XNodeList edgeCopies)
  {
    copyValues(config, source, target);
    
    Map nodeMap = getNodeMap();
    if (selectedNodes != null)
    {
      // Walks the caller's cursor to its end, calling next for rejected nodes too, so the cursor
      // is used up.
      while (selectedNodes.valid())
      {
        LayoutNode node = selectedNodes.current();
        if (filter == null || filter.acceptInsertion(node))
        {
          LayoutNode nodeCopy = copyNode(config, target, node);
          // A null copy is neither mapped nor listed, so edges touching that node fall back to
          // mapNode.
          if (nodeCopy != null)
          {
            nodeMap.put(node, nodeCopy);
            
            if (nodeCopies != null)
              nodeCopies.add(nodeCopy);
          }
        }
        selectedNodes.next();
      }
    }
    
    Map edgeMap = getEdgeMap();
    if (selectedEdges != null)
    {
      while (selectedEdges.valid())
      {
        LayoutEdge edge = selectedEdges.current();
        if (filter == null || filter.acceptInsertion(edge))
        {
          LayoutNode edgeSource = edge.getSource();
          LayoutNode edgeTarget = edge.getTarget();
          LayoutNode newSource = mapNode(source, edgeSource, target, nodeMap);
          LayoutNode newTarget = mapNode(source, edgeTarget, target, nodeMap);
          // An edge is skipped when either endpoint cannot be mapped.
          if (newSource != null && newTarget != null)
          {
            LayoutEdge edgeCopy = copyEdge(config, target, newSource, newTarget, edge);
            if (edgeCopy != null)
            {
              edgeMap.put(edge, edgeCopy);
              if (edgeCopies != null)
                edgeCopies.add(edgeCopy);
            }
          }
        }
        selectedEdges.next();
      }
    }
    
    // finishCopy receives both maps only after every copy exists.
    finishCopy(config, source, target, nodeMap, edgeMap);
  }
  
  private LayoutNode mapNode(Graph2 source, LayoutNode node, 
    Graph2 dest, Map nodeMap)
  {
    // A node already copied in this run is reused. Otherwise GraphHost.newNode supplies one in
    // dest, which is not put into nodeMap, so each later lookup of the same node calls newNode
    // again.
    LayoutNode mapped = (LayoutNode)nodeMap.get(node);
    if (mapped != null) return mapped;
    return GraphHost.newNode(host, source, node, dest);
  }

  /** The edge copy under the name EdgeAddEvent calls it by. */
  void copyEdges(Graph2 source, EdgeCursor selection, Graph2 target, XNodeList copies)
  { copyNodes(source, selection, target, copies); }
}
