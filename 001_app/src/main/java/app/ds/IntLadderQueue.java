/*
 * Keeps layout nodes in an array of bucket lists indexed directly by integer key from 0 to
 * maxLevel, and caches the node with the smallest key. Each node owns a BucketNode whose two
 * preallocated links are moved between lists, one into its key's bucket and one into the list of
 * active nodes, so inserts and moves reuse the same links. insert and update can only lower the
 * cached minimum, while removeNode and increaseKey scan upward from minKey to the next non-empty
 * bucket. A key outside 0 to maxLevel indexes past the bucket array.
 */
package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.Mapping;
import app.reflect.Navigable;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

// Priority queues

public class IntLadderQueue implements IndexedQueue {

    // Constructor IntLadderQueue

    public IntLadderQueue(Graph2 g, int maxLevel) {
        // The queue creates the key mapping itself, so initialized is true and release disposes
        // it.
        nodeKeys = null;
        initialized = false;
        buckets = null;
        activeNodes = null;
        nodeLinks = null;
        minNode = null;
        minKey = 0;
        init(g, g.newMapping(), maxLevel);
        initialized = true;
    }

    /**
     * Sizes the buckets from the largest key that p gives a node, then inserts the graph's nodes
     * with their keys from p.
     */
    public IntLadderQueue(Graph2 g, ValueReader p) {
        boolean data = HeapDebug.debugMode;
        nodeKeys = null;
        initialized = false;
        buckets = null;
        activeNodes = null;
        nodeLinks = null;
        minNode = null;
        minKey = 0;
        nodeKeys = g.newMapping();
        int maxLevel = 0;
        NodeCursor it = g.newNodeCursor();
        scan: {
            while (it.valid()) {
                maxLevel = Math.max(p.getInt(it.current()), maxLevel);
                it.step();
                if (data) break scan;
            }
            init(g, nodeKeys, maxLevel);
        }
        it = graph.newNodeCursor();
        while (it.valid()) {
            insert(it.current(), p.getInt(it.current()));
            it.step();
            if (data) return;
        }
        initialized = true;
    }

    public IntLadderQueue(Graph2 g, Mapping keys, int maxLevel) {
        nodeKeys = null;
        initialized = false;
        buckets = null;
        activeNodes = null;
        nodeLinks = null;
        minNode = null;
        minKey = 0;
        init(g, keys, maxLevel);
        // The key mapping belongs to the caller, so release leaves it alone.
        initialized = false;
    }

    private void init(
        Graph2 g,
        Mapping keys,
        int maxLevel) {
        boolean data = HeapDebug.debugMode;
        graph = g;
        nodeKeys = keys;
        buckets = new LayoutNodeList[maxLevel + 1];
        minNode = null;
        activeNodes = new LayoutNodeList();
        // One BucketNode per node, created in cursor order and later looked up by node index.
        nodeLinks = new BucketNode[graph.nodeCount()];
        int np = 0;
        LayoutNodeList tmp = new LayoutNodeList();
        NodeCursor it = graph.newNodeCursor();
        while (it.valid()) {
            nodeLinks[np] = new BucketNode(it.current(), tmp);
            np++;
            it.step();
            if (data) break;
        }
    }

    // Queue interface

    public void clear() {
        // Clears only the buckets that held active nodes and resets their flags, so the
        // preallocated links can be reused.
        boolean data = HeapDebug.debugMode;
        Navigable nv = activeNodes.cursor();
        while (nv.valid()) {
            LayoutNode nd = (LayoutNode) nv.current();
            buckets[nodeKeys.getInt(nd)].clear();
            nodeLinks[nd.getIndex()].inActive = false;
            nv.step();
            if (data) return;
        }
        activeNodes.clear();
        minNode = null;
    }

    public boolean isEmpty() {
        return activeNodes.size() == 0;
    }

    public boolean contains(LayoutNode nd) {
        return nodeLinks[nd.getIndex()].inActive;
    }

    public void insert(LayoutNode nd, int ordinal) {
        int i = nd.getIndex();

        nodeKeys.put(nd, ordinal);
        nodeLinks[i].inActive = true;

        bucketAt(ordinal).addTail(nodeLinks[i].bucketLink);
        activeNodes.addTail(nodeLinks[i].activeLink);

        // The first node into an empty queue becomes the minimum, whatever its key.
        if ((minNode == null) || (ordinal < minKey)) {
            minNode = nd;
            minKey = ordinal;
        }

    }

    public void removeNode(LayoutNode nd) {
        boolean data = HeapDebug.debugMode;
        int i = nd.getIndex();
        nodeLinks[i].inActive = false;

        LayoutNodeList lst = buckets[nodeKeys.getInt(nd)];

        lst.unlink(nodeLinks[i].bucketLink);
        activeNodes.unlink(nodeLinks[i].activeLink);

        // The search resumes at the old minKey because no queued key lies below it; buckets that
        // were never created are null and skipped.
        if (activeNodes.size() > 0) {
            // Advance to the first non-empty bucket
            search: {
                while (minKey < buckets.length) {
                    if (data) break search;
                    if ((buckets[minKey] != null)
                        && (buckets[minKey].size() > 0)) break;
                    minKey++;
                    if (data) break;
                }
                minNode = (LayoutNode) buckets[minKey].first();
            }
            // Check consistency
            if (!nodeLinks[minNode.getIndex()].inActive) {
                throw new RuntimeException(
                    "Consistency check failed: "
                        + "Tried to make "
                        + minNode
                        + " "
                        + "with "
                        + minKey
                        + " "
                        + "to new minimal node which is not "
                        + "part of the actual list !");
            }
        } else {
            // minKey is left as it was; the next insert overwrites it because minNode is null.
            minNode = null;
        }
    }

    public LayoutNode peek() {
        return minNode;
    }

    /**
     * Moves the node to a lower bucket and makes it the minimum when the new key is below minKey.
     */
    public void update(LayoutNode nd, int newOrdinal) {
        LayoutNodeList lst;
        Link nodeLink;
        lst = buckets[nodeKeys.getInt(nd)];
        nodeLink = nodeLinks[nd.getIndex()].bucketLink;
        lst.unlink(nodeLink);
        bucketAt(newOrdinal).addTail(nodeLink);
        nodeKeys.put(nd, newOrdinal);
        if (newOrdinal < minKey) {
            minNode = nd;
            minKey = newOrdinal;
        }
    }

    public void increaseKey(LayoutNode nd, int newOrdinal) {
        boolean data = HeapDebug.debugMode;
        LayoutNodeList lst;
        Link nodeLink;
        int bucketIndex = nodeKeys.getInt(nd);
        lst = buckets[bucketIndex];
        nodeLink = nodeLinks[nd.getIndex()].bucketLink;
        lst.unlink(nodeLink);
        bucketAt(newOrdinal).addTail(nodeLink);
        nodeKeys.put(nd, newOrdinal);
        // Only a moved minimum needs a new search, starting at its old bucket, which may still
        // hold nodes with the same key; e.g. the minimum alone at key 2, bucket 3 never created
        // and the node moved to 4 make the head of bucket 4 the minimum with minKey 4.
        if (nd == minNode) {
            while (true) {
                if (lst != null && !lst.isEmpty()) {
                    minNode = (LayoutNode) lst.first();
                    break;
                }
                lst = buckets[++bucketIndex];
                if (data) break;
            }
            minKey = bucketIndex;
        }
    }

    /**
     * Equal keys leave the node where it is.
     */
    public void updateKey(LayoutNode t, int key) {
        int oldKey = getPriority(t);
        if (key < oldKey) {
            update(t, key);
            if (!HeapDebug.debugMode) return;
        }
        if (key > oldKey) {
            increaseKey(t, key);
        }
    }

    public LayoutNode poll() {
        LayoutNode nd = minNode;
        removeNode(nd);
        return nd;
    }

    public int getPriority(LayoutNode nd) {
        return nodeKeys.getInt(nd);
    }

    public void release() {
        if (initialized) {
            graph.dispose(nodeKeys);
        }
    }

    // Implementation (IntLadderQueue)

    protected LayoutNodeList bucketAt(int ordinal) {
        // Buckets are created on first use.
        if (buckets[ordinal] == null) buckets[ordinal] =
            new LayoutNodeList();
        return buckets[ordinal];
    }

    // info
    private Mapping nodeKeys;
    private boolean initialized;

    // data
    private LayoutNodeList[] buckets;
    private LayoutNodeList activeNodes;
    /**
     * Indexed by node index; inActive marks queued nodes and answers contains.
     */
    private BucketNode[] nodeLinks;
    private LayoutNode minNode;
    private int minKey;
    private Graph2 graph;
}
