/*
 * Walks a node's y-edges starting at its y-head and moving on with nextEdgeOfSource. For each edge
 * it reports the original node mapped to the edge's source. When that source has y-edges and its
 * original node is not collapsed, the walk descends into them first. When a list ends, the walk
 * resumes from pendingEdge and moves pendingEdge to that edge target's x-head. It stops once
 * pendingEdge equals the first edge.
 */
package app.graph.grouping;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

final class ForwardAdjacencyIterator extends AbstractAdjacencyIterator
{
  private final EditModel owner;

  ForwardAdjacencyIterator(final EditModel owner, final LayoutNode node)
  {
    super(owner, node);

    this.owner = owner;
    cursor = initialEdge(node);
  }

  LayoutEdge initialEdge(final LayoutNode node)
  {
    return node.getYHead();
  }

  LayoutEdge successor(LayoutEdge sourceEdge)
  {
    return sourceEdge.nextEdgeOfSource();
  }

  void advanceCursor()
  {
    LayoutEdge edge;

    do {
      if(cursor == null) {
        edge = pendingEdge;
        if (EditModel.FLAG) {
          break;
        }
        if(edge == firstEdge) {
           current = null;
           hasCurrent = false;
           return;
        }
        else {
          cursor = pendingEdge;
          pendingEdge = cursor.getTarget().getXHead();
          cursor = successor(cursor);
          if (!EditModel.FLAG) {
            continue;
          }
        }
      }
      edge = cursor;
      break;
    } while (true);

    LayoutNode source = edge.getSource();
    current =
      (LayoutNode)EditModel.getOriginalMap(owner).get(source);

    hasCurrent = true;

    do {
      // Before descending, the current edge is saved in pendingEdge so that the walk can continue
      // after the child list is exhausted.
      if (source.yDegree() > 0 && !owner.isCollapsed(current)) {
        pendingEdge = cursor;
        cursor = initialEdge(source);
        if(!EditModel.FLAG) {
          return;
        }
      }
      cursor = successor(cursor);
    } while (false);
  }

}
