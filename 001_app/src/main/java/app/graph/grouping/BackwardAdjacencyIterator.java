/*
 * Walks the y-edges that lead into a node and reports, for each edge, the original node that the
 * model's original map links to the edge's source. initialEdge descends through sources that still
 * have y-edges until it reaches one whose original node is collapsed. advanceCursor steps along
 * target lists with nextEdgeOfTarget. When a list runs out, it resumes from pendingEdge, which is
 * set to the last target's x-tail, and it stops once pendingEdge is the first edge again.
 */
package app.graph.grouping;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

final class BackwardAdjacencyIterator extends AbstractAdjacencyIterator
{
  private final EditModel owner;

  BackwardAdjacencyIterator(final EditModel owner, final LayoutNode node)
  {
    super(owner, node);

    this.owner = owner;
    cursor = initialEdge(node);
  }

  LayoutEdge initialEdge(final LayoutNode node)
  {
    LayoutEdge edge = null;
    LayoutNode mappedNode = (LayoutNode)EditModel.getOriginalMap(owner).get(node);

    do {
      if(node.yDegree() > 0) {
        edge = node.getYTail();

        LayoutNode source = edge.getSource();
        mappedNode = (LayoutNode)EditModel.getOriginalMap(owner).get(source);

        // The descent continues while the source has y-edges and its original node is unmapped or
        // not collapsed. A collapsed original stops it, so the walk does not go below that node.
        while(source.yDegree() > 0 &&
              (mappedNode == null || !owner.isCollapsed(mappedNode))) {
           edge = source.getYTail();
           source = edge.getSource();
           mappedNode = (LayoutNode)EditModel.getOriginalMap(owner).get(source);
           if(EditModel.FLAG)
              break;
        }
        break;
      }
      return edge;
    } while (false);

    return edge;
  }

  LayoutEdge successor(LayoutEdge sourceEdge)
  {
    return sourceEdge.nextEdgeOfTarget();
  }

  void advanceCursor()
  {
    LayoutNode source;
    if(cursor == null) {
      // Coming back to the first edge means the walk has wrapped around, so the iterator is
      // exhausted.
      if(pendingEdge == firstEdge) {
        current = null;
        hasCurrent = false;
        if(!EditModel.FLAG) {
          return;
        }
      }
      cursor = pendingEdge;
      source = cursor.getSource();
      current = (LayoutNode)EditModel.getOriginalMap(owner).get(source);
      hasCurrent = true;
      pendingEdge = cursor.getTarget().getXTail();
      cursor = successor(cursor);
      if(!EditModel.FLAG) {
        return;
      }
    }

    source = cursor.getSource();
    // A source that has y-edges of its own and is not collapsed is entered before it is reported.
    // The node reported is then the source of the innermost edge that initialEdge finds.
    if (source.yDegree() > 0 && !owner.isCollapsed((LayoutNode)EditModel.getOriginalMap(owner).get(source) ) ) {
      cursor = initialEdge(source);
    }
    current = (LayoutNode)EditModel.getOriginalMap(owner).get(cursor.getSource() );
    hasCurrent = true;
    pendingEdge = cursor.getTarget().getXTail();
    cursor = successor(cursor);
  }
}
