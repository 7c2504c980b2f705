/*
 * Compares edges by the keys of their head nodes. A delegate comparator decides first, and only
 * its ties fall back to a rank per key. Keys come from the nodes reader, overridden by keys that
 * collectNeighbors caches. The constructor counts each key's occurrences in the graph and numbers
 * the sorted keys from 1. Keys first met later get the next free rank, and caching keys never
 * changes ranks already given.
 */
package app.layout.align;

import app.layout.extras.LayoutGraph2;
import app.reflect.NodeValueMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.graph.ComparatorUtil;
import app.util.EdgeDescriptors;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

class NodeComparator implements Comparator
{
    /**
     * Shared key for every node whose reader value is null, so all such nodes rank together.
     */
    private static final Object NO_KEY = new Object();
    private final ValueReader nodes;
    private Comparator delegate;
    private Mapping cache;
    private NodeValueMap ranks;
    private int rankCounter;
    
    NodeComparator(final LayoutGraph2 layoutGraph2, final ValueReader nodes, final Comparator delegate) {
        this.nodes = nodes;
        this.delegate = delegate;
        this.computeRanks(layoutGraph2);
    }
    
    Comparator getDelegate() {
		return delegate;
	}

	void setDelegate(Comparator delegate) {
		this.delegate = delegate;
	}

	public int compare(final Object o, final Object o2) {
        int n = 0;
        if (this.delegate != null) {
            n = this.delegate.compare(o, o2);
        }
        if (n == 0) {
            final Object keyOf = this.keyOf(((LayoutEdge)o).getHead());
            final Object keyOf2 = this.keyOf(((LayoutEdge)o2).getHead());
            n = ComparatorUtil.compare(this.rankOf(keyOf), this.rankOf(keyOf2));
        }
        return n;
    }
    
    private Object keyOf(final LayoutNode layoutNode) {
    	final int mode = Flags.mode;
        Object o;
        // A non-null cached key wins over the reader's value; without a cache or an entry, the
        // reader decides.
        if (this.cache != null && this.cache.get(layoutNode) != null) {
            o = this.cache.get(layoutNode);
            if (mode != 0) {
            	o = this.nodes.get(layoutNode);
            }
        }
        else {
            o = this.nodes.get(layoutNode);
        }
        if (o == null) {
            o = NodeComparator.NO_KEY;
        }
        return o;
    }
    
    private void cacheKey(final LayoutNode layoutNode, final Object o) {
        if (this.cache == null) {
            this.cache = EdgeDescriptors.createMapping();
        }
        this.cache.put(layoutNode, o);
    }
    
    private int rankOf(final Object o) {
        // ranks is null only before computeRanks has run, and computed ranks start at 1, so a 0
        // here means no table exists yet.
        if (this.ranks == null) {
            return 0;
        }
        // An unseen key gets rankCounter: with three ranked keys the counter is 4, so the new key
        // gets rank 4 and the counter moves to 5.
        if (this.ranks.get(o) == null) {
            this.ranks.put(o, this.rankCounter++);
        }
        return this.ranks.getInt(o);
    }
    
    private void computeRanks(final LayoutGraph2 layoutGraph2) {
    	final int mode = Flags.mode;
        final ArrayList<Object> keys = new ArrayList<Object>();
        final NodeValueMap attributes = EdgeDescriptors.createAttributes();
        final NodeCursor nodeCursor = layoutGraph2.nodeCursor();
        // count how often each key occurs, then rank the keys by that count
        counting: {
            while (nodeCursor.hasNext()) {
                final Object keyOf = this.keyOf(nodeCursor.current());
                if (mode != 0) {
                	break counting;
                }
                if (attributes.get(keyOf) != null) {
                    attributes.put(keyOf, attributes.getInt(keyOf) + 1);
                }
                else {
                    keys.add(keyOf);
                    attributes.put(keyOf, 1);
                }
                nodeCursor.advance();
            }
            // keys holds each distinct key once, in the order the cursor first met it, until this
            // sort reorders it.
            Collections.sort(keys, new RankComparator(this, attributes));
            this.ranks = EdgeDescriptors.createAttributes();
            this.rankCounter = 1;
        }
        for (final Object key : keys) {
            this.ranks.put(key, this.rankCounter++);
            if (mode != 0) {
                break;
            }
        }
    }
    
    /**
     * Walks the list that NodeLists.of gives for the node. A node with a key records it in its
     * parent's set. A keyless node can inherit only from children visited earlier in that list,
     * because the sets fill as the walk proceeds.
     */
    void collectNeighbors(final LayoutNode layoutNode) {
    	final int mode = Flags.mode;
        final TNodeList nodeList = NodeLists.of(layoutNode);
        final HashMap childKeys = new HashMap();
        final NodeCursor nodeCursor = nodeList.toView();
        while (nodeCursor.hasNext()) {
            final LayoutNode node = nodeCursor.current();
            final Object key = this.keyOf(node);
            inherit: {
                if (key != NodeComparator.NO_KEY) {
                    this.addToParentSet(node, key, childKeys);
                    if (mode == 0) {
                        break inherit;
                    }
                }
                // a node without a key takes the single key of its children
                if (node.xDegree() > 0 && childKeys.containsKey(node)) {
                    final HashSet set = (HashSet) childKeys.get(node);
                    // Two or more distinct child keys leave the node keyless. A single key is
                    // cached and passed on to the node's own parent, so a chain of keyless
                    // ancestors can take it in the same walk.
                    if (set.size() == 1) {
                        final Object childKey = set.iterator().next();
                        this.cacheKey(node, childKey);
                        this.addToParentSet(node, childKey, childKeys);
                    }
                }
            }
            nodeCursor.advance();
            if (mode != 0) {
                break;
            }
        }
    }
    
    private void addToParentSet(final LayoutNode layoutNode, final Object o, final HashMap map) {
        // The parent is the tail of the node's YHead edge, and a node with yDegree 0 adds nothing.
        // Sets drop duplicates, so five children with key A still give a set of size 1.
        final LayoutNode layoutNode2 = (layoutNode.yDegree() > 0) ? layoutNode.getYHead().getTail() : null;
        if (layoutNode2 != null) {
            if (!map.containsKey(layoutNode2)) {
                map.put(layoutNode2, new HashSet());
            }
            ((HashSet) map.get(layoutNode2)).add(o);
        }
    }
}
