/*
 * Orders edge buckets by node count, largest first. The bucket whose key is
 * ChildLayout.DEFAULT_KEY counts as 0, so it sorts behind buckets that have nodes.
 */
package app.tree.layout;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class LayerOrderComparator implements Comparator
{
    private final ClusterLayout owner;

    LayerOrderComparator( ClusterLayout owner )
    {
        this.owner = owner;
    }


    public int compare( Object first, Object second )
    {
        EdgeBucket firstBucket = ( EdgeBucket )first;
        EdgeBucket secondBucket = ( EdgeBucket )second;
        // The key is matched by reference with ==, not equals.
        int i =
            firstBucket.getKey(  ) == ChildLayout.DEFAULT_KEY ? 0
            : firstBucket.nodeCount(  );
        int j =
            secondBucket.getKey(  ) == ChildLayout.DEFAULT_KEY ? 0
            : secondBucket.nodeCount(  );
        return -ComparatorUtil.compare( i, j );
    }
}
