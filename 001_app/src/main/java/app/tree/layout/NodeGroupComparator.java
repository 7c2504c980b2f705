package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.graph.ComparatorUtil;
import app.util.EdgeDescriptors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A comparator which orders nodes by the index of the group their key belongs
 * to, and uses the delegate comparator for nodes of the same group.
 */
 class NodeGroupComparator extends ComparatorHolder {
     /**
      * Replacement for null keys in the source data.
      */
    private static final Object nullKey = "NodeTypeComparator.NullType";

    /** Allows to retrieve group IDs. */
    private final ValueReader keyProvider;

    /**
     * Creates an instance of this type.
     * 
     * @param graph the graph structure which defines the nodes
     * @param nodeTypeReader provides group IDs for type grouping, may be
     *            <code>null</code>
     */
    NodeGroupComparator(LayoutGraph2 graph, ValueReader nodeTypeReader) {
        // A null reader leaves keyProvider null, so compare then relies only on the delegate.
        this.keyProvider = partitionNodes(graph, nodeTypeReader);
    }

    /**
     * Collects the nodes into sets which have the same group ID and returns a
     * map which allows to retrieve the group ID equivalence class a node is
     * associated with.
     * 
     * @param graph the graph structure the nodes belong to
     * @param groupIDProvider a reader which supplies the group IDs
     * 
     * @return a map which returns the group ID an object is associated with.
     *         Grouping information will be <code>null</code> if the provided
     *         group ID provider is <code>null</code>.
     */
    static ValueReader partitionNodes(LayoutGraph2 graph,
            ValueReader groupIDProvider) {
        if (groupIDProvider == null)
            return null;
        ArrayList keyList = new ArrayList();
        HashMap map = new HashMap();
        for (NodeCursor nc = graph.nodes(); nc.hasMore(); nc.step()) {
            LayoutNode node = nc.current();
            // Null group IDs are collected under a shared placeholder key, so all nodes without an
            // ID form one group.
            Object key = groupIDProvider.get(node);
            if (key == null)
                key = nullKey;
            TNodeList values = (TNodeList) map.get(key);
            if (values != null) {
                values.add(node);
            } else {
                keyList.add(key);
                map.put(key, new TNodeList(node));
            }
        }
        // Groups are sorted before numbering, so the numbers follow group order rather than the
        // order in which nodes were found.
        sortGroups(keyList, map);
        // return a map which reverses this map and associates its nodes with
        // group IDs starting at one
        Mapping result = EdgeDescriptors.createMapping();
        // Numbering starts at one, e.g. three sorted groups get indices 1, 2 and 3.
        int index = 1;
        for (Iterator iter = keyList.iterator(); iter.hasNext();) {
            Object key = iter.next();
            TNodeList nodes = (TNodeList) map.get(key);
            for (NodeCursor nodeIter = nodes.toView(); nodeIter.hasMore(); nodeIter
                .step()) {
                result.set(nodeIter.current(), index);
            }
            index++;
        }
        return result;
    }

    private static void sortGroups(List key, Map map) {
        Collections.sort(key, new ParentOrderComparator(map));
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
        // Nodes in different groups are ordered by group index; only equal indices fall through to
        // the delegate.
        int result = keyProvider == null ? 0 : ComparatorUtil
            .compareInts(keyProvider.getInt(arg0), keyProvider.getInt(arg1));
        if (result == 0 && getComparator() != null)
            result = getComparator().compare(arg0, arg1);
        return result;
    }
}
