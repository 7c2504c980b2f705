package layout.organic.cage;

import app.util.EdgeDescriptors;
import app.graph.ItemMarker;
import app.graph.CallbackRegistry;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import graph.layout.FieldBinding;
import layout.grouping.GroupingKeys;
import layout.grouping.LayoutTransaction;

/**
 * Replaces groups with dummy group nodes chosen by FieldBinding and binds the grouping keys that
 * the organic layout reads.
 */
class GroupCageBuilder {
    private final LayoutGraph2 graph;
    private CallbackRegistry binder;
    private LayoutNode[] dummyNodes;
    private final OrganicLayouter owner;

    GroupCageBuilder(OrganicLayouter organicLayouter, LayoutGraph2 layoutGraph2) {
        this.owner = organicLayouter;
        this.graph = layoutGraph2;
    }

    public void layout(Mapping mapping) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        TNodeList tNodeList = new TNodeList();
        TNodeList tNodeList2 = new TNodeList();
        Mapping newMapping = EdgeDescriptors.newMapping();
        Mapping newMapping2 = EdgeDescriptors.newMapping();
        Mapping newMapping3 = EdgeDescriptors.newMapping();
        LayoutTransaction layoutTransaction = new LayoutTransaction(this.graph);
        for (NodeCursor nodeCursor = this.graph.nodeCursor(); nodeCursor.hasNext(); nodeCursor.advance()) {
            LayoutNode current = nodeCursor.current();
            // -1 means no group. Only nodes that receive an index of 0 or more get a dummy parent
            // below.
            newMapping2.put(current, -1);
            // A null mapping selects every node.
            if (mapping == null || mapping.getBool(current)) {
                tNodeList.add(current);
            }
            newMapping.put(current, layoutTransaction.isGroupNode(current));
            newMapping3.put(current, layoutTransaction.getGroupId(current));
            if (layoutTransaction.isGroupNode(current) && layoutTransaction.getGroupId(current) == layoutTransaction.getRootGroupId()) {
                tNodeList2.add(current);
            }
            if (debug) {
                Graph2.toggled = !Graph2.toggled;
                break;
            }
        }
        // Temporary edges for root-level group nodes, removed once group indices are assigned.
        XNodeList xNodeList = new XNodeList();
        for (NodeCursor nodeCursor2 = tNodeList2.toView(); nodeCursor2.hasNext(); nodeCursor2.advance()) {
            LayoutNode current2 = nodeCursor2.current();
            for (EdgeCursor edgeCursor = layoutTransaction.getEdgesFrom(current2).toView(); edgeCursor.hasNext(); edgeCursor.advance()) {
                LayoutEdge edge = edgeCursor.current();
                if (edge.getTarget() != current2) {
                    xNodeList.add(this.graph.createEdge(edge.getSource(), current2));
                }
            }
        }
        // The first transaction is disposed before the second is opened on the same graph.
        layoutTransaction.dispose();
        LayoutTransaction layoutTransaction2 = new LayoutTransaction(this.graph);
        for (NodeCursor nodeCursor3 = tNodeList2.toView(); nodeCursor3.hasNext(); nodeCursor3.advance()) {
            LayoutNode current3 = nodeCursor3.current();
            for (EdgeCursor edgeCursor2 = layoutTransaction2.getEdgesInto(current3).toView(); edgeCursor2.hasNext(); edgeCursor2.advance()) {
                LayoutEdge edge = edgeCursor2.current();
                if (edge.getSource() != current3) {
                    xNodeList.add(this.graph.createEdge(current3, edge.getTarget()));
                }
            }
        }
        // Root group cages stay marked during the assignment and are unmarked right after.
        ItemMarker itemMarker = new ItemMarker(this.graph);
        for (NodeCursor nodeCursor4 = tNodeList2.toView(); nodeCursor4.hasNext(); nodeCursor4.advance()) {
            itemMarker.mark(layoutTransaction2.getCage(nodeCursor4.current()));
        }
        layoutTransaction2.dispose();
        int groupCount;
        // Strategy 2 assigns with the owner's random source, strategy 3 by groups, and anything
        // else by the default rule. The returned count sizes dummyNodes, so every index written
        // must stay below it.
        if (this.owner.getStrategy() == 2) {
            groupCount = FieldBinding.assignWith(this.graph, newMapping2, OrganicLayouter.getRandomSource(this.owner), 0, Integer.MAX_VALUE, false);
        } else if (this.owner.getStrategy() == 3) {
            groupCount = FieldBinding.assignGroups(this.graph, newMapping2);
        } else {
            groupCount = FieldBinding.assign(this.graph, newMapping2);
        }
        itemMarker.unmark();
        for (EdgeCursor edgeCursor4 = xNodeList.toView(); edgeCursor4.hasNext(); edgeCursor4.advance()) {
            this.graph.removeEdge(edgeCursor4.current());
        }
        this.dummyNodes = new LayoutNode[groupCount];
        this.binder = new CallbackRegistry(this.graph);
        for (int i2 = 0; i2 < this.dummyNodes.length; i2++) {
            this.dummyNodes[i2] = this.graph.createNode();
            // Each dummy node is a group node placed at corner (1, 1) and also marked in the
            // fixed-nodes mapping.
            this.graph.setNodeCorner(this.dummyNodes[i2], 1.0d, 1.0d);
            newMapping.put(this.dummyNodes[i2], true);
            if (mapping != null) {
                mapping.put(this.dummyNodes[i2], true);
            }
        }
        this.binder.bind(GroupingKeys.GROUP_KEY, newMapping);
        for (NodeCursor nodeCursor6 = tNodeList.toView(); nodeCursor6.hasNext(); nodeCursor6.advance()) {
            LayoutNode current4 = nodeCursor6.current();
            int groupIndex = newMapping2.getInt(current4);
            if (debug) {
                return;
            }
            if (groupIndex >= 0) {
                // Overwrites the node's group id with its dummy node, which becomes its parent.
                newMapping3.put(current4, this.dummyNodes[groupIndex]);
            }
        }
        this.binder.bind(GroupingKeys.PARENT_NODE_ID_KEY, newMapping3);
        this.binder.bind(GroupingKeys.NODE_ID_KEY, new IdentityMap(this));
        this.binder.bind(OrganicLayouter.FIXED_NODES_KEY, mapping);
    }

    /**
     * Removes the dummy nodes and disposes the binder. A field that layout never set is skipped.
     */
    public void release() {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        if (this.dummyNodes != null) {
            for (int i = 0; i < this.dummyNodes.length; i++) {
                this.graph.removeNode(this.dummyNodes[i]);
                if (debug) {
                    return;
                }
            }
        }
        if (this.binder != null) {
            this.binder.dispose();
        }
    }
}
