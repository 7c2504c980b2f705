/*
 * Animates a point travelling along an existing edge's route by drawing a separate two-edge chain
 * over it. Three 1-by-1 nodes from a PrefSizer mark the start, the end and a middle node that the
 * parent animation moves. As the middle node advances, the connector behind it gains bends and the
 * connector ahead loses them. start clears the real edge's selection and registers the sizer with
 * the graph and the overlays; stop undoes this and empties both connectors.
 */
package diagram.view;

import java.awt.geom.GeneralPath;

final class PolylineAnimation extends EdgeAnimation {
    private static final int MIDDLE_INDEX = 2;

    private final BaseShape firstEdge;
    private final BaseShape firstEnd;
    private final BaseShape secondEnd;
    private final OverlayManager overlays;
    private final PrefSizer sizer;

    private final boolean forward;
    private final int startIndex;
    private final int endIndex;
    private final Diagram[] nodes;
    private BaseShape[] connectors;
    private Graph2 graph;
    private int count;
    private boolean saved;

    PolylineAnimation(BaseShape edge,
                      BaseShape first,
                      BaseShape last,
                      boolean forward,
                      Action2 root,
                      long flashTime,
                      OverlayManager overlays) {
        // The ModelItem passed to the parent is the target it moves; the constructor points it at
        // the middle node.
        super(null, !forward, new ModelItem(null), AnimationUtil.DEFAULT_MODE, root, flashTime);

        this.firstEdge = edge;
        this.firstEnd = first.copy();
        this.secondEnd = last.copy();
        this.overlays = overlays;
        this.sizer = new PrefSizer();
        this.forward = forward;
        // Index 0 or 1 of nodes and connectors: forward puts the start at 0 and the end at 1,
        // backward swaps them, and index 2 is always the middle node.
        this.startIndex = this.forward ? 0 : 1;
        this.endIndex = this.forward ? 1 : 0;
        this.nodes = new Diagram[3];
        for (int i = 0; i < this.nodes.length; i++) {
            this.nodes[i] = this.sizer.createNode(this.sizer.createNodeData());
            this.nodes[i].setSize(1.0, 1.0);
        }
        ((ModelItem) this.target).setNode(this.nodes[MIDDLE_INDEX]);

        this.connectors = new BaseShape[2];
        // The start connector runs from the start node to the middle node, and the end connector
        // from the middle node to the end node, so the middle node splits the route between them.
        this.connectors[this.startIndex] = this.sizer.getShape(this.sizer.createEdge(this.nodes[this.startIndex].getNode(), this.nodes[MIDDLE_INDEX].getNode()));
        this.connectors[this.endIndex] = this.sizer.getShape(this.sizer.createEdge(this.nodes[MIDDLE_INDEX].getNode(), this.nodes[this.endIndex].getNode()));
    }

    protected GeneralPath buildPath() {
        // When arrows are set, both are cleared while the path is built and then restored, so the
        // cached path has no arrowheads. Without arrows the path is built directly.
        if (this.firstEdge.getSourceArrow() == ArrowType.NONE &&
                this.firstEdge.getTargetArrow() == ArrowType.NONE) {
            this.cachedPath = this.firstEdge.createPath();
        } else {
            final ArrowType source = this.firstEdge.getSourceArrow();
            final ArrowType target = this.firstEdge.getTargetArrow();

            this.firstEdge.setSourceArrow(ArrowType.NONE);
            this.firstEdge.setTargetArrow(ArrowType.NONE);

            final GeneralPath result = this.firstEdge.createPath();

            this.cachedPath = result;

            this.firstEdge.setSourceArrow(source);
            this.firstEdge.setTargetArrow(target);
        }
        return this.cachedPath;
    }


    public void start() {
        final GeneralPath path = this.buildPath();
        // An empty path has no current point. Returning before super.start leaves points null, and
        // update and stop check for that; stop then calls only the parent's stop.
        if (path.getCurrentPoint() == null) {
            return;
        }

        this.saved = this.firstEdge.isSelected();
        if (this.saved) {
            this.firstEdge.setSelected(false);
        }

        // swap arrows if we go backwards
        if (!this.forward) {
            ArrowType type = this.firstEnd.getSourceArrow();
            this.firstEnd.setSourceArrow(this.firstEnd.getTargetArrow());
            this.firstEnd.setTargetArrow(type);
            type = this.secondEnd.getSourceArrow();
            this.secondEnd.setSourceArrow(this.secondEnd.getTargetArrow());
            this.secondEnd.setTargetArrow(type);
        }
        copyStyle(this.firstEnd, this.connectors[this.startIndex]);
        copyStyle(this.secondEnd, this.connectors[this.endIndex]);

        super.start();

        this.nodes[this.startIndex].setCenter(this.points[0].getX(), this.points[0].getY());
        this.nodes[this.endIndex].setCenter(this.points[this.points.length - 1].getX(), this.points[this.points.length - 1].getY());
        // The middle node starts on the start node, so the start connector has zero length and the
        // end connector carries every interior point as a bend.
        this.nodes[MIDDLE_INDEX].setCenter(this.nodes[this.startIndex].getCenterX(), this.nodes[this.startIndex].getCenterY());

        // Only the interior points become bends; the first and last are the end nodes' centers.
        for (int i = 1, len = this.points.length - 1; i < len; i++) {
            this.connectors[this.endIndex].appendBend(this.points[i].getX(), this.points[i].getY());
        }

        this.count = 0;
        this.graph = this.firstEdge.getGraph();
        this.graph.addDrawable(this.sizer);
        if (this.overlays != null) {
            this.overlays.addItem(this.sizer);
        }
    }

    public void update(double percent) {
        if (this.points == null) {
            return;
        }
        super.update(percent);

        if (percent < 1.0) {
            // Moves bends one at a time from the front of the end connector to the start connector
            // until count reaches the parent's steps. With 3 bends and steps at 2, two have moved
            // and one remains ahead.
            for (; this.count < this.steps; this.count++) {
                final ControlPoint control = this.connectors[this.endIndex].removeBend(this.connectors[this.endIndex].getBend(0));
                this.connectors[this.startIndex].insertBend(control, this.connectors[this.startIndex].lastBend(), 0);
            }
            return;
        }
        // At percent 1.0 every remaining bend moves over, whatever steps says.
        while (this.connectors[this.endIndex].bendCount() > 0) {
            final ControlPoint control = this.connectors[this.endIndex].removeBend(this.connectors[this.endIndex].getBend(0));
            this.connectors[this.startIndex].insertBend(control, this.connectors[this.startIndex].lastBend(), 0);
        }
    }

    public void stop() {
        if (this.points == null) {
            super.stop();
            return;
        }
        this.firstEdge.setSelected(this.saved);
        if (this.overlays != null) {
            this.overlays.removeItem(this.sizer);
        }
        this.graph.removeDrawable(this.sizer);
        this.graph = null;
        // start only appends bends and never clears them, so without this they would carry over
        // into a later run.
        for (int i = 0; i < this.connectors.length; i++) {
            this.connectors[i].clearBends();
        }
        super.stop();
    }

    /**
     * Applied in start after any arrow swap, so a backward run draws its arrows reversed.
     */
    private static void copyStyle(final BaseShape from,
                                  final BaseShape to) {
        to.setLineColor(from.getLineColor());
        to.setLineType(from.getLineType());
        to.setSourceArrow(from.getSourceArrow());
        to.setTargetArrow(from.getTargetArrow());
        to.setSelected(from.isSelected());
        to.setExtraStyle(from.getExtraStyle());
    }
}
