/*
 * Orders edge buckets by node count, largest first, by negating the comparison of their counts.
 */
package app.tree.layout;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class LayoutSettings implements Comparator
{
    public int compare( Object first, Object second )
    {
        EdgeBucket firstBucket = ( EdgeBucket )first;
        EdgeBucket secondBucket = ( EdgeBucket )second;
        return -ComparatorUtil.compare( firstBucket.nodeCount(  ),
            secondBucket.nodeCount(  ) );
    }
}
