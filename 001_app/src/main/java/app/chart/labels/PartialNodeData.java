package app.chart.labels;

import app.layout.extras.LayoutGraph2;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-node data; currentType starts equal to type and may change later while type stays fixed.
 */
class PartialNodeData {
    private byte type;
    private byte currentType;
    private boolean flagged;
    private final LayoutGraph2 graph;
    private boolean fixed;
    private boolean hidden;
    private boolean reversed;
    private long stamp;
    private byte order;
    private List items;
    private double offset;

    PartialNodeData(LayoutGraph2 m, byte b) {
        this.graph = m;
        type = b;
        currentType = b;
    }

    /**
     * Sets flagged only; fixed, hidden and reversed stay false.
     */
    PartialNodeData(LayoutGraph2 r1, byte b, boolean z) {
        this(r1, b);
        flagged = z;
    }

    /**
     * Sets fixed, hidden and reversed; flagged stays false.
     */
    PartialNodeData(LayoutGraph2 r1, byte b, boolean z, boolean z1, boolean z2) {
        this(r1, b);
        fixed = z;
        hidden = z1;
        reversed = z2;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double d) {
        offset = d;
    }

    public byte getType() {
        return type;
    }

    public byte getCurrentType() {
        return currentType;
    }

    public void setCurrentType(byte f) {
        this.currentType = f;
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

    public void setStamp(long o) {
        this.stamp = o;
    }

    public byte getOrder() {
        return order;
    }

    public void setOrder(byte b) {
        order = b;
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
    private boolean labelingEnabled;
    private byte routingPolicy;
    private byte routingStyle;
    private double gridSpacing;
    private final List segmentRequirements = new ArrayList();

    public boolean isBoundsConstrained() {
        return boundsConstrained;
    }

    public void setBoundsConstrained(boolean b) {
        boundsConstrained = b;
    }

    public boolean isLabelingEnabled() {
        return labelingEnabled;
    }

    public void setLabelingEnabled(boolean b) {
        labelingEnabled = b;
    }

    public byte getRoutingPolicy() {
        return routingPolicy;
    }

    public void setRoutingPolicy(byte b) {
        routingPolicy = b;
    }

    public byte getRoutingStyle() {
        return routingStyle;
    }

    public void setRoutingStyle(byte b) {
        routingStyle = b;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(double d) {
        gridSpacing = d;
    }

    /** The {@link SegmentRequirement}s of the edges to route. */
    public List getSegmentRequirements() {
        return segmentRequirements;
    }
}
