/*
 * Orders ranked items by the kind of their category: plain before leaf, and leaf before branch.
 * Items of the same kind compare as equal.
 */
package app.routing;

import app.layout.ItemCategory;
import app.layout.RankedItem;

import java.util.Comparator;

class PriorityComparator implements Comparator {
    private static final int KIND_PLAIN = 0;
    private static final int KIND_LEAF = 1;
    private static final int KIND_BRANCH = 2;

    public int compare(Object oa, Object ob){
        ItemCategory ca = ((RankedItem) oa).getCategory();
        ItemCategory cb = ((RankedItem) ob).getCategory();
        int ka = kindOf(ca);
        int kb = kindOf(cb);
        if(ka<kb) return -1;
        if(ka>kb) return 1;
        return 0;
    }
    private int kindOf(ItemCategory c){
        // Leaf is tested first, so a category that is both leaf and plain counts as leaf.
        if(c.isLeaf()) return KIND_LEAF;
        if(c.isPlain() || c.isLeaf()) return KIND_PLAIN;
        return KIND_BRANCH;
    }
}
