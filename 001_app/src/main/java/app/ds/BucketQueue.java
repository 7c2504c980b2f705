/*
 * Keeps layout nodes in a linked list of buckets, one per integer key, ordered from the lowest key
 * to the highest with no gaps between neighbouring keys. Two mappings tie each node to its
 * bucket's link in that list and to its own link inside the bucket, which lets remove, raiseKey
 * and lowerKey work without searching. Keys change one step at a time: update and increaseKey call
 * lowerKey or raiseKey repeatedly, and those move a node to the adjacent bucket, adding a bucket
 * at an end when none exists. pollMin and extractMax skip empty buckets at their end before taking
 * a node.
 */
package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

public class BucketQueue implements IndexedQueue {

    /**
     * Node to its entry link inside its bucket; set to null once the node leaves the queue.
     */
    Mapping nodeItems;
    /**
     * Node to the link of its bucket in buckets; a non-null value is what contains tests.
     */
    Mapping nodeBuckets;
    Graph2 graph;
    LayoutNodeList buckets;
    int size;

    public BucketQueue(Graph2 g) {
        graph = g;
        nodeItems = graph.newMapping();
        nodeBuckets = graph.newMapping();
        buckets = new LayoutNodeList();
        size = 0;
    }

    public BucketQueue(Graph2 g, ValueReader keys, int minInt, int maxInt) {
        this(g, keys, minInt, maxInt, null);
    }

    public BucketQueue(
        Graph2 g,
        ValueReader keys,
        int minInt,
        int maxInt,
        ValueReader valid) {
        this(g);
        fill(keys, minInt, maxInt, valid);
    }

    /**
     * Builds one bucket for every key from minInt to maxInt, e.g. 2 to 5 gives four, puts each
     * node accepted by valid (or any node when valid is null) into the bucket at its key minus
     * minInt, then appends the buckets in order and records each node's bucket link. A node key
     * outside the range fails with an array index error.
     */
    void fill(ValueReader keys, int minInt, int maxInt, ValueReader valid) {
        boolean data = HeapDebug.debugMode;
        int i = minInt;
        // One bucket per key in [minInt, maxInt]
        TNodeList[] list = new TNodeList[maxInt - minInt + 1];
        NodeCursor it;
        nodes: {
            while (i <= maxInt) {
                list[i - minInt] = new IntKeyedItem(i);
                i++;
                if (data) break nodes;
            }
            it = graph.newNodeCursor();
            while (it.valid()) {
                LayoutNode nd = it.current();
                if (valid == null || valid.getBool(nd)) {
                    nodeItems.put(
                        nd,
                        list[keys.getInt(nd) - minInt].addNode(nd));
                    size++;
                }
                it.step();
                if (data) break;
            }
            i = 0;
        }
        // Buckets are appended in ascending key order, so the list runs from the lowest key up to
        // the highest.
        while (i < list.length) {
            TNodeList ls = list[i];
            Link lk = buckets.addTail(ls);
            it = ls.toView();
            while (it.valid()) {
                nodeBuckets.put(it.current(), lk);
                it.step();
                if (data) break;
            }
            i++;
            if (data) return;
        }
    }

    /**
     * Disposes both mappings back to the graph; the queue must not be used afterwards.
     */
    public void release() {
        graph.dispose(nodeBuckets);
        graph.dispose(nodeItems);
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean contains(LayoutNode lln) {
        return nodeBuckets.get(lln) != null;
    }

    public int size() {
        return size;
    }

    /**
     * The key decides the path: an empty list gets a single bucket; a key below the first or above
     * the last bucket adds buckets one key at a time toward it, e.g. head key 5 and ival 3 add
     * buckets 4 and 3; any other key is found by a linear scan, which succeeds because keys
     * between the ends have no gaps.
     */
    public void insert(LayoutNode lln, int ival) {
        boolean data = HeapDebug.debugMode;
        size++;
        if (buckets.isEmpty()) {
            IntKeyedItem it = new IntKeyedItem(ival);
            link(buckets.addHead((Object) it), it.insertNode(lln), lln);
            return;
        }
        IntKeyedItem ik = (IntKeyedItem) buckets.first();
        if (ik.getKey() > ival) {
            while (ik.getKey() > ival) {
                ik = new IntKeyedItem(ik.getKey() - 1);
                buckets.addHead((Object) ik);
                if (data) return;
            }
            link(buckets.firstLink(), ik.insertNode(lln), lln);
            return;
        }
        ik = (IntKeyedItem) buckets.last();
        if (ik.getKey() < ival) {
            while (ik.getKey() < ival) {
                ik = new IntKeyedItem(ik.getKey() + 1);
                buckets.addTail(ik);
                if (data) return;
            }
            link(buckets.lastLink(), ik.insertNode(lln), lln);
            return;
        }
        Link ll = buckets.firstLink();
        while (ll != null) {
            ik = (IntKeyedItem) ll.element();
            if (data) return;
            if (ik.getKey() == ival) break;
            ll = ll.next();
            if (data) break;
        }
        link(ll, ik.insertNode(lln), lln);
    }

    private void link(Link bl, Link nl, LayoutNode lln) {
        nodeBuckets.put(lln, bl);
        nodeItems.put(lln, nl);
    }

    /**
     * Only lowers: each lowerKey call moves the node one bucket down, so key 7 with ival 4 takes
     * three steps, and an ival at or above the current key changes nothing.
     */
    public void update(LayoutNode lln, int ival) {
        boolean data = HeapDebug.debugMode;
        Link nodeLink = (Link) nodeItems.get(lln);
        int start = ((IntKeyedItem) ((Link) nodeBuckets.get(lln)).element())
            .getKey();
        while (ival < start) {
            lowerKey(lln);
            start--;
            if (data) break;
        }
    }

    public int getPriority(LayoutNode lln) {
        return ((IntKeyedItem) ((Link) nodeBuckets.get(lln)).element())
            .getKey();
    }

    /**
     * Mirror of update that only raises, one raiseKey step per unit of difference.
     */
    public void increaseKey(LayoutNode lln, int ival) {
        boolean data = HeapDebug.debugMode;
        Link ll = (Link) nodeItems.get(lln);
        int ik = ((IntKeyedItem) ((Link) nodeBuckets.get(lln)).element())
            .getKey();
        while (ival > ik) {
            raiseKey(lln);
            ik++;
            if (data) break;
        }
    }

    /**
     * Passes over empty head buckets with skipFirst, then reads the first node of the first
     * non-empty bucket without removing it.
     */
    public LayoutNode peek() {
        boolean data = HeapDebug.debugMode;
        Object f;
        while (true) {
            if (((TNodeList) buckets.first()).isEmpty()) {
                f = buckets.skipFirst();
                if (data) break;
                continue;
            }
            f = buckets.first();
            break;
        }
        return ((TNodeList) f).peekElement();
    }

    public void clear() {
        buckets.clear();
        size = 0;
    }

    /**
     * Size is decremented here, as in pollMin() and extractMax().
     */
    public void remove(LayoutNode lln) {
        Link ll = (Link) nodeItems.get(lln);
        Link lk = (Link) nodeBuckets.get(lln);
        nodeItems.put(lln, null);
        nodeBuckets.put(lln, null);
        ((TNodeList) lk.element()).removeNode(ll);
        size--;
    }

    public LayoutNode poll() {
        return pollMin();
    }

    /**
     * Removes the minimum node from its bucket, clears its mappings and decrements size.
     */
    public LayoutNode pollMin() {
        boolean data = HeapDebug.debugMode;
        while (true) {
            if (((TNodeList) buckets.first()).isEmpty()) {
                buckets.skipFirst();
                if (data) break;
                continue;
            }
            size--;
            break;
        }
        LayoutNode nd = ((TNodeList) buckets.first()).peekElement();
        ((TNodeList) buckets.first()).removeNode((Link) nodeItems.get(nd));
        nodeBuckets.put(nd, null);
        nodeItems.put(nd, null);
        return nd;
    }

    /**
     * Same as pollMin but works from the tail, returning a node from the highest non-empty bucket.
     */
    public LayoutNode extractMax() {
        boolean data = HeapDebug.debugMode;
        while (true) {
            if (((TNodeList) buckets.last()).isEmpty()) {
                buckets.skipLast();
                if (data) break;
                continue;
            }
            size--;
            break;
        }
        LayoutNode nd = ((TNodeList) buckets.last()).peekElement();
        ((TNodeList) buckets.last()).removeNode((Link) nodeItems.get(nd));
        nodeBuckets.put(nd, null);
        nodeItems.put(nd, null);
        return nd;
    }

    /**
     * The next bucket holds key+1 because keys have no gaps; when the node sits in the last
     * bucket, a new tail bucket with key+1 is created for it.
     */
    public void raiseKey(LayoutNode lln) {
        Link nodeLink = (Link) nodeItems.get(lln);
        Link bucketLink = (Link) nodeBuckets.get(lln);
        IntKeyedItem ik = (IntKeyedItem) bucketLink.element();
        TNodeList f = null;
        Link next = bucketLink.next();
        if (next != null) {
            f = (TNodeList) next.element();
            nodeBuckets.put(lln, next);
        } else {
            f = new IntKeyedItem(ik.getKey() + 1);
            nodeBuckets.put(lln, buckets.addTail(f));
        }
        ik.removeNode(nodeLink);
        nodeItems.put(lln, f.addNode(lln));
    }

    /**
     * Mirror of raiseKey toward lower keys, creating a new head bucket with key-1 when needed.
     */
    public void lowerKey(LayoutNode lln) {
        boolean data = HeapDebug.debugMode;
        Link nodeLink = (Link) nodeItems.get(lln);
        Link bucketLink = (Link) nodeBuckets.get(lln);
        IntKeyedItem ik = (IntKeyedItem) bucketLink.element();
        TNodeList f = null;
        Link prev = bucketLink.prev();
        if (prev != null) {
            f = (TNodeList) prev.element();
            nodeBuckets.put(lln, prev);
        } else {
            f = new IntKeyedItem(ik.getKey() - 1);
            nodeBuckets.put(lln, buckets.addHead((Object) f));
        }
        ik.removeNode(nodeLink);
        nodeItems.put(lln, f.addNode(lln));
        if (Graph2.debugToggle) HeapDebug.debugMode = !data;
    }
}
