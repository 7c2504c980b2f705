/*
 * Wraps a BaseLayoutFactory for one edge and its LabelOffsetData owner, picking the factory
 * variant from the owner's options. createKey reads the edge's bends and end-node bounds from the
 * edge's graph, which must be a LayoutGraph2, and passes them with the owner's constraint to the
 * wrapped factory. createEdgeLabelLayout uses the bends and bounds it is given, filters the
 * factory's candidates by the owner's options, and then appends one binding of its own.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.reflect.Link;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

class EdgeRouter2
implements LayoutFactory {
    BaseLayoutFactory impl;
    LabelOffsetData owner;
    LayoutEdge edge;

    EdgeRouter2(LabelOffsetData owner, LayoutEdge edge) {
        this.edge = edge;
        this.owner = owner;
        // In non-default mode variant 1 is used; otherwise variant 0 is used.
        if (this.useAlternate()) {
            this.impl = new BaseLayoutFactory((byte) 1);
        } else {
            this.impl = new BaseLayoutFactory((byte) 0);
        }
    }

    boolean useAlternate() {
        LayoutOptions options = this.owner.getOptions();
        return !options.isDefaultMode();
    }

    @Override
    public Object createNodeLabelLayout(Constraint bounds, LabelContext candidates, LayoutBox edge1, LayoutBox edge2) {
        // Not supported here; createKey builds the node-label layout from the edge's own graph
        // data.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createKey() {
        LayoutGraph2 graph = (LayoutGraph2)this.edge.getGraph();
        LabelContext candidates = graph.getEdgeBends(this.edge);
        LayoutBox sourceBounds = graph.getNodeBounds(this.edge.source());
        LayoutBox targetBounds = graph.getNodeBounds(this.edge.target());
        return this.impl.createNodeLabelLayout(this.owner.getConstraint(), candidates, sourceBounds, targetBounds);
    }

    @Override
    public LayoutNodeList createEdgeLabelLayout(EdgeLabelLayout2 portRange, LabelContext candidates, LayoutBox edge1, LayoutBox edge2) {
        // Record for this edge, used as the reference for the end comparisons below.
        EdgeRecord record = (EdgeRecord)this.impl.createNodeLabelLayout(this.owner.getConstraint(), candidates, edge1, edge2);
        LayoutOptions options = this.owner.getOptions();
        byte direction = options.getDirection();
        LayoutNodeList labels = this.impl.createEdgeLabelLayout(portRange, candidates, edge1, edge2);
        Link iterator = labels.firstCell();
        while (iterator != null) {
            Binding label = (Binding)iterator.getValue();
            EdgeRecord prev = (EdgeRecord)label.getParameter();
            // Direction 1 keeps only candidates ending before the record's end, and direction 2
            // only those ending after it; sides 3 and 4 are dropped unless the options allow them.
            // Example: with record end 10 and direction 1, a candidate ending at 12 is removed.
            if (direction == 1 && prev.getEnd() >= record.getEnd()) {
                labels.removeCell(iterator);
            } else if (direction == 2 && prev.getEnd() <= record.getEnd()) {
                labels.removeCell(iterator);
            } else if (!options.allowsThirdSide() && prev.getSide() == 3) {
                labels.removeCell(iterator);
            } else if (!options.allowsFourthSide() && prev.getSide() == 4) {
                labels.removeCell(iterator);
            }
            iterator = iterator.next();
        }
        // Added after filtering, so the rules above never remove it; its flag is true in default
        // mode.
        labels.add(new Binding(new Point2(this.owner.getX(), this.owner.getY()), new DoublePoint(this.owner.getDirectionX(), this.owner.getDirectionY()), record, portRange, !this.useAlternate()));
        return labels;
    }

    @Override
    public Constraint createPortBounds(DoublePoint direction, LabelContext candidates, LayoutBox edge1, LayoutBox edge2, Object key) {
        return this.impl.createPortBounds(direction, candidates, edge1, edge2, key);
    }
}
