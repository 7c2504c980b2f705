/*
 * Orders edges at a node by the position of each edge's opposite node along the patch axis,
 * smallest first. If the opposite node has patch segments, its position is the midpoint of their
 * min and max. Otherwise it is the center x of a fallback node for a vertical patch, or its center
 * y otherwise.
 */
package app.chart.labels2;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.Comparator;

class PatchComparator implements Comparator
{
  private final LayoutNode node;
  private final LayoutNode source;
  private final Segments patch;
  private final LabelRequest context;

  PatchComparator(LabelRequest context, LayoutNode node, LayoutNode source, Segments patch)
  {
    this.context= context;
    this.node= node;
    this.source= source;
    this.patch= patch;
  }

  public int compare(Object o1, Object o2)
  {
    LayoutEdge
      he1 = (LayoutEdge) o1,
      he2 = (LayoutEdge) o2;

    LayoutNode
      n1 = he1.opposite(node),
      n2 = he2.opposite(node);

    Segments
      segs1 = (Segments) LabelRequest.patchesOf(context).get(n1),
      segs2 = (Segments) LabelRequest.patchesOf(context).get(n2);

    double
      dist1,
      dist2;

    if (segs1 == null)
    {
      // The fallback is the context's source node when the opposite node is source; every other
      // node falls back to the context's target node.
      LayoutNode
        n = n1 == source ? LabelRequest.sourceNodeOf(context) : LabelRequest.targetNodeOf(context);

      dist1= patch.isVertical()
        ? LabelRequest.graphOf(context).getCenterX(n)
        : LabelRequest.graphOf(context).getCenterY(n);
    }
    else
    {
      // For example, a min of 10 and a max of 30 give 20. Compared with a fallback center of 25,
      // the result is -1.
      dist1 = 0.5d*(segs1.getMin() + segs1.getMax());
    }

    if (segs2 == null)
    {
      LayoutNode
        n = n2 == source ? LabelRequest.sourceNodeOf(context) : LabelRequest.targetNodeOf(context);

      dist2 = patch.isVertical()
        ? LabelRequest.graphOf(context).getCenterX(n)
        : LabelRequest.graphOf(context).getCenterY(n);
    }
    else
    {
      dist2 = 0.5d*(segs2.getMin() + segs2.getMax());
    }

    // Equal positions give 0.
    return dist1 > dist2 ? 1 : dist1 < dist2 ? -1 : 0;
  }

}
