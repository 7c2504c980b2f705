/*
 * Builds a layer assignment where an optional primary node group takes layer 0 and an optional
 * secondary group takes the last layer, with the wrapped counter placing every other node in
 * between. countAndAssign first records which group members are in the graph. It then runs the
 * counter over the whole graph, or once per level, and shifts every layer up by one when a primary
 * group exists. Last, it writes the group layers over whatever the counter and the shift produced.
 * Partitioning, group application and the scale setters are passed straight to the assigned
 * partitioner and parameterizer.
 */
package app.layout.extras.routing;

import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import app.reflect.Link;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import graph.layout.Counts;

/**
 * Combines a counter, a partitioner and a parameterizer and delegates to the
 * assigned members. Counting puts the primary group into the first layer and
 * the secondary group into the last one.
 */
class ChainedStage implements Counter, Partitioner, Parameterizer {
    /**
     * Delegates are called without a null check, so the one a call needs must be assigned first,
     * such as counter before countAndAssign.
     */
    Counter counter;
    Partitioner partitioner;
    Parameterizer parameterizer;
    /**
     * A null or empty group adds no layer, and members not contained in the graph passed to
     * countAndAssign are skipped.
     */
    TNodeList primaryGroup;
    TNodeList secondaryGroup;
    
    private final LayoutContext layoutContext;


    ChainedStage(LayoutContext ctx) {
        this.layoutContext = ctx;
    }


    /**
     * Sets the nodes that are put into the first layer.
     */
    void setPrimaryGroup(TNodeList group) {
        primaryGroup = group;
    }


    /**
     * Sets the nodes that are put into the last layer.
     */
    void setSecondaryGroup(TNodeList group) {
        secondaryGroup = group;
    }

    /**
     * Marks the group nodes, lets the counter assign layers to the remaining
     * nodes (once per existing level if there is more than one), shifts them
     * by one when a primary group exists and returns the number of layers
     * including the groups.
     */
    public int countAndAssign(LayoutGraph2 graph, Mapping mapping, XNodeList nodes) {
        int rv = Constants.CHECK_FLAG;
        int rv_flag = Constants.CHECK_FLAG;
        int unusedVar = 0;
        // Marks the group members for the length of the counter run; the marks are cleared once
        // the shift is done.
        ItemMarker trackerMark = new ItemMarker(graph);
        boolean hasPrimary = false, hasSecondary = false;
        boolean contained;
        scan: {
            // Primary members get layer 0 here and again after the counter runs, because the
            // counter and the shift may change their value.
            if (primaryGroup != null && primaryGroup.size() > 0) {
                for (Link currentLink = primaryGroup.firstLink(); currentLink != null; currentLink = currentLink.next()) {
                    LayoutNode eachNode = (LayoutNode) currentLink.getValue();
                    {
                        contained = graph.contains(eachNode);
                        if (rv_flag != 0)
                            break scan;
                        if (contained) {
                            mapping.setInt(eachNode, 0);
                            trackerMark.mark(eachNode);
                            hasPrimary = true;
                        }
                    }
                    if (rv != 0)
                        break;
                }
            }
            // Secondary members are only marked here, since their layer is known only after the
            // counter reports how many layers it used.
            if (secondaryGroup != null && secondaryGroup.size() > 0) {
                for (Link currentLink = secondaryGroup.firstLink(); currentLink != null; currentLink = currentLink.next()) {
                    LayoutNode eachNode = (LayoutNode) currentLink.getValue();
                    {
                        contained = graph.contains(eachNode);
                        if (rv_flag != 0)
                            break scan;
                        if (contained) {
                            trackerMark.mark(eachNode);
                            hasSecondary = true;
                        }
                    }
                    if (rv != 0)
                        break;
                }
            }
            contained = hasPrimary;
        }
        // One extra layer for each group that had at least one member in the graph, so 0, 1 or 2.
        int groupCount = (contained ? 1 : 0) + (hasSecondary ? 1 : 0);
        int layerCount;
        // A FixedCounter counts as a single level; any other counter gets its level count from
        // Counts.count over layoutContext.layerIds.
        if (counter instanceof FixedCounter) {
            layerCount = 1;
            {
                if (rv_flag != 0)
                    layerCount = Counts.count(graph, layoutContext.layerIds);
            }
        } else {
            layerCount = Counts.count(graph, layoutContext.layerIds);
        }
        int partition;
        NodeCursor cursorIterator;
        placement: {
            shift: {
                levels: {
                    // With several levels the counter runs once per level, from the highest index
                    // down, with every node outside that level marked. The marks are cleared after
                    // each run.
                    if (layerCount > 1) {
                        partition = 0;
                        ItemMarker levelMark = new ItemMarker(graph);
                        for (int idx = layerCount - 1; idx >= 0; idx--) {
                            cursorIterator = graph.nodes();
                            if (rv_flag != 0)
                                break levels;
                            while (cursorIterator.isValid()) {
                                int extractedLevel;
                                LayoutNode eachNode = cursorIterator.node();
                                extractedLevel = layoutContext.layerIds.getInt(eachNode);
                                if (extractedLevel != idx) {
                                    levelMark.mark(eachNode);
                                }
                                cursorIterator.next();
                            }
                            // Keeps the largest layer count any run returned; for example, runs
                            // returning 2, 4 and 3 give 4.
                            partition = Math.max(partition, counter.countAndAssign(graph, mapping, nodes));
                            levelMark.unmarkAll();
                        }
                    } else {
                        partition = counter.countAndAssign(graph, mapping, nodes);
                    }
                    // Without a primary group the shift is skipped, but the group marks are still
                    // cleared after the shift block.
                    if (!hasPrimary)
                        break shift;
                    cursorIterator = graph.nodes();
                }
                // the remaining nodes move up by one to make room for the primary group
                while (cursorIterator.isValid()) {
                    LayoutNode eachNode = cursorIterator.node();
                    {
                        // Group members are shifted too; the loops below overwrite their values.
                        mapping.setInt(eachNode, mapping.getInt(eachNode) + 1);
                        cursorIterator.next();
                    }
                    if (rv_flag != 0)
                        break placement;
                    if (rv != 0)
                        break;
                }
            }
            trackerMark.unmarkAll();
        }
        {
            // Group layers are written last so they override both the counter's output and the
            // shift.
            if (hasPrimary) {
                for (Link remaining = primaryGroup.firstLink(); remaining != null; remaining = remaining.next()) {
                    LayoutNode eachNode = (LayoutNode) remaining.getValue();
                    {
                        if (graph.contains(eachNode))
                            mapping.setInt(eachNode, 0);
                        if (rv_flag != 0)
                            break;
                    }
                    if (rv != 0)
                        break;
                }
            }

            if (hasSecondary) {
                for (Link remaining = secondaryGroup.firstLink(); remaining != null; remaining = remaining.next()) {
                    LayoutNode eachNode = (LayoutNode) remaining.getValue();
                    {
                        if (graph.contains(eachNode))
                            mapping.setInt(eachNode, partition + groupCount - 1);
                        if (rv_flag != 0)
                            break;
                    }
                    if (rv != 0)
                        break;
                }
            }
        }

        return partition + groupCount;
    }

    /**
     * StrategyLayout overrides this pass-through.
     */
    public app.reflect.TNodeList[] partition(LayoutGraph2 graph, Mapping mapping, int count) {
        return partitioner.partition(graph, mapping, count);
    }

    public void applyGroups(LayoutGraph2 graph, TNodeList[] groups, ValueReader reader) {
        parameterizer.applyGroups(graph, groups, reader);
    }

    public void applyParameters(Mapping mapping) {
        parameterizer.applyParameters(mapping);
    }

    /**
     * The four scale setters only forward to the parameterizer.
     */
    public void setScaleA(double value) {
        parameterizer.setScaleA(value);
    }

    public void setScaleB(double value) {
        parameterizer.setScaleB(value);
    }

    public void setScaleC(double value) {
        parameterizer.setScaleC(value);
    }

    public void setScaleD(double value) {
        parameterizer.setScaleD(value);
    }
}
