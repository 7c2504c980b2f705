/*
 * Runs the core layout, then may run a second, time-limited pass. That pass needs a nonzero mode,
 * scope data under SCOPE_KEY, and time left in the budget measured from startTime. removeOverlaps
 * wraps each node in a RadialGroupLayout and hands the list to HullRunner with a RadialConfig that
 * fills an edge-descriptor mapping. If that succeeds, the mapping is published under
 * LayoutFlags.MAPPING_KEY, graph items are marked, edge ids are detached, and a LayoutFlags layout
 * runs with the remaining time. The graph data and marks are restored in reverse order afterwards.
 */
package layout.organic.cage;

import layout.organic.cage.HullRunner;
import app.util.EdgeDescriptors;
import app.graph.ItemMarker;
import app.layout.extras.AbstractLayout;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.keys.LayoutKeys;
import app.chart.labels.LayoutFlags;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

/**
 * Timed variant of an overlap removal stage.
 */
class TimedOverlapRemovalStage extends AbstractLayout {

    /**
     * Key of the per-node boolean data that gates the second pass and is handed to each
     * RadialGroupLayout.
     */
    public static final Object SCOPE_KEY = "EnforceOverlapRemovalStage.SCOPE_DPKEY";

    private double margin;
    /**
     * Milliseconds, compared against elapsed System.currentTimeMillis time since startTime.
     */
    private long timeLimit;
    private long startTime;
    private byte mode;

    private TimedOverlapRemovalStage(Layout coreLayout) {
        super(coreLayout);
    }

    /**
     * The constructor is private, so instances come only from this factory, which sets all four
     * settings.
     */
    static TimedOverlapRemovalStage create(Layout coreLayout, double margin, long timeLimit, byte mode, long startTime){
        TimedOverlapRemovalStage layoutObject = new TimedOverlapRemovalStage(coreLayout);

        layoutObject.setMargin(margin);
        layoutObject.setTimeLimit(timeLimit);
        layoutObject.setMode(mode);
        layoutObject.setStartTime(startTime);

        return layoutObject;
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public boolean canLayout(LayoutGraph2 graph) {
        return canLayoutCore(graph);
    }

    private boolean removeOverlaps(LayoutGraph2 graph, Mapping result) {
        ValueReader parent = graph.getData(SCOPE_KEY);
        LayoutNodeList nodes = new LayoutNodeList();
        {
            NodeCursor nodeIter = graph.getNodeCursor();
            while (nodeIter.valid()) {
                LayoutNode node = nodeIter.current();
                // Each node is wrapped together with its boolean from the SCOPE_KEY data.
                nodes.add(new RadialGroupLayout(this, node, graph, parent.getBool(node)));
                nodeIter.next();
                if (LayoutConstants.FLAG) {
                    break;
                }
            }
        }
        RadialConfig config = new RadialConfig(result);
        HullRunner.run(nodes, config);
        // The second pass in doLayout continues only if this returns true.
        return config.getResult();
    }

    public void doLayout(LayoutGraph2 graph) {
        doLayoutCore(graph);

        // Started at T, now T + 300 with a limit of 1000, leaves 700 ms; a limit of 250 leaves -50
        // and ends the call here.
        long estimatedDuration = System.currentTimeMillis() - getStartTime();
        long availableTime = getTimeLimit() - estimatedDuration;
        if (mode == 0 ||
                graph.getData(SCOPE_KEY) == null ||
                availableTime <= 0L) {
            return;
        }

        Mapping destinations = EdgeDescriptors.create();
        if (!removeOverlaps(graph, destinations)) {
            return;
        }
        graph.setData(LayoutFlags.MAPPING_KEY, destinations);

        ItemMarker selector = new ItemMarker(graph);
        selector.mark();

        // Edge ids are detached for the duration of the LayoutFlags pass and put back after it.
        ValueReader edgeIds = graph.getData(LayoutKeys.EDGE_ID_KEY);
        if (edgeIds != null) {
            graph.removeData(LayoutKeys.EDGE_ID_KEY);
        }

        LayoutFlags coreLayout = new LayoutFlags();

        // The second layout is given only the time left after the core layout.
        coreLayout.setTimeLimit(availableTime);
        coreLayout.setStyle((byte) 3);
        // The margin is rounded up to an int, so 2.1 becomes 3.
        coreLayout.setMargin((int) Math.ceil(getMargin()));
        coreLayout.setQuality((byte) 0);
        coreLayout.setPhase((byte) 1);
        coreLayout.setCompact(false);

        coreLayout.doLayout(graph);

        if (edgeIds != null) {
            graph.setData(LayoutKeys.EDGE_ID_KEY, edgeIds);
        }
        graph.removeData(LayoutFlags.MAPPING_KEY);
        // Marks are removed last, after the edge ids are restored and the mapping key is removed.
        selector.unmark();
    }
}
