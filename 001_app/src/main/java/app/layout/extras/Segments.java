/*
 * Passes a partition range to FieldBinding.apply for the graph and its peer mapping. The upper
 * bound is raised by one for each connected component beyond the first, and the lower bound is
 * capped at the node count.
 */
package app.layout.extras;

import app.reflect.Mapping;
import graph.layout.Counts;
import app.graph.FieldBinding;

public class Segments implements LayoutPass
{
  /**
   * minPartitions defaults to 0 and maxPartitions to Integer.MAX_VALUE. The setters keep both
   * non-negative.
   */
  int minPartitions, maxPartitions = Integer.MAX_VALUE;

  public void applyLayout(LayoutGraph2 g,Mapping peer)
  {
    int components = Counts.getComponents(g).length;
    int max = maxPartitions;
    if (components > 1) {
      // For example, maxPartitions 3 with 4 components gives max 6. With Integer.MAX_VALUE the sum
      // overflows to a negative number, so max falls back to maxPartitions.
      if ((max+=components-1) <= 0) max = maxPartitions;
    }
    FieldBinding.apply(g,peer,false,
      Math.min(minPartitions,g.getNodeCount()),
      max,null);
  }
  public int getMaxPartitions()
  {
    return maxPartitions;
  }

  public void setMaxPartitions(int _maxPartitions)
  {
    if( _maxPartitions < 0)
      throw new IllegalArgumentException("Negative maximum partition count: "+_maxPartitions);
    maxPartitions = _maxPartitions;
  }

  public int getMinPartitions()
  {
    return minPartitions;
  }

  public void setMinPartitions(int _minPartitions)
  {
    if( _minPartitions < 0)
      throw new IllegalArgumentException("Negative minimum partition count: "+_minPartitions);
    minPartitions = _minPartitions;
  }
}
