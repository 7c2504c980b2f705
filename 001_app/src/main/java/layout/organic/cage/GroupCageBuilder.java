/*
 * Prepares group information for the organic layout. It records group membership, then temporarily
 * links each top-level group to the ends of edges reported for it, so those edges take part when
 * FieldBinding assigns group indices by the owner's strategy. The temporary edges are then
 * removed, and one dummy node is created per assigned group. Selected nodes move under their dummy
 * node, and the resulting maps are bound to the grouping keys. release undoes the dummy nodes and
 * bindings, so it must follow layout.
 */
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

class GroupCageBuilder {
    private final LayoutGraph2 graph;
    private CallbackRegistry binder;
    private LayoutNode[] dummyNodes;
    private final OrganicLayouter owner;

    GroupCageBuilder(OrganicLayouter organicLayouter, LayoutGraph2 graph) {
        this.owner = organicLayouter;
        this.graph = graph;
    }

    public void layout(Mapping mapping) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        TNodeList selectedNodes = new TNodeList();
        TNodeList rootGroups = new TNodeList();
        // These three maps hold the group flag, the assigned group index and the parent id for
        // each node; they are filled before grouping is disposed.
        Mapping groupNodeFlags = EdgeDescriptors.newMapping();
        Mapping groupIndices = EdgeDescriptors.newMapping();
        Mapping parentIds = EdgeDescriptors.newMapping();
        LayoutTransaction grouping = new LayoutTransaction(this.graph);
        for (NodeCursor nc = this.graph.nodeCursor(); nc.hasNext(); nc.advance()) {
            LayoutNode node = nc.current();
            // -1 means no assigned group; such a node keeps its original parent.
            groupIndices.put(node, -1);
            // A null mapping selects every node.
            if (mapping == null || mapping.getBool(node)) {
                selectedNodes.add(node);
            }
            groupNodeFlags.put(node, grouping.isGroupNode(node));
            parentIds.put(node, grouping.getGroupId(node));
            // Top-level groups are group nodes whose own id equals the root group id.
            if (grouping.isGroupNode(node) && grouping.getGroupId(node) == grouping.getRootGroupId()) {
                rootGroups.add(node);
            }
            if (debug) {
                Graph2.toggled = !Graph2.toggled;
                break;
            }
        }
        XNodeList tempEdges = new XNodeList();
        for (NodeCursor nc = rootGroups.toView(); nc.hasNext(); nc.advance()) {
            LayoutNode group = nc.current();
            for (EdgeCursor ec = grouping.getEdgesFrom(group).toView(); ec.hasNext(); ec.advance()) {
                LayoutEdge edge = ec.current();
                // Edges that already end at the group are skipped, so no loop edges are created.
                if (edge.getTarget() != group) {
                    tempEdges.add(this.graph.createEdge(edge.getSource(), group));
                }
            }
        }
        grouping.dispose();
        // A second transaction is opened for the mirrored step: each edge from getEdgesInto gets a
        // temporary edge from the group to its target.
        LayoutTransaction nextGrouping = new LayoutTransaction(this.graph);
        for (NodeCursor nc = rootGroups.toView(); nc.hasNext(); nc.advance()) {
            LayoutNode group = nc.current();
            for (EdgeCursor ec = nextGrouping.getEdgesInto(group).toView(); ec.hasNext(); ec.advance()) {
                LayoutEdge edge = ec.current();
                if (edge.getSource() != group) {
                    tempEdges.add(this.graph.createEdge(group, edge.getTarget()));
                }
            }
        }
        // The cages of the top-level groups stay marked only while group indices are assigned.
        ItemMarker itemMarker = new ItemMarker(this.graph);
        for (NodeCursor nc = rootGroups.toView(); nc.hasNext(); nc.advance()) {
            itemMarker.mark(nextGrouping.getCage(nc.current()));
        }
        nextGrouping.dispose();
        int groupCount;
        // Strategy 2 assigns with the owner's random source, strategy 3 uses assignGroups, and any
        // other value uses plain assign; each returns the number of groups.
        if (this.owner.getStrategy() == 2) {
            groupCount = FieldBinding.assignWith(this.graph, groupIndices, OrganicLayouter.getRandomSource(this.owner), 0, Integer.MAX_VALUE, false);
        } else if (this.owner.getStrategy() == 3) {
            groupCount = FieldBinding.assignGroups(this.graph, groupIndices);
        } else {
            groupCount = FieldBinding.assign(this.graph, groupIndices);
        }
        itemMarker.unmark();
        // The temporary edges only steered the assignment and leave the graph here.
        for (EdgeCursor ec = tempEdges.toView(); ec.hasNext(); ec.advance()) {
            this.graph.removeEdge(ec.current());
        }
        // Group index i is served by dummyNodes[i], so every assigned index must be below
        // groupCount.
        this.dummyNodes = new LayoutNode[groupCount];
        this.binder = new CallbackRegistry(this.graph);
        for (int i = 0; i < this.dummyNodes.length; i++) {
            this.dummyNodes[i] = this.graph.createNode();
            this.graph.setNodeCorner(this.dummyNodes[i], 1.0d, 1.0d);
            // Dummy nodes count as group nodes and, when a mapping exists, are marked true in it.
            groupNodeFlags.put(this.dummyNodes[i], true);
            if (mapping != null) {
                mapping.put(this.dummyNodes[i], true);
            }
        }
        this.binder.bind(GroupingKeys.GROUP_KEY, groupNodeFlags);
        for (NodeCursor nc = selectedNodes.toView(); nc.hasNext(); nc.advance()) {
            LayoutNode node = nc.current();
            int groupIndex = groupIndices.getInt(node);
            if (debug) {
                return;
            }
            // Only selected nodes with an assigned group are moved under the dummy node; all
            // others keep the parent id recorded earlier.
            if (groupIndex >= 0) {
                parentIds.put(node, this.dummyNodes[groupIndex]);
            }
        }
        this.binder.bind(GroupingKeys.PARENT_NODE_ID_KEY, parentIds);
        this.binder.bind(GroupingKeys.NODE_ID_KEY, new IdentityMap(this));
        this.binder.bind(OrganicLayouter.FIXED_NODES_KEY, mapping);
    }

    /**
     * Skips anything never created, so it can run even when layout was not called or stopped
     * early.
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
