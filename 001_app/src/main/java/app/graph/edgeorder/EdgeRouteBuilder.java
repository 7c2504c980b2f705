package app.graph.edgeorder;

import graph.layout.PathRelaxer;
import app.layout.core.BendPathBuilder;
import app.layout.core.EdgeInfo;
import app.layout.planar.GraphPath;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.ValueReader;

import java.util.List;

public class EdgeRouteBuilder {
  
  private EdgeSettingsMap sourcePortMap = null;
  private EdgeSettingsMap targetPortMap = null;
  private GraphPath graph;
  private EdgeOrderSupport routing;
  private LayoutNode sourceNode;
  private LayoutNode targetNode;
  
  public EdgeRouteBuilder(final GraphPath path, final EdgeOrderSupport routing, final LayoutNode sourceNode, final LayoutNode targetNode) {
    this.graph = path;
    this.routing = routing;
    this.sourceNode = sourceNode;
    this.targetNode = targetNode;
  }
  

  /**
   * Sets the map of the source edge ports that is handed to the route graph.
   */
  public void setSourcePortMap(final EdgeSettingsMap map) { sourcePortMap = map; }

  /**
   * Sets the map of the target edge ports that is handed to the route graph.
   */
  public void setTargetPortMap(final EdgeSettingsMap map) { targetPortMap = map; }

   

  /**
   * Builds a helper graph for the given edge, connects a start and an end
   * node to the chain nodes at the edge's source and target slots, and
   * returns the original edges on the shortest path between them. The
   * routing's source and target edges are updated when the path leaves or
   * enters through a split chain.
   */
  protected LayoutNodeList buildRoute(final LayoutEdge edge, final LayoutNodeList a, final LayoutNodeList b) {
    final boolean debug = EdgeOrderSupport.debug;
    LayoutEdge sourceLink = null; // edge in the route graph
    LayoutEdge targetLink = null; // edge in the route graph

    final RouteGraphBuilder builder =
      new RouteGraphBuilder(graph, routing);

    builder.setSourcePortMap(sourcePortMap);
    builder.setTargetPortMap(targetPortMap);
    builder.prepare(edge, a);

    final Graph2 routeGraph = builder.getGraph();

    final int sourceSlot = builder.getSlot(edge.source());
    // Both slots are used as chain indices. The target slot is one below the builder's value: for
    // example, getSlot 4 gives label E3.
    final int targetSlot = builder.getSlot(edge.target()) - 1;

    final LayoutNode start = routeGraph.createNode();
    builder.setLabel(start, new StringBuffer().append("S").append(sourceSlot).toString());
    final LayoutNode end = routeGraph.createNode();
    builder.setLabel(end, new StringBuffer().append("E").append(targetSlot).toString());
    final EdgeSettingsMap originals = routeGraph.createEdgeMap();

    // Create edges between the start node and the chain nodes at the source slot
    EdgeCursor sourceEdges = edge.source().edgeCursor();
    while(sourceEdges.ok()) {
      final EdgeInfo info = graph.getEdgeInfo(sourceEdges.edge());
      final List chain = builder.getChain(sourceEdges.edge());
      // A chain covers the slots offset to offset+size-1. For example, offset 2 and size 3 cover
      // slots 2..4, and slot 3 gives index 1.
      if(builder.getOffset(info) <= sourceSlot &&
          builder.getOffset(info) + chain.size() > sourceSlot) {
        final int index = sourceSlot - builder.getOffset(info);
        final LayoutEdge link = routeGraph.createEdge(start, (LayoutNode)chain.get(index));
        // Links cost nothing, so the path cost comes from the route graph's own edges only.
        builder.setCost(link, 0.0);
        originals.set(link, sourceEdges.edge());
        // For a split chain at the builder's source node, the mirror chain is linked too, with the
        // same original. Only the direct link is kept in sourceLink.
        if(edge.source() == sourceNode && builder.isSplit(chain)) {
          sourceLink = link;
          final LayoutEdge mirrorLink = routeGraph.createEdge(start, (LayoutNode)builder.getMirror(chain).get(index));
          builder.setCost(mirrorLink, 0.0);
          originals.set(mirrorLink, sourceEdges.edge());
        }
      }
      sourceEdges.next();
      // In debug mode only the first edge is linked, and the global Graph2.debug flag flips on
      // each call.
      if(debug) {
        Graph2.debug = !Graph2.debug;
        break;
      }
    }

    // Create edges between the chain nodes at the target slot and the end node
    EdgeCursor targetEdges = edge.target().edgeCursor();
    while(targetEdges.ok()) {
      final EdgeInfo info = graph.getEdgeInfo(targetEdges.edge());
      final List chain = builder.getChain(targetEdges.edge());
      if(builder.getOffset(info) <= targetSlot &&
          builder.getOffset(info) + chain.size() > targetSlot) {
        final int index = targetSlot - builder.getOffset(info);
        final LayoutEdge link = routeGraph.createEdge((LayoutNode)chain.get(index), end);
        builder.setCost(link, 0.0);
        originals.set(link, targetEdges.edge());
        if(edge.target() == targetNode && builder.isSplit(chain)) {
          targetLink = link;
          final LayoutEdge mirrorLink = routeGraph.createEdge((LayoutNode)builder.getMirror(chain).get(index),
              end);
          builder.setCost(mirrorLink, 0.0);
          originals.set(mirrorLink, targetEdges.edge());
        }
      }
      targetEdges.next();
      if(debug)
        break;
    }

    final LayoutNodeList pathLayer =
      PathRelaxer.findPath(routeGraph, start, end, true, (ValueReader)builder.getCostProvider());

    final LayoutNodeList bends = new LayoutNodeList();
    EdgeCursor pathEdges = pathLayer.edges();
    while(pathEdges.ok()) {
      // Only route edges that map back to an original edge become bends.
      final LayoutEdge original = builder.getOriginal(pathEdges.edge());
      if(original != null)
        bends.add(original);
      pathEdges.next();
      if(debug)
        break;
    }

    // Build the final path between the edges next to the first and last link
    final BendPathBuilder pathBuilder = new BendPathBuilder(graph);

    // The neighbour is the partner of the edge just before the first original around the source
    // node. The last side repeats this at the target.
    final LayoutEdge firstOriginal = (LayoutEdge)originals.get(pathLayer.first());
    final EdgeCursor firstCursor = edge.source().cursorAt(firstOriginal);
    firstCursor.cyclicPrev();
    final LayoutEdge firstNeighbour = graph.getPartner(firstCursor.edge());

    final LayoutEdge lastOriginal = (LayoutEdge)originals.get(pathLayer.last());
    final EdgeCursor lastCursor = edge.target().cursorAt(lastOriginal);
    lastCursor.cyclicPrev();

    final LayoutNodeList path = pathBuilder.build(
        bends,
        firstNeighbour,
        graph.getPartner(lastCursor.edge()),
        edge);

    // Disposed only after the last read of the map above.
    routeGraph.disposeEdgeMap(originals);

    // Record the edges that now leave the source and enter the target

    if(pathLayer.first() == sourceLink) {
      final LayoutEdge first = (LayoutEdge) path.first();
      if(first.source() == sourceNode) {
        routing.setSourceEdge(sourceNode, first);
        if(debug) routing.setSourceEdge(sourceNode, graph.getPartner(first));
      } else {
        routing.setSourceEdge(sourceNode, graph.getPartner(first));
      }
    }

    if(pathLayer.last() == targetLink) {
      final LayoutEdge last = (LayoutEdge) path.last();
      if(last.source() == targetNode) {
        routing.setTargetEdge(targetNode, last);
        if(debug) routing.setTargetEdge(targetNode, graph.getPartner(last));
      } else {
        routing.setTargetEdge(targetNode, graph.getPartner(last));
      }
    }

    // Runs after the updates above, so the current edge is the source edge just recorded.
    graph.reset();
    graph.setCurrent(graph.getEdgeInfo(routing.getSourceEdge(sourceNode)));

    builder.dispose();

    // Returns the original edges along the path, not the built path.
    return bends;
  }


}
