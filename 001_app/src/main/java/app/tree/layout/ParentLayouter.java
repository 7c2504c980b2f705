package app.tree.layout;

import app.graph.CallbackRegistry;
import app.util.EdgeDescriptors;
import app.graph.GroupingState;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.layout.extras.PortKeys;
import layout.grouping.GroupingKeys;
import layout.grouping.LayoutTransaction;
import layout.organic.cage.OrganicLayouter;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.util.ArrayList;

/**
 * Prepares a graph for an organic layout by running helper layouters, chosen from the
 * OrganicLayouter's chain, child, strip and bundle flags, around temporary data it installs.
 * layout reorients edges, wraps parent and node id data when grouping is needed, and turns
 * negative-weight edges round. It also wraps weight and port-group data through a
 * CallbackRegistry, then runs the helpers in order. endLayout, applyPositions and clearLayout
 * visit the helpers in reverse. cleanUp calls init on each in order, then dispose in reverse,
 * releases the registry and turns the reversed edges back.
 */
public class ParentLayouter extends NodeIdLayout {
    /**
     * Graph data keys under which this class stores its own providers.
     */
    static final Object newParentIdKey;
    static final Object movableElementsKey;
    private final ArrayList layouters;
    /**
     * Created in each layout call and released in cleanUp, so cleanUp needs a prior layout.
     */
    private CallbackRegistry callbackRegistry;
    /**
     * Edges turned round for negative weight in layout; cleanUp turns them back.
     */
    private final XNodeList pendingEdges;
    /**
     * Shared with every helper; isMovable reports nodes that have an entry. cleanUp sets it to
     * null.
     */
    private Mapping movableElements;
    /**
     * Set only when the graph has node type data; cleanUp disposes it when present.
     */
    private GroupingState bridgeHandler;

    static {
        newParentIdKey = "FilterManager.NEW_PARENT_ID_DPKEY";
        movableElementsKey = "FilterManager.MOVABLE_ELEMENTS_DPKEY";
    }

    public ParentLayouter(OrganicLayouter layouter) {
        layouters = createLayouters(layouter);
        pendingEdges = new XNodeList();
    }

    /**
     * Helpers are added in a fixed order, each only when its flag is nonzero. With no flags set
     * the list is empty, and layout, endLayout, applyPositions, clearLayout and cleanUp do
     * nothing.
     */
    private ArrayList createLayouters(OrganicLayouter layouter) {
        ArrayList list = new ArrayList();
        movableElements = EdgeDescriptors.newMapping();
        if (layouter.getChainFlag() != 0) {
            list.add(new ChainFinder(layouter, movableElements));
        }

        if (layouter.getChildFlag() != 0) {
            list.add(new ChildLayouter(layouter, movableElements));
        }

        if (layouter.getStripFlag() != 0) {
            list.add(new StripLayouter(layouter, movableElements));
        }

        if (layouter.getBundleFlag() != 0) {
            list.add(new EdgeBundleLayouter(layouter, movableElements));
        }

        return list;
    }

    ArrayList getLayouters() {
        return layouters;
    }

    public boolean hasLayouters() {
        return !layouters.isEmpty();
    }

    public void layout(LayoutGraph2 graph) {
        int flag = GraphVisitor.FLAG;
        if (!this.hasLayouters()) {
            return;
        }
        callbackRegistry = new CallbackRegistry(graph);
        if (graph.getData(Layout.NODE_TYPE_KEY) != null) {
            bridgeHandler = new GroupingState(EdgeDescriptors.newMapping(), graph, Layout.NODE_TYPE_KEY);
        }
        ValueReader movableData = graph.getData(OrganicLayouter.MOVABLE_KEY);
        Mapping newMovableMap = EdgeDescriptors.newMapping();
        if (movableData != null) {
            // While the helpers run, movable queries go through MovableElementsProvider, which is
            // given both the original data and newMovableMap.
            graph.setData(movableElementsKey, new MovableElementsProvider(movableData, newMovableMap));
        }
        boolean needGrouping;
        checkGrouping:
        {
            // Without movable data every edge is normalized. With it, any edge whose source or
            // target is movable is passed to LayoutUtils.reverseEdge.
            if (movableData == null) {
                LayoutUtils.normalizeEdges(graph);
            } else {
                EdgeCursor edgeCursor = graph.edgeCursor();
                while (edgeCursor.valid()) {
                    LayoutEdge edge = edgeCursor.current();
                    needGrouping = movableData.getBool(edge.source());
                    if (flag != 0) {
                        break checkGrouping;
                    }
                    if (needGrouping || movableData.getBool(edge.target())) {
                        LayoutUtils.reverseEdge(graph, edge);
                    }
                    edgeCursor.advance();
                }
            }
            needGrouping = LayoutTransaction.needsGrouping(graph);
        }

        if (needGrouping) {
            // The new parent id map is stored under newParentIdKey, which cleanUp removes. Parent
            // ids are then read through ParentFallbackMap over that map and the original data, and
            // node ids through DefaultingMapper.
            Mapping newParentIdMap = EdgeDescriptors.newMapping();
            graph.setData(newParentIdKey, newParentIdMap);
            ValueReader parentIdData = graph.getData(GroupingKeys.PARENT_NODE_ID_KEY);
            callbackRegistry.register(GroupingKeys.PARENT_NODE_ID_KEY,
                    new ParentFallbackMap(this, newParentIdMap, parentIdData));
            ValueReader nodeIdData = graph.getData(GroupingKeys.NODE_ID_KEY);
            callbackRegistry.register(GroupingKeys.NODE_ID_KEY,
                    new DefaultingMapper(this, nodeIdData));
        }
        ValueReader edgeWeightData = graph.getData(OrganicLayouter.EDGE_WEIGHT_KEY);
        if (edgeWeightData != null) {
            EdgeSettingsMap edgeSettings = EdgeDescriptors.newEdgeSettings();
            EdgeCursor edgeCursor = graph.edgeCursor();
            while (edgeCursor.valid()) {
                LayoutEdge edge = edgeCursor.current();
                // Only negative weights take this branch; zero counts as non-negative. Such an
                // edge is turned round, kept in pendingEdges for cleanUp, and marked reversed in
                // edgeSettings.
                if (edgeWeightData.getDouble(edge) < 0.0) {
                    graph.detachEdge(edge);
                    this.pendingEdges.add(edge);
                    edgeSettings.setReversed(edge, true);
                }
                edgeCursor.advance();
                if (flag != 0) {
                    break;
                }
            }
            // The weight data is wrapped by DirectedEdgeFilter whether or not any edge was
            // negative.
            callbackRegistry.register(OrganicLayouter.EDGE_WEIGHT_KEY,
                    new DirectedEdgeFilter(this, edgeWeightData));
            // Port group ids are swapped only when some edge was reversed and at least one of the
            // two readers exists. The source key reads (target, source) data and the target key
            // reads (source, target), so for a reversed edge each key answers from the other end.
            if (!this.pendingEdges.isEmpty()) {
                ValueReader reverseData = graph.getData(PortKeys.SOURCE_GROUP_ID_KEY);
                ValueReader forwardData = graph.getData(PortKeys.TARGET_GROUP_ID_KEY);
                if (reverseData != null || forwardData != null) {
                    callbackRegistry.register(PortKeys.SOURCE_GROUP_ID_KEY,
                            new ReverseGroupIdProvider(this, edgeSettings, forwardData, reverseData));
                    callbackRegistry.register(PortKeys.TARGET_GROUP_ID_KEY,
                            new GroupIdProvider(this, edgeSettings, reverseData, forwardData));
                }
            }
        }
        for (Object item : this.layouters) {
            ChildLayouterBase builder = (ChildLayouterBase) item;
            builder.layout(graph);
            if (flag != 0) {
                return;
            }
        }
        if (movableData != null) {
            // After the helpers, movable queries are answered by MergedBoolProvider: the helpers'
            // entries in newMovableMap win, and the original data covers the rest.
            graph.removeData(movableElementsKey);
            callbackRegistry.register(OrganicLayouter.MOVABLE_KEY,
                    new MergedBoolProvider(this, newMovableMap, movableData));
        }
    }


    public void endLayout() {
        int index = GraphVisitor.FLAG;
        if (this.hasLayouters()) {
            // Reverse order: with four helpers the calls go to 3, 2, 1, 0.
            for (int i = this.layouters.size() - 1; i >= 0; --i) {
                ChildLayouterBase layouter = (ChildLayouterBase) this.layouters.get(i);
                layouter.endLayout();
                if (index != 0) {
                    break;
                }
            }
        }
    }

    public void applyPositions(Mapping organicPositions) {
        int flag = GraphVisitor.FLAG;
        if (this.hasLayouters()) {
            for (int i = this.layouters.size() - 1; i >= 0; --i) {
                ChildLayouterBase layouter = (ChildLayouterBase) this.layouters.get(i);
                layouter.applyPositions(organicPositions);
                if (flag != 0) {
                    break;
                }
            }
        }
    }

    public void clearLayout() {
        int flag = GraphVisitor.FLAG;
        if (this.hasLayouters()) {
            for (int i = this.layouters.size() - 1; i >= 0; --i) {
                ChildLayouterBase layouter = (ChildLayouterBase) this.layouters.get(i);
                layouter.clearLayout();
                if (flag != 0) {
                    break;
                }
            }
        }
    }

    public boolean isMovable(LayoutNode node) {
        // False for every node once cleanUp has set the mapping to null.
        return this.movableElements != null && this.movableElements.get(node) != null;
    }

    public void cleanUp(LayoutGraph2 graph) {
        int index = GraphVisitor.FLAG;
        if (this.hasLayouters()) {
            // The first loop calls init on helpers 0 to size-1, then sets i to the last index so
            // the second loop disposes them in reverse. The registry is released once i drops
            // below 0.
            int i = 0;
            do {
                if (i >= this.layouters.size()) {
                    i = this.layouters.size() - 1;
                    break;
                }
                ChildLayouterBase layouter = (ChildLayouterBase) this.layouters.get(i);
                layouter.init();
                ++i;
            } while (index == 0);

            do {
                if (i < 0) {
                    this.callbackRegistry.release();
                    break;
                }
                ChildLayouterBase layouterx = (ChildLayouterBase) this.layouters.get(i);
                layouterx.dispose();
                --i;
            } while (index == 0);

            if (graph.getData(newParentIdKey) != null) {
                graph.removeData(newParentIdKey);
            }

            if (this.bridgeHandler != null) {
                this.bridgeHandler.dispose();
            }

            // Edges turned round for negative weight are passed to detachEdge again, which turns
            // them back, and have their bends cleared. After that the list and movableElements
            // are reset.
            EdgeCursor edgeCursor = this.pendingEdges.toView();
            while (edgeCursor.valid()) {
                LayoutEdge edge = edgeCursor.current();
                graph.detachEdge(edge);
                LayoutUtils.clearBends(graph.getEdgeBends(edge));
                edgeCursor.advance();
                if (index != 0) {
                    return;
                }
                if (index != 0) {
                    break;
                }
            }
            // Clearing both lets the next layout call start with no reversed edges.
            this.pendingEdges.clear();
            this.movableElements = null;
        }
    }
}
