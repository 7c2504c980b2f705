/*
 * Prepares a graph for a grouping-aware layout by replacing its data providers with ones backed by
 * the graph's EditModel, and later puts the earlier providers back. updateAll refreshes
 * auto-sizing groups, installs the group, parent-id and node-id providers and the group-bounds
 * map, switches auto-sizing off while recording which nodes already had it off, and installs the
 * minimum-bounds provider. restoreAll undoes these steps. The saved providers live in fields
 * between the two calls, so each install must be paired with its restore on the same manager.
 * Without an EditModel, the install and restore methods do nothing.
 */
package app.graph.grouping;

import app.geom.hull.Insets2;
import app.util.EdgeDescriptors;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;
import diagram.view.Graph2;
import java.util.HashMap;
import java.util.Iterator;
import layout.grouping.GroupingKeys;

public class HierarchyManager {
    private final Graph2 graph;
    private final EditModel hierarchy;
    /**
     * Providers found on the graph before installProviders replaced them. Null means the key was
     * unset, and restoreStyles then removes the key instead of setting it.
     */
    private ValueReader savedGroupKey;
    private ValueReader savedFoldKey;
    private ValueReader savedBoundsKey;
    private ValueReader savedGroupBoundsKey;
    private ValueReader savedPositionMap;
    /**
     * Nodes whose delegate had auto-sizing off when initialize ran. It is null before initialize
     * and again after clearCache.
     */
    private HashMap visitedNodes;
    /**
     * When set, buildSizeMap returns a per-node mask instead of the fold-state map itself.
     */
    private boolean pending;

    public HierarchyManager(Graph2 graph) {
        this.graph = graph;
        hierarchy = EditModel.forGraph(graph);
    }

    public final Graph2 getGraph() {
        return graph;
    }

    public final EditModel getHierarchy() {
        return hierarchy;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void installProviders() {
        if (hierarchy == null) {
            return;
        }

        savedGroupKey = graph.getData(GroupingKeys.GROUP_KEY);
        savedFoldKey = graph.getData(GroupingKeys.NODE_ID_KEY);
        savedBoundsKey = graph.getData(GroupingKeys.PARENT_NODE_ID_KEY);

        if (savedGroupKey != null) {
            graph.removeData(GroupingKeys.GROUP_KEY);
        }

        if (savedFoldKey != null) {
            graph.removeData(GroupingKeys.NODE_ID_KEY);
        }

        if (savedBoundsKey != null) {
            graph.removeData(GroupingKeys.PARENT_NODE_ID_KEY);
        }

        graph.setData(GroupingKeys.GROUP_KEY, createSizeMap(graph));
        graph.setData(GroupingKeys.PARENT_NODE_ID_KEY, hierarchy.getParentMap());
        graph.setData(GroupingKeys.NODE_ID_KEY, hierarchy.getIdMap());
    }

    public void installBoundsMap() {
        if (hierarchy == null) {
            return;
        }

        savedGroupBoundsKey = graph.getData(GroupingKeys.GROUP_BOUNDS_KEY);
        graph.setData(GroupingKeys.GROUP_BOUNDS_KEY, createGroupBoundsMap(graph, hierarchy));
    }

    public void installPositionProvider() {
        if (hierarchy == null) {
            return;
        }

        savedPositionMap = graph.getData(GroupingKeys.MINIMUM_BOUNDS_KEY);
        graph.setData(GroupingKeys.MINIMUM_BOUNDS_KEY, createPositionMap(graph, hierarchy));
    }

    protected ValueReader createSizeMap(Graph2 graph) {
        return buildSizeMap(graph, hierarchy);
    }

    protected ValueReader buildSizeMap(Graph2 graph, EditModel hierarchy) {
        ValueReader collapsedMap = hierarchy.getFoldState();

        // Example: a folded node with no children maps to false in the mask, so only folded nodes
        // with at least one child count as folded.
        if (isPending() && (collapsedMap != null)) {
            Mapping mask = EdgeDescriptors.create();
            NodeCursor nc = graph.nodeCursor();

            for (; nc.valid(); nc.step()) {
                LayoutNode node = nc.current();
                mask.put(node, collapsedMap.getBool(node) &&
                         (hierarchy.getChildren(node).count() > 0));

                if (EditModel.FLAG) {
                    break;
                }
            }

            return mask;
        } else {
            return collapsedMap;
        }
    }

    protected ValueReader createGroupBoundsMap(Graph2 graph,
        EditModel hierarchy) {
        return new NodeBoundsAdapter(this, graph);
    }

    protected ValueReader createPositionMap(Graph2 graph, EditModel hierarchy) {
        return new NodeLabelSizeMap(graph);
    }

    /**
     * Null when the node's realizer has no group delegate.
     */
    protected Insets2 insetsFor(Graph2 graph, LayoutNode node) {
        GroupNodeDelegate delegate = graph.getRealizer(node).getGroupDelegate();

        if (delegate == null) {
            return null;
        }

        return delegate.getInsets();
    }

    /**
     * Undoes updateAll. clearCache turns auto-sizing back on for the nodes initialize turned off,
     * then the three provider groups are restored.
     */
    public void restoreAll() {
        if (hierarchy == null) {
            return;
        }

        clearCache();
        restoreGroupBounds();
        restoreStyles();
        restorePositionProvider();
    }

    public void clearCache() {
        if (hierarchy == null) {
            return;
        }

        updateCache(false);
    }

    public void restoreGroupBounds() {
        if (hierarchy == null) {
            return;
        }

        // A null saved value means the key was absent, so the key is removed rather than set.
        if (savedGroupBoundsKey != null) {
            graph.setData(GroupingKeys.GROUP_BOUNDS_KEY, savedGroupBoundsKey);
        } else {
            graph.removeData(GroupingKeys.GROUP_BOUNDS_KEY);
        }
    }

    public void restorePositionProvider() {
        if (hierarchy == null) {
            return;
        }

        if (savedPositionMap != null) {
            graph.setData(GroupingKeys.MINIMUM_BOUNDS_KEY, savedPositionMap);
        } else {
            graph.removeData(GroupingKeys.MINIMUM_BOUNDS_KEY);
        }
    }

    public void restoreStyles() {
        if (hierarchy == null) {
            return;
        }

        if (savedGroupKey == null) {
            graph.removeData(GroupingKeys.GROUP_KEY);

            if (EditModel.FLAG) {
                graph.setData(GroupingKeys.GROUP_KEY, savedGroupKey);
            }
        } else {
            graph.setData(GroupingKeys.GROUP_KEY, savedGroupKey);
        }

        if (savedBoundsKey == null) {
            graph.removeData(GroupingKeys.PARENT_NODE_ID_KEY);

            if (EditModel.FLAG) {
                graph.setData(GroupingKeys.PARENT_NODE_ID_KEY, savedBoundsKey);
            }
        } else {
            graph.setData(GroupingKeys.PARENT_NODE_ID_KEY, savedBoundsKey);
        }

        if (savedFoldKey == null) {
            graph.removeData(GroupingKeys.NODE_ID_KEY);

            if (EditModel.FLAG) {
                graph.setData(GroupingKeys.NODE_ID_KEY, savedFoldKey);
            }
        } else {
            graph.setData(GroupingKeys.NODE_ID_KEY, savedFoldKey);
        }

        // Cleared so that a second restoreStyles without a new install removes the keys instead of
        // reinstating stale providers.
        savedGroupKey = null;
        savedFoldKey = null;
        savedBoundsKey = null;
    }

    public void initialize() {
        if (hierarchy == null) {
            return;
        }

        updateCache(true);
    }

    /**
     * Toggles auto-sizing off and on for each auto-sizing group delegate so that it recomputes.
     * With an EditModel, only its nodes that the graph treats as group nodes are visited; without
     * one, the graph's node cursor is used.
     */
    public void refreshNodes() {
        if (hierarchy != null) {
            Iterator it = hierarchy.nodeIterator();

            while (it.hasNext()) {
                LayoutNode node = (LayoutNode)it.next();

                if (graph.isGroupNode(node)) {
                    GroupNodeDelegate delegate = graph.getRealizer(node).getGroupDelegate();

                    if ((delegate != null) && delegate.isAutoSizing()) {
                        // For GroupBoundsHandle, the false call clears the updating flag, so the
                        // true call that follows is not skipped.
                        delegate.setAutoSizing(false);
                        delegate.setAutoSizing(true);

                        if (EditModel.FLAG) {
                            break;
                        }
                    }
                }
            }

            if (!EditModel.FLAG) {
                return;
            }
        }

        NodeCursor nc = graph.nodeCursor();

        for (; nc.valid(); nc.step()) {
            LayoutNode node = nc.current();
            GroupNodeDelegate delegate = graph.getRealizer(node).getGroupDelegate();

            if ((delegate != null) && delegate.isAutoSizing()) {
                delegate.setAutoSizing(false);
                delegate.setAutoSizing(true);
            }

            if (EditModel.FLAG) {
                break;
            }
        }
    }

    /**
     * initialize creates the visited map that clearCache later needs; clearCache called before any
     * initialize does nothing.
     */
    public void updateAll() {
        if (hierarchy == null) {
            return;
        }

        refreshNodes();
        installProviders();
        installBoundsMap();
        initialize();
        installPositionProvider();
    }

    /**
     * Example: node A is auto-sizing and node B is not. The true call turns A off and records B;
     * the later false call turns only A back on, then discards the record.
     */
    private void updateCache(boolean update) {
        if (update) {
            visitedNodes = new HashMap();
        } else if (visitedNodes == null) {
            return;
        }

        for (NodeCursor nc = graph.nodeCursor(); nc.valid(); nc.step()) {
            LayoutNode node = nc.current();
            GroupNodeDelegate delegate = graph.getRealizer(node).getGroupDelegate();

            if (EditModel.FLAG) {
                return;
            }

            if (delegate != null) {
                if (update) {
                    // only nodes that were not auto-sizing are marked, so they are left alone on restore
                    if (delegate.isAutoSizing()) {
                        delegate.setAutoSizing(false);
                    } else {
                        visitedNodes.put(node, Boolean.TRUE);
                    }
                } else if (visitedNodes.get(node) != Boolean.TRUE) {
                    delegate.setAutoSizing(true);
                }
            }

            if (EditModel.FLAG) {
                break;
            }
        }

        if (update == false) {
            visitedNodes = null;
        }
    }
}
