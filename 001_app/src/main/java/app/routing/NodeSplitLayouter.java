/*
 * Lays out a graph whose nodes form a tree (the route table) by splitting edges, running an
 * orthogonal engine on them and then undoing the changes. doLayoutCore copies edge descriptors and
 * sorted edge labels into its own maps and grows group nodes to their minimum bounds. It wraps the
 * graph in a SplitGraph and inserts a zero-size node into each edge whose end nodes are ancestor
 * and descendant in the tree. It then configures a ChangeEvent2 with a path builder, a
 * preprocessor, a routing stage and an insets adjuster before running it. Afterward it deletes the
 * inserted nodes, restores the caller's descriptor provider and clears every per-run field, so
 * each call rebuilds its state.
 */
package app.routing;

import layout.grouping.GroupingKeys;
import layout.grouping.GridLayout;
import layout.grouping.LayoutTransaction;
import app.layout.extras.LabelLayoutKeys;
import app.graph.rewrite.SplitEdgeCollector;
import app.graph.rewrite.SplitEdgeFinder;
import app.graph.rewrite.SplitGraph;
import app.graph.rewrite.SplitGraphHelper;
import app.graph.rewrite.SplitPathBuilder;
import app.graph.core.TreeUtils;
import app.graph.core.NodeMapping;
import app.graph.core.GraphCopier;
import app.graph.core.TreeNode;
import app.graph.core.KeyedNode;
import app.orthogonal.Obstacle2;
import app.orthogonal.OrthogonalKeys;
import app.orthogonal.engine.RowItem;
import app.orthogonal.engine.ChangeEvent2;
import app.orthogonal.engine.Decorator;
import app.orthogonal.engine.SpacingHandler;
import app.orthogonal.engine.Refinement;
import app.orthogonal.stages.BoundTarget;
import app.layout.extras.LabelOffsetData;
import app.layout.extras.BaseLayouter;
import app.layout.extras.LayoutFinisher;
import app.layout.extras.StyleApplier;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutOptions;
import app.geom.hull.DoublePoint;
import app.reflect.ValueReader;
import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import app.reflect.XNodeList;
import app.reflect.TNodeList;
import app.reflect.EdgeSettingsMap;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Graph2;
import app.graph.ComparatorUtil;
import app.util.EdgeDescriptors;
import app.graph.BooleanValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class NodeSplitLayouter extends BaseLayouter
{
    /**
     * Tree over the graph's nodes, used to find ancestors. When it is null at the start of a run,
     * doLayoutCore builds one from the graph. It is set back to null at the end of every run, so a
     * table from setRouteTable serves one run only.
     */
    private NodeMapping routeTable = null;
    /**
     * Built for each run from layoutGraph and routeTable, then disposed and cleared at the end of
     * doLayoutCore.
     */
    private SplitGraph splitGraph;
    private LayoutGraph2 layoutGraph;
    /**
     * Passed unchanged to the ChangeEvent2 engine; the constructor starts it at 25.
     */
    private int splitMode;
    private int portMode = 1;
    private boolean allowFlip = true;
    private boolean consistent = true;
    private XNodeList nodeList;
    private TNodeList nodeSet;
    /**
     * Descriptor used for any edge that has none of its own in the descriptor provider; it is also
     * handed to the engine.
     */
    private Obstacle2 defaultInfo;
    private boolean keepEdges = true;
    private boolean inverted;
    private boolean stacked;
    private boolean mirrored;
    /**
     * Long.MAX_VALUE turns the size check in doLayoutCore off. Any smaller value can switch off
     * flipping, consistency, edge keeping and inversion for a run; the value is also passed to the
     * engine.
     */
    private long splitThreshold = Long.MAX_VALUE;

    /**
     * Disables labeling and self-loop handling, enables parallel edges and uses a GridLayout
     * grouping stage. It starts with a fresh default descriptor and split mode 25.
     */
    public NodeSplitLayouter()
    {
        setLabelingEnabled(false);
        setSelfLoopsEnabled(false);
        setGroupingStage(new GridLayout());
        setParallelEdgesEnabled(true);
        defaultInfo = new Obstacle2();
        setSplitMode(25);
    }

    public long getSplitThreshold()
    {
        return splitThreshold;
    }


    public void setSplitThreshold(final long splitThreshold)
    {
        this.splitThreshold = splitThreshold;
    }


    public boolean isStacked()
    {
        return stacked;
    }

    public void setStacked(final boolean stacked)
    {
        this.stacked = stacked;
    }

    public boolean isMirrored()
    {
        return mirrored;
    }

    public void setMirrored(final boolean mirrored)
    {
        this.mirrored = mirrored;
    }

    public boolean isKeepEdges()
    {
        return keepEdges;
    }

    public void setKeepEdges(final boolean keepEdges)
    {
        this.keepEdges = keepEdges;
    }

    public boolean isInverted()
    {
        return inverted;
    }

    public void setInverted(final boolean inverted)
    {
        this.inverted = inverted;
    }

    /**
     * The table applies only to the next doLayoutCore call, which sets the field back to null when
     * it finishes.
     */
    public void setRouteTable(NodeMapping rl)
    {
        this.routeTable = rl;
    }

    public Obstacle2 getDefaultInfo()
    {
        return defaultInfo;
    }

    public void setDefaultInfo(Obstacle2 defaultInfo)
    {
        this.defaultInfo = defaultInfo;
    }

    public void setSplitMode(int splitMode)
    {
        this.splitMode = splitMode;
    }

    public int getSplitMode()
    {
        return splitMode;
    }

    public void setPortMode(int portMode)
    {
        this.portMode = portMode;
    }

    public int getPortMode()
    {
        return portMode;
    }

    public void setAllowFlip(boolean allowFlip)
    {
        this.allowFlip = allowFlip;
    }

    public boolean isAllowFlip()
    {
        return allowFlip;
    }


    public void setConsistent(boolean consistent)
    {
        this.consistent = consistent;
    }

    public boolean isConsistent()
    {
        return consistent;
    }


    /**
     * Accepts any graph; no precondition is checked here.
     */
    public boolean canLayoutCore(LayoutGraph2 graph)
    {
        return true;
    }


    /**
     * The steps must keep this order: the SplitGraph needs a non-null route table, edge splitting
     * needs registered edges, and the engine reads the maps filled earlier. Options are copied
     * into locals so the size check can turn them off for this run without changing the configured
     * values.
     */
    public void doLayoutCore(LayoutGraph2 graph)
    {
        // Snapshot of the package-wide aborted flag, read once and tested inside the loops below.
        final boolean b=NodeSplitPreprocessor.aborted;
        layoutGraph = graph;
        boolean allowFlip = isAllowFlip();
        boolean consistent = isConsistent();
        boolean keepEdges = this.keepEdges;
        boolean inverted = this.isInverted();

        // With a threshold of 500 and 1200 nodes, or a threshold of 0 at any size, the four
        // options become false. With 500 and 800 nodes, or 20000 and 5000 nodes, they keep their
        // configured values. && binds tighter than ||, so a zero threshold alone is enough.
        if (splitThreshold < Long.MAX_VALUE)
        {
            long size = layoutGraph.nodeCount();
            if ((splitThreshold == 0) ||
                    (size > 1000) && (splitThreshold < 10000))
            {
                allowFlip = false;
                consistent = false;
                keepEdges = false;
                inverted = false;
            }
        }

        // nodeSet receives the graph's nodes and nodeList its edges; nodeList is later shared with
        // the RowItem, the path builder and the preprocessor.
        nodeSet = new TNodeList();
        nodeList = new XNodeList();
        nodeSet.addNodes(layoutGraph.nodes());
        nodeList.addNodes(layoutGraph.edges());

        // The caller's provider is kept in nm and put back after the layout, or the key removed if
        // there was none, because csm replaces it for the run.
        ValueReader nm = layoutGraph.getDataProvider(OrthogonalKeys.DESCRIPTOR_KEY);
        EdgeSettingsMap csm = EdgeDescriptors.createEdgeMap();
        EdgeCursor ec = layoutGraph.edges();
        LayoutEdge lle;
        Obstacle2 sd;

        descriptors:
        {
            while (ec.ok())
            {
                lle = ec.edge();
                // getDescriptor falls back to defaultInfo, so sd is null only when defaultInfo was
                // set to null; such edges get no entry in csm.
                sd = getDescriptor(lle, nm);
                if(b)
                {
                    break descriptors;
                }
                if (sd != null)
                {
                    csm.set(lle, (sd.copy()));
                }


                ec.next();
                if(b)
                {
                    Graph2.debugFlag = !Graph2.debugFlag;
                    break;
                }
            }


            // From here on, DESCRIPTOR_KEY answers with the per-run map csm, which
            // distributeDescriptors later extends for the split parts.
            layoutGraph.addDataProvider(OrthogonalKeys.DESCRIPTOR_KEY, csm);
        }

        EdgeSettingsMap esm = layoutGraph.createEdgeMap();
        // When edge labels exist, each edge's label array becomes a list sorted with
        // PriorityComparator and stored in esm. splitEdges later divides that list between the two
        // parts of a split edge.
        ValueReader labels = layoutGraph.getDataProvider(LabelLayoutKeys.EDGE_LABEL_KEY);
        StyleApplier styler = null;
        labeling:
        {
            if(labels != null)
            {

                // The styler is attached before the layout and applied to the graph after it.
                styler = new SplitEdgeStyler(null);
                styler.attach(layoutGraph);

                EdgeCursor ec1 = graph.edges();

                while (ec1.ok())
                {
                    LayoutEdge e = ec1.edge();
                    LabelOffsetData[] los = (LabelOffsetData[]) labels.get(e);
                    if(b)
                    {
                        break labeling;
                    }
                    if (los != null)
                    {
                        ArrayList l = toList(los);
                        ComparatorUtil.sort(l, new PriorityComparator());
                        esm.set(e, l);
                    }

                    ec1.next();
                    if(b)
                    {
                        break;
                    }
                }
            }

            if (routeTable == null)
            {
                routeTable = GraphCopier.buildRouteTable(layoutGraph);
            }
        }


        // Each tree node that has children and is a group node grows, per axis, to at least its
        // minimum bounds. For example, a 40 x 80 group with minimum 60 x 50 becomes 60 x 80.
        ValueReader corr = layoutGraph.getDataProvider(GroupingKeys.MINIMUM_BOUNDS_KEY);
        bounds:
        {
            if(corr != null)
            {
                LayoutTransaction lt=new LayoutTransaction(layoutGraph);
                NodeCursor nc1 = layoutGraph.nodes();
                while (nc1.ok())
                {
                    LayoutNode ln = nc1.node();

                    TreeNode tn = routeTable.getTreeNode(ln);
                    if(b)
                    {
                        break bounds;
                    }
                    if(tn != null && !tn.isLeaf())
                    {
                        if(lt.isGroupNode(ln))
                        {
                            DoublePoint dp= (DoublePoint) corr.get(ln);
                            DoublePoint pd=layoutGraph.getSize(ln);
                            if(dp!=null)
                            {
                                layoutGraph.setSize(ln, (Math.max(pd.x,dp.x)),
                                        (Math.max(pd.y,dp.y)));
                            }
                        }
                    }
                    nc1.next();
                    if(b)
                    {
                        break;
                    }
                }
                // The transaction is only needed for the group test, so it is disposed once the
                // loop ends.
                lt.dispose();
            }

            // Created only here, after routeTable is certain to be non-null.
            splitGraph = new SplitGraph(layoutGraph, routeTable);
        }

        EdgeCursor ec1 = splitGraph.getGraph().edges();
        registration:
        {
            // Every edge of the split graph is registered before splitEdges changes the edge set.
            while (ec1.ok())
            {
                splitGraph.registerEdge(ec1.edge());
                ec1.next();
                if(b)
                {
                    break registration;
                }
            }

            splitEdges(esm, csm);
        }

        // Edges that SplitEdgeFinder picks from the graph and route table are marked as split
        // edges. assignEdgeData then spreads the label and descriptor maps over the split
        // structure.
        EdgeCursor ec2 = SplitEdgeFinder.find(splitGraph.getGraph(),
                splitGraph.getRouteTable()).edges();

        marking:
        {
            while (ec2.ok())
            {
                splitGraph.registerSplitEdge(ec2.edge());
                ec2.next();
                if(b)
                {
                    break marking;
                }
            }

            SplitGraphHelper.assignEdgeData(splitGraph, esm, csm);
        }
        // A RowItem exists only in mirrored mode. A null sli is passed on as is, and every later
        // use of sli in this method checks for null.
        RowItem sli = isMirrored() ? new RowItem() : null;
        if (sli != null)
        {
            sli.setDescriptorMap(csm);
            sli.init(layoutGraph, new HashSet(nodeList));
        }
        // Engine setup: randomization, sketch mode, compaction, spacing handler, decorator and
        // refinement are off, and postprocessing is on.
        ChangeEvent2 andermat = new ChangeEvent2();
        andermat.setRowItem(sli);
        andermat.setSplitMode(splitMode);
        andermat.setDefaultInfo(defaultInfo);
        andermat.setRandomized(false);
        andermat.setStacked(isStacked());
        andermat.setSplitGraph(splitGraph);
        andermat.setSplitThreshold(splitThreshold);

        // The path builder and the preprocessor work on the same splitGraph and nodeList; the
        // builder receives the possibly reduced consistent and allowFlip values.
        SplitPathBuilder splr = new SplitPathBuilder(splitGraph, nodeList);
        splr.setPortMode(portMode);
        splr.setRowItem(sli);
        splr.setConsistent(consistent);
        splr.setAllowFlip(allowFlip);

        andermat.setPathBuilder(splr);

        andermat.setSketchMode(false);

        andermat.setGraphModel(new NodeSplitPreprocessor(splitGraph, nodeList));

        // The routing stage gets the possibly reduced inverted and keepEdges values and the same
        // routeTable and splitGraph as the rest of the setup.
        RoutingStage glr = new RoutingStage();

        glr.setInverted(inverted);
        glr.setKeepEdges(keepEdges);
        glr.setRouteTable(routeTable);
        glr.setSplitGraph(splitGraph);

        andermat.setRoutingStage(glr);

        SplitNodeInsetsAdjuster sia = new SplitNodeInsetsAdjuster();
        sia.setRowItem(sli);

        // This provider exists only for the duration of the run and is removed after the layout.
        layoutGraph.addDataProvider(BoundTarget.ROUTE_KEY, BooleanValues.constant(new Integer(5)));
        // The adjuster mode follows the possibly reduced keepEdges value.
        sia.setMode(keepEdges ? 2 :3);

        andermat.setBoundTarget(sia);

        // Label handling is enabled only when the matching label provider is present on the graph.
        andermat.setNodeLabelsEnabled(layoutGraph.getDataProvider(LabelLayoutKeys.NODE_LABEL_KEY) != null);
        andermat.setEdgeLabelsEnabled(layoutGraph.getDataProvider(LabelLayoutKeys.EDGE_LABEL_KEY) != null);

        // The collector reads the same esm that holds the divided label lists; in mirrored mode it
        // also gets the RowItem's rows.
        SplitEdgeCollector pep = new SplitEdgeCollector(esm);
        andermat.setEdgeCollector(pep);
        if (sli != null)
        {
            pep.setRows(sli.getRows());
        }

        andermat.setSpacingHandler((SpacingHandler) null);
        andermat.setDecorator((Decorator) null);
        andermat.setRefinement((Refinement) null);

        andermat.setPostprocessingEnabled(true);
        andermat.setCompactionEnabled(false);


        andermat.doLayout(layoutGraph);


        // The inserted nodes are removed before splitGraph is disposed, because
        // updateNodeLocations looks them up through splitGraph.
        updateNodeLocations();


        splitGraph.dispose();

        new LayoutFinisher().doLayout(layoutGraph);

        // Puts back the descriptor provider found at the start of the run, or removes the key when
        // none was found.
        if (nm != null)
        {
            layoutGraph.addDataProvider(OrthogonalKeys.DESCRIPTOR_KEY, nm);
            if(b)
            {
                layoutGraph.removeDataProvider(OrthogonalKeys.DESCRIPTOR_KEY);
            }
        }
        else
        {
            layoutGraph.removeDataProvider(OrthogonalKeys.DESCRIPTOR_KEY);
        }

        layoutGraph.removeDataProvider(BoundTarget.ROUTE_KEY);

        if (labels == null)
        {
            layoutGraph.disposeEdgeMap(esm);
        }
        if(styler!=null)
        {
            styler.apply(layoutGraph);
        }



        // The RowItem is finished and cleaned up only after the graph has been restored and
        // styled.
        if (sli != null)
        {
            sli.finish(layoutGraph);
            sli.cleanup(layoutGraph);
        }

        // Every per-run field is cleared, so the next call starts with a fresh route table unless
        // setRouteTable is called again.
        routeTable = null;
        splitGraph = null;
        layoutGraph = null;
        nodeList = null;
        nodeSet = null;
    }

    /**
     * Copies the array, in index order, into an ArrayList presized to its length.
     */
    private static ArrayList toList(final Object[] arr)
    {
        final boolean b=NodeSplitPreprocessor.aborted;
        ArrayList t = new ArrayList(arr.length);
        for (int i = 0; i < arr.length; i++)
        {
            if(b)
            {
                return t;
            }
            t.add(arr[i]);
        }
        return t;
    }

    /**
     * For each edge of layoutGraph that has a recorded split list, removes the target of the
     * list's first edge. For lists made by splitEdges, that target is the zero-size node inserted
     * there.
     */
    void updateNodeLocations()
    {
        final boolean b=NodeSplitPreprocessor.aborted;
        XNodeList kante;
        EdgeCursor kanten = layoutGraph.edges();

        while (kanten.ok())
        {
            kante = splitGraph.getSplitEdges(kanten.edge());
            if (kante != null)
            {
                layoutGraph.removeNode(kante.firstEdge().target());
            }
            kanten.next();
            if(b)
            {
                break;
            }
        }
    }


    // Splits every edge whose lowest common ancestor is one of its end nodes by inserting a dummy node.
    private void splitEdges(EdgeSettingsMap esm, EdgeSettingsMap csm)
    {
        final boolean b=NodeSplitPreprocessor.aborted;

        EdgeCursor uc = layoutGraph.edges();

        // Walks the edge list from the last edge back to the first.
        for (uc.toLast(); uc.ok();)
        {
            LayoutEdge oe = uc.edge();

            // Self-loops are never split.
            split:
            if (oe.source() != oe.target())
            {
                KeyedNode sn = routeTable.getTreeNode(oe.source());
                KeyedNode tn = routeTable.getTreeNode(oe.target());
                // cp equals sn when the source's tree node is an ancestor of the target's, such as
                // an edge from a group node to one of its members; cp equals tn in the reverse
                // case.
                KeyedNode cp = (KeyedNode) TreeUtils.findLowestCommonAncestor(sn, tn);


                if (cp == sn)
                {
                    // The new zero-size node becomes a child of the ancestor end's parent in the
                    // tree, so it sits beside that end. It replaces oe with the path source to new
                    // node to target.
                    KeyedNode origin = (KeyedNode) sn.getParent();

                    LayoutNode ln = layoutGraph.createNode();
                    layoutGraph.setSize(ln, 0.0D, 0.0D);
                    origin.addChild(routeTable.createChild(origin, ln));
                    LayoutEdge la = layoutGraph.createEdge(oe.source(), ln);
                    LayoutEdge lr = layoutGraph.createEdge(ln, oe.target());

                    XNodeList oel = new XNodeList();
                    oel.append(la);
                    oel.append(lr);

                    // useHead is false here, so labels at the source or center go to the first
                    // part and all others to the second.
                    distributeLabels(oe, oel, esm, false);
                    distributeDescriptors(oe, oel, csm);
                    // The mapping from oe to its two parts is recorded before oe is removed,
                    // because updateNodeLocations and the split graph look it up later.
                    splitGraph.setSplitEdges(oe, oel);
                    layoutGraph.removeEdge(oe);
                    if(!b)
                    {
                        break split;
                    }
                }
                // Same steps as the block above, with the new node placed under tn's parent.
                if (cp == tn)
                {
                    KeyedNode origin = (KeyedNode) tn.getParent();

                    LayoutNode ln = layoutGraph.createNode();
                    layoutGraph.setSize(ln, 0.0D, 0.0D);
                    origin.addChild(routeTable.createChild(origin, ln));
                    LayoutEdge la = layoutGraph.createEdge(oe.source(), ln);
                    LayoutEdge lr = layoutGraph.createEdge(ln, oe.target());

                    XNodeList oel = new XNodeList();
                    oel.append(la);
                    oel.append(lr);

                    distributeLabels(oe, oel, esm, false);
                    distributeDescriptors(oe, oel, csm);
                    splitGraph.setSplitEdges(oe, oel);
                    layoutGraph.removeEdge(oe);
                }
            }

            uc.prev();
            if(b)
            {
                break;
            }
        }
    }

    /**
     * Divides res's sorted label list between the first and last edge of oel, keeping its order.
     * With useHead false, labels at source or center go first and all others second; with useHead
     * true, labels at center or target go second and all others first. Example, useHead false,
     * with labels at source, center and target: the first part gets the source and center labels,
     * the last part the target label. Both parts get a list, possibly empty; nothing happens when
     * res has no labels.
     */
    private void distributeLabels(LayoutEdge res, XNodeList oel, EdgeSettingsMap esm, boolean useHead)
    {
        final boolean b=NodeSplitPreprocessor.aborted;
        ArrayList labels = (ArrayList) esm.get(res);
        if ((labels != null) && !labels.isEmpty())
        {

            ArrayList firstLabels = new ArrayList();
            ArrayList secondLabels = new ArrayList();
            Iterator iter = labels.iterator();

            while (iter.hasNext())
            {
                LabelOffsetData label = (LabelOffsetData) iter.next();
                LayoutOptions st = label.getOptions();

                if(b)
                {
                    return;
                }

                if (useHead)
                {
                    if (st.isAtCenter() || st.isAtTarget())
                    {
                        secondLabels.add(label);
                    }
                    else
                    {
                        firstLabels.add(label);
                    }
                }
                else
                {
                    if (st.isAtSource() || st.isAtCenter())
                    {
                        firstLabels.add(label);
                    }
                    else
                    {
                        secondLabels.add(label);
                    }
                }

                if(b)
                {
                    break;
                }
            }

            esm.set(oel.firstEdge(), firstLabels);
            esm.set(oel.lastElement(), secondLabels);
        }
    }

    /**
     * Returns the descriptor stored for lle in m, or defaultInfo when m is null or holds no value
     * for the edge.
     */
    private Obstacle2 getDescriptor(LayoutEdge lle, ValueReader m)
    {
        if ((m != null) && (m.get(lle) != null))
        {
            return (Obstacle2) m.get(lle);
        }
        return defaultInfo;


    }

    /**
     * Gives each part of a split edge the constraints of the original descriptor sd; nothing
     * happens when res has no descriptor.
     */
    private void distributeDescriptors(LayoutEdge res, XNodeList oel, EdgeSettingsMap esm)
    {

        final boolean b=NodeSplitPreprocessor.aborted;

        Obstacle2 sd = (Obstacle2) esm.get(res);
        if (sd == null)
        {
            return;
        }

        int count = 0;
        EdgeCursor ic = oel.edges();

        while (ic.ok())
        {
            LayoutEdge lle = ic.edge();

            Obstacle2 sdPart = (Obstacle2) esm.get(lle);
            descriptor:
            {
                // A part that already has a descriptor keeps it, and its limits are only raised to
                // at least the original's. The minimum segment length is raised on every part, the
                // first-segment minimum on part 0 and the last-segment minimum on the last part.
                if (sdPart != null)
                {

                    sdPart.setMinSegmentLength(Math.max(sdPart.getMinSegmentLength(), sd.getMinSegmentLength()));
                    if (count == 0)
                    {
                        sdPart.setMinFirstSegmentLength(Math.max(sdPart.getMinFirstSegmentLength(), sd.getMinFirstSegmentLength()));
                    }
                    if (count != (oel.size() - 1))
                    {
                        break descriptor;
                    }
                    sdPart.setMinLastSegmentLength(Math.max(sdPart.getMinLastSegmentLength(), sd.getMinLastSegmentLength()));

                    if(!b)
                    {
                        break descriptor;
                    }
                }

                // A part without a descriptor gets a copy of sd in which only part 0 keeps the
                // first-segment minimum and only the last part keeps the last-segment minimum.
                // With two parts, part 0 gets a last minimum of 0 and part 1 a first minimum of 0.
                sdPart = sd.copy();
                if (count > 0)
                {
                    sdPart.setMinFirstSegmentLength(0.0D);
                }
                if (count < (oel.size() - 1))
                {
                    sdPart.setMinLastSegmentLength(0.0D);
                }
                esm.set(lle, sdPart);
            }

            ic.next();
            count++;
            if(b)
            {
                return;
            }
        }
    }



}
