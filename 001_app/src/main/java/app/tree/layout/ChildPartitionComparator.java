package app.tree.layout;

import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;
import app.graph.ComparatorUtil;
import app.util.EdgeDescriptors;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A comparator which orders nodes by the index of the sorted bucket they
 * belong to, and uses the delegate comparator for nodes of the same bucket.
 */
 class ChildPartitionComparator extends ComparatorHolder {

    /** Allows to retrieve group IDs. */
    private final ValueReader keyProvider;

    /**
     * Creates an instance of this type.
     * 
     * @param layout the child layout whose buckets define the groups
     */
    ChildPartitionComparator(ChildLayout layout) {
        this.keyProvider = partitionChildren(layout);
    }

    /**
     * Sorts the buckets of the layout and returns a map which associates the
     * nodes of each bucket with the bucket's index.
     * 
     * @param layout the child layout whose buckets are used
     * 
     * @return a map which returns the group ID an object is associated with,
     *         or <code>null</code> if the layout has no buckets.
     */
    static ValueReader partitionChildren(ChildLayout layout) {
        // The layout's bucket list is sorted in place, so this call reorders layout.buckets
        // itself.
        List key = layout.buckets;
        // With no buckets, null is returned and compare uses only the delegate.
        if (key.isEmpty())
            return null;
        sortByKey(key);
        // return a map which associates the nodes of each bucket with group
        // IDs starting at one
        Mapping result = EdgeDescriptors.createMapping();
        // Bucket indices start at one in sorted bucket order; a node in several buckets keeps the
        // index of the last one.
        int index = 1;
        for (Iterator iter = key.iterator(); iter.hasNext();) {
            EdgeBucket bucket = (EdgeBucket) iter.next();
            for (NodeCursor nodeIter = bucket.getNodes(); nodeIter.hasMore(); nodeIter
                .step()) {
                result.set(nodeIter.current(), index);
            }
            index++;
        }
        return result;
    }

    private static void sortByKey(List key) {
        Collections.sort(key, new ChildComparator());
    }

    /**
     * Compares the objects based on the results of the specified provider, and
     * - if these don't provide useful comparison results - uses the delegate
     * comparator (if any).
     * 
     * @param arg0 the first object to compare
     * @param arg1 the second object to compare
     * @return an <CODE>int</CODE> which is:
     *         <UL>
     *         <LI>zero if the objects are equal
     *         <LI>less than zero if the first object is "smaller" than the
     *         second one
     *         <LI>greater than zero, otherwise
     *         </UL>
     */
    public int compare(Object arg0, Object arg1) {
        // Nodes of different buckets are ordered by bucket index, and ties go to the delegate.
        int result = keyProvider == null ? 0 : ComparatorUtil
            .compareInts(keyProvider.getInt(arg0), keyProvider.getInt(arg1));
        if (result == 0 && getComparator() != null)
            result = getComparator().compare(arg0, arg1);
        return result;
    }
}
