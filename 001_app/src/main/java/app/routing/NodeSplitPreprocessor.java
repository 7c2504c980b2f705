/*
 * Prepares the split graph for the orthogonal engine as its GraphModel and undoes that preparation
 * afterward. The constructor registers per-edge maps on the split graph's graph under INSETS_KEY
 * and HALO_KEY, each only when the matching group insets or halo provider exists, and always under
 * BORDER_INFO_KEY. preprocess readies the split graph and visits the route table tree with
 * SplitTraversalVisitor. It then builds a GraphPath that maps edges to split edges, fixes split
 * edges, split nodes and bend nodes, and adds the value providers. restore removes these providers
 * and maps, disposes the path and merges split edges back, so it must come after preprocess.
 */
package app.routing;

import layout.grouping.GroupingKeys;
import app.orthogonal.engine.GraphModel;
import app.orthogonal.engine.RowItem;
import app.layout.extras.HaloInsets;
import app.layout.extras.path.ValueProvider;
import app.layout.extras.path.GraphPath;
import app.graph.rewrite.SplitGraph;
import app.graph.rewrite.SplitGraphHelper;
import app.graph.core.NodeMapping;
import app.graph.core.Traversal;
import app.graph.core.KeyedNode;
import app.reflect.ValueReader;
import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.XNodeList;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.util.EdgeDescriptors;

public class NodeSplitPreprocessor implements GraphModel
{
    /**
     * These keys hand the maps created here to SplitNodeInsetsAdjuster, which reads them through
     * the same constants.
     */
    public static final String INSETS_KEY = "y.layout.orthogonal.cluster.NodeSplitter.INSETS_KEY";
    public static final String HALO_KEY = "y.layout.orthogonal.cluster.NodeSplitter.HALO_KEY";
    public static final String BORDER_INFO_KEY = "y.layout.orthogonal.cluster.NodeSplitter.BORDER_INFO_KEY";

    private SplitGraph splitGraph;
    private Graph2 graph;
    private NodeMapping routeTable;
    private XNodeList nodeList;
    private GraphPath layout;
    private ValueReader sideMap;
    private ValueReader haloSource;
    private EdgeSettingsMap insetsMap;
    private EdgeSettingsMap haloMap;
    private EdgeSettingsMap borderInfoMap;
    private ValueProvider insetsProvider;
    private ValueProvider haloProvider;
    private RowItem routeFinder;
    /**
     * Package-wide flag that methods in this package copy into a local at their start and test
     * inside their loops.
     */
    public static boolean aborted;

    public NodeSplitPreprocessor(final SplitGraph sg, final XNodeList nl)
    {
        splitGraph = sg;
        nodeList = nl;
        graph = sg.getGraph();
        sideMap = graph.getDataProvider(GroupingKeys.GROUP_INSETS_KEY);
        if (sideMap != null)
        {
            insetsMap = graph.createEdgeMap();
            graph.addDataProvider(INSETS_KEY, insetsMap);
        }

        haloSource = graph.getDataProvider(HaloInsets.HALO_KEY);
        if (haloSource != null)
        {
            haloMap = EdgeDescriptors.createEdgeMap();
            graph.addDataProvider(HALO_KEY, haloMap);
        }

        borderInfoMap = graph.createEdgeMap();
        graph.addDataProvider(BORDER_INFO_KEY, borderInfoMap);

        routeTable = sg.getRouteTable();

    }

    public void setRouteFinder(RowItem router)
    {
        this.routeFinder = router;
    }

    /**
     * Ignores its argument; the path is built inside preprocess.
     */
    public void setLayout(GraphPath placement)
    {
    }

    /**
     * Ignores its argument.
     */
    public void setPriority(int priorityType)
    {
    }

    public void preprocess()
    {
        final boolean b=aborted;
        SplitGraphHelper.prepare(splitGraph, nodeList);

        splitGraph.prepare();

        Traversal.visit(
                new SplitTraversalVisitor(this, null), routeTable);
        splitGraph.finish();

        // The path takes the split graph's mode. Every edge is mapped to its split edge, and edges
        // for which isSplit holds are fixed.
        layout = new GraphPath(splitGraph.getGraph());

        layout.setMode(splitGraph.getLayoutData().getMode());

        EdgeCursor ec = splitGraph.getGraph().edges();

        LayoutEdge orig;
        LayoutEdge split;
        while (ec.ok())
        {
            orig = ec.edge();

            split = splitGraph.getSplitEdge(orig);
            layout.mapEdge(orig, split);

            if(b)
            {
                break;
            }

            if (splitGraph.isSplit(orig))
            {
                layout.addFixedEdge(orig);
            }

            ec.next();
            if(b)
            {
                break;
            }
        }

        Object root = splitGraph;
        NodeCursor nc1 = graph.nodes();
        LayoutNode ln;
        providers:
        {
            while (nc1.ok())
            {
                ln = nc1.node();
                if(b)
                {
                    break providers;
                }
                // Split nodes and bend nodes are fixed in the path.
                if (splitGraph.isSplitNode(ln) || splitGraph.isBendNode(ln))
                {
                    layout.addFixedNode(ln);
                }

                nc1.next();
                if(b)
                {
                    break;
                }
            }

            // Providers are added only after initialize; the route finder is added only if
            // setRouteFinder supplied one.
            layout.initialize();

            if (routeFinder != null)
            {
                layout.addProvider(routeFinder);
            }
            if (insetsMap != null)
            {
                insetsProvider = new ValueSource(insetsMap);
                layout.addProvider(insetsProvider);
            }
            if (haloMap != null)
            {
                haloProvider = new ValueSource(haloMap);
                layout.addProvider(haloProvider);
            }
            layout.addProvider(new BorderInfoSource(borderInfoMap));

            // The start candidate comes from the first edge in the split graph's list for the
            // element of the route table's first node.
            root = routeTable.getNodeList().first().getValue();
        }

        if (!b)
        {
            KeyedNode rn = (KeyedNode) root;
            LayoutEdge le = splitGraph.getEdgeList(rn.getElement()).edges().edge();

            layout.setStart(layout.getStartCandidate(le));
        }
        if (Graph2.debugFlag)
        {
            NodeSplitPreprocessor.aborted=!b;
        }
    }

    public GraphPath getLayout()
    {
        return layout;
    }

    /**
     * Removes each provider and map added by the constructor or preprocess, checking the optional
     * ones for null, then disposes and resets the path. layout is used without a null check, so
     * preprocess must have run. SplitEdgeMerger then merges the split edges using nodeList.
     */
    public void restore()
    {
        if (insetsMap != null)
        {
            graph.removeDataProvider(INSETS_KEY);
            graph.disposeEdgeMap(insetsMap);
        }
        if (insetsProvider != null)
        {
            layout.removeProvider(insetsProvider);
        }
        if (routeFinder != null)
        {
            layout.removeProvider(routeFinder);
        }

        if (haloMap != null)
        {
            graph.removeDataProvider(HALO_KEY);
            haloMap = null;
        }
        if (haloProvider != null)
        {
            layout.removeProvider(haloProvider);
        }

        graph.removeDataProvider(BORDER_INFO_KEY);
        graph.disposeEdgeMap(borderInfoMap);

        layout.dispose();
        layout.reset();

        SplitEdgeMerger.merge(splitGraph, nodeList);
    }

    /**
     * These static accessors give other classes in this package read access to the private state
     * of a given instance.
     */
    static SplitGraph getSplitGraph(NodeSplitPreprocessor preprocessor)
    {
        return preprocessor.splitGraph;
    }

    static Graph2 getGraph(NodeSplitPreprocessor preprocessor)
    {
        return preprocessor.graph;
    }

    static ValueReader getSideMap(NodeSplitPreprocessor preprocessor)
    {
        return preprocessor.sideMap;
    }

    static ValueReader getHaloSource(NodeSplitPreprocessor preprocessor)
    {
        return preprocessor.haloSource;
    }

    static EdgeSettingsMap getInsetsMap(NodeSplitPreprocessor preprocessor)
    {
        return preprocessor.insetsMap;
    }

    static EdgeSettingsMap getHaloMap(NodeSplitPreprocessor preprocessor)
    {
        return preprocessor.haloMap;
    }

    static EdgeSettingsMap getBorderInfoMap(NodeSplitPreprocessor preprocessor)
    {
        return preprocessor.borderInfoMap;
    }
}
