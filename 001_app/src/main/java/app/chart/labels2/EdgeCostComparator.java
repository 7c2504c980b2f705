/*
 * Compares edges by an integer cost using ComparatorUtil. A special source node adds -128;
 * otherwise a special target node adds -64. The candidate penalty at each end of the edge is then
 * added.
 */
package app.chart.labels2;

import app.graph.ComparatorUtil;
import app.layout.extras.GroupingData;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

class EdgeCostComparator implements Comparator
{
  private LayoutGraph2 graph;
  private LabelRequest typeCheck;

  private static final int
    PENALTY_LARGE  = -128,
    PENALTY_MEDIUM = -64,
    PENALTY_SMALL  = -16,
    PENALTY_TINY   = -4,
    PENALTY_MICRO  = -1,
    NONE = 0;

  public EdgeCostComparator(LayoutGraph2 graph, LabelRequest typeCheck)
  {
    this.graph = graph;
    this.typeCheck = typeCheck;
  }

  public int compare(Object o1, Object o2)
  {
    // Both arguments must be LayoutEdge; anything else throws ClassCastException.
    return ComparatorUtil.compare(edgeCost((LayoutEdge) o1), edgeCost((LayoutEdge) o2));
  }

  private int edgeCost(LayoutEdge edge)
  {
    int cost = NONE;

    // a special source node outweighs the target node
    if (typeCheck.isSpecialNode(edge.source()))
    {
      // Returning here skips the target test, so an edge with two special ends scores -128 plus
      // penalties, not -192.
      cost += PENALTY_LARGE;
      return cost + collectionPenalty(BaseTextOption.candidatesFor(graph, edge, true)) + collectionPenalty(BaseTextOption.candidatesFor(graph, edge, false));
    }

    if (typeCheck.isSpecialNode(edge.target()))
    {
      cost += PENALTY_MEDIUM;
    }

    return cost
      + collectionPenalty(BaseTextOption.candidatesFor(graph, edge, true))
      + collectionPenalty(BaseTextOption.candidatesFor(graph, edge, false));
  }

  private int collectionPenalty(Collection collection)
  {
    int cost = NONE;

    if (collection != null && !collection.isEmpty())
    {
      for (Iterator it = collection.iterator(); it.hasNext();)
      {
        GroupingData cd = (GroupingData) it.next();
        // For example, a fixed candidate with directions 1 and 4 set gives -16 + 2 = -14, and an
        // unfixed one with no direction set gives -4.
        int mask = cd.isFixed() ? PENALTY_SMALL : PENALTY_TINY;

        // each set direction lowers the penalty by one
        if (cd.hasDirection(1)) mask++;
        if (cd.hasDirection(2)) mask++;
        if (cd.hasDirection(8)) mask++;
        if (cd.hasDirection(4)) mask++;

        // cost starts at 0 and mask is at most -4 + 4 = 0, so the result is the lowest candidate
        // value, or 0 for a null or empty collection.
        cost = Math.min(mask, cost);
      }
    }

    return cost;
  }

}
