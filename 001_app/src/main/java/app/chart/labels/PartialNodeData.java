/*
 * Carries the options and scratch values for one partial-layout run. The graph and the original
 * type are fixed at construction, and currentType starts equal to type but can diverge through
 * setCurrentType. The three constructors differ only in which boolean options they set; any option
 * left out stays false. A second group of fields holds the clear-area routing settings, plus a
 * live list of segment requirements that callers fill through its getter.
 */
package app.chart.labels;

import app.layout.extras.LayoutGraph2;

import java.util.ArrayList;
import java.util.List;

class PartialNodeData {
    private byte type;
    /**
     * Starts equal to type. Because getType keeps the constructed value, both the original type
     * and the current type stay readable.
     */
    private byte currentType;
    private boolean flagged;
    private final LayoutGraph2 graph;
    private boolean fixed;
    private boolean hidden;
    private boolean reversed;
    private long stamp;
    private byte order;
    /**
     * Null until setItems is called. The getter returns exactly the list that was set.
     */
    private List items;
    private double offset;

    PartialNodeData(LayoutGraph2 graph, byte type) {
        this.graph = graph;
        this.type = type;
        currentType = type;
    }

    /**
     * Sets flagged only; fixed, hidden and reversed stay false.
     */
    PartialNodeData(LayoutGraph2 graph, byte type, boolean flagged) {
        this(graph, type);
        this.flagged = flagged;
    }

    /**
     * Sets fixed, hidden and reversed; flagged stays false.
     */
    PartialNodeData(LayoutGraph2 graph, byte type, boolean fixed, boolean hidden, boolean reversed) {
        this(graph, type);
        this.fixed = fixed;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public byte getType() {
        return type;
    }

    public byte getCurrentType() {
        return currentType;
    }

    public void setCurrentType(byte currentType) {
        this.currentType = currentType;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List list) {
        items = list;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public byte getOrder() {
        return order;
    }

    public void setOrder(byte order) {
        this.order = order;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public LayoutGraph2 getGraph() {
        return graph;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isReversed() {
        return reversed;
    }

    // settings of the clear-area routing pass (the routers and the label placer read them)
    private boolean boundsConstrained;
    /**
     * Like the other routing settings, this starts at its default (false, 0 or 0.0) until a setter
     * is called.
     */
    private boolean labelingEnabled;
    private byte routingPolicy;
    private byte routingStyle;
    private double gridSpacing;
    /**
     * Created once and never replaced, so every call to getSegmentRequirements hands out this same
     * list and additions to it are seen by every reader.
     */
    private final List segmentRequirements = new ArrayList();

    public boolean isBoundsConstrained() {
        return boundsConstrained;
    }

    public void setBoundsConstrained(boolean boundsConstrained) {
        this.boundsConstrained = boundsConstrained;
    }

    public boolean isLabelingEnabled() {
        return labelingEnabled;
    }

    public void setLabelingEnabled(boolean labelingEnabled) {
        this.labelingEnabled = labelingEnabled;
    }

    public byte getRoutingPolicy() {
        return routingPolicy;
    }

    public void setRoutingPolicy(byte routingPolicy) {
        this.routingPolicy = routingPolicy;
    }

    public byte getRoutingStyle() {
        return routingStyle;
    }

    public void setRoutingStyle(byte routingStyle) {
        this.routingStyle = routingStyle;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    /** The {@link SegmentRequirement}s of the edges to route. */
    public List getSegmentRequirements() {
        return segmentRequirements;
    }
}
