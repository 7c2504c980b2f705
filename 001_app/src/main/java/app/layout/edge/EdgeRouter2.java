package app.layout.edge;

import app.layout.routing.components.ComponentUtils;
import app.layout.routing.context.Layer;
import app.layout.routing.context.RoutingContext;
import app.graph.edgeorder.EdgeOrderSupport;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Mapping;
import app.reflect.NodeCursor;


/**
 * Splits the ring of edges around every node into segments between the
 * edges at which the edge group changes, and stores the segments per node.
 */
public class EdgeRouter2 {

  protected static final int NO_PORT = -1;
  protected static final int PORT_LEFT = 0;
  protected static final int PORT_RIGHT = 1;
  protected static final int PORT_TOP = 2;
  protected static final int PORT_BOTTOM = 3;
  protected Graph2 graph;
  protected RoutingContext context;
  protected EdgeOrderSupport routing;

  
  /**
   * Sets the graph context of this EdgeRouter.
   */
  public void setContext(final RoutingContext newContext) {
    context = newContext;
    graph = newContext.getGraph();
  }


  /** Sets the multi-edge routing constraints. */
  public void setRouting(final EdgeOrderSupport newRouting) {
    routing = newRouting;
  }


  /**
   * Stores for every node of the graph an (@quote LayoutNodeList) in the given
   * (@quote Mapping). Each entry of that list is one segment of the edges
   * around the node, followed by its layer distance and its cost.
   */
  public void routeEdges(final Mapping segmentMap) {
    // Edges with a group that are not yet bucketed are added, so each grouped edge enters a bucket
    // at most once.
    final LayoutEdge[] edges = graph.getEdgeArray();

    // gather all grouped edges into their respective context buckets
    for(int i = 0; i < edges.length; i++) {
      final LayoutEdge edge = edges[i];

      if(!context.isBucketed(edge) && context.getGroup(edge) != null)
        context.addToBucket(edge);
    }

    for(NodeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      final LayoutNode node = nodes.node();
      final LayoutEdge sourceEdge = routing.getSourceEdge(node);
      final LayoutEdge targetEdge = routing.getTargetEdge(node);
      LayoutEdge startEdge = null;

      // The routing's source edge wins, then its target edge. Only for routed nodes without either
      // does the first grouped edge in cursor order start the ring. Otherwise the node gets an
      // empty segment list.
      if(sourceEdge != null)
        startEdge = sourceEdge;
      else if(targetEdge != null)
        startEdge = targetEdge;
      else if(context.isRouted(node)) {
        int hasUngrouped = 0;

        // the first grouped edge around the node starts the ring
        for(EdgeCursor cur = node.edgeCursor(); cur.ok(); cur.next()) {
          final LayoutEdge edge = cur.edge();

          if(context.getGroup(edge) == null)
            hasUngrouped = 1;
          else if(startEdge == null)
            startEdge = cur.edge();
        }
      }

      final LayoutNodeList segments = new LayoutNodeList();

      if(startEdge != null) {
        final EdgeCursor cur = node.edgeCursor();
        // Throws IllegalArgumentException if the start edge is not around this node.
        seekEdge(cur, startEdge);
        // The boundary list begins and ends with the start edge. Its first entry is taken here as
        // the end of a previous segment, so the loop below makes one segment per remaining entry.
        final EdgeCursor boundaries = gatherSegment(cur).edges();
        LayoutEdge segmentEnd = boundaries.edge();
        boundaries.next();
        seekEdge(cur, startEdge);

        // Bundle the adjacent edges of each segment
        while(boundaries.ok()) {
          final LayoutEdge segmentStart = segmentEnd;
          segmentEnd = boundaries.edge();
          final ComponentUtils segment = new ComponentUtils();
          // A segment holds both of its boundary edges, so neighbouring segments share one edge.
          segment.add(cur.edge());

          // The loop always advances at least once. When the end equals the current edge, the
          // segment goes the whole way round the ring.
          do {
            cur.cyclicNext();
            segment.add(cur.edge());
          } while(cur.edge() != segmentEnd);

          final int distance = layerDistance(segmentStart, segmentEnd, startEdge);
          segment.add(distance);

          if(context.isRouted(node)) {
            if(distance == 0)
              segment.add(new Integer(500));
            else
              segment.add(new Integer(0));
          } else
            segment.add(new Integer(5000));

          // Entry layout: the edges, then the layer distance, then the cost (500 or 0 for routed
          // nodes, 5000 otherwise).
          segments.add(segment);
          boundaries.next();
        }
      }

      segmentMap.set(node, segments);
    }

  }


  /**
   * Walks once around the cursor's ring and returns the current edge, every
   * grouped edge at which the group changes (preceded by the last edge of the
   * previous group) and the current edge again.
   */
  private LayoutNodeList gatherSegment(final EdgeCursor cur) {
    final LayoutNodeList list = new LayoutNodeList();
    final LayoutEdge first = cur.edge();
    list.add(first);
    cur.cyclicNext();
    LayoutEdge lastGrouped = first;
    LayoutEdge lastAdded = first;

    while(cur.edge() != first) {
      final LayoutEdge edge = cur.edge();
      final String group = context.getGroup(edge);

      if(group != null) {
        if(!context.getGroup(lastAdded).equals(group)) {
          // When a group's run is longer than one edge, its last edge is recorded before the next
          // group's first edge.
          if(lastGrouped != lastAdded)
            list.add(lastGrouped);
          list.add(edge);
          lastAdded = edge;
        }
        lastGrouped = edge;
      }
      cur.cyclicNext();
    }

    // Closes the run that ends where the walk returns to the first edge.
    if(lastGrouped != lastAdded)
      list.add(lastGrouped);

    // The first edge also closes the ring
    list.add(first);

    return list;
  }

  /**
   * Moves the cursor cyclically onto the target and checks at most one full turn.
   */
  private void seekEdge(final EdgeCursor cur, final LayoutEdge target) {
    final LayoutEdge start = cur.edge();

    do {
      if(cur.edge() == target)
        return;

      cur.cyclicNext();
    } while(cur.edge() != start);

    throw new IllegalArgumentException("edge is not in EdgeCursor");
  }

  /**
   * Counts the next() steps from the target's layer to the source's layer, minus one. Equal layers
   * give -1, or 3 when the target is the start edge; two steps give 1. The source layer must be
   * reachable by next().
   */
  private int layerDistance(final LayoutEdge from, final LayoutEdge to, final LayoutEdge startEdge) {
    final Layer fromLayer = context.getLayer(from);
    Layer toLayer = context.getLayer(to);

    int distance;

    for(distance = -1; fromLayer != toLayer; distance++)
      toLayer = toLayer.next();

    if(distance == -1 && to == startEdge)
      distance = 3;

    return distance;
  }


}
