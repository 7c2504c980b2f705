package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;

/**
 * Passes the anchor computed for each visited child to the owning LabelPlacer.
 */
 class ChildVisitor extends GraphVisitor {
    private final LabelPlacer owner;

    ChildVisitor(LabelPlacer labelPlacer) {
        this.owner = labelPlacer;
    }

    /*
     * Computes the anchor from the anchor graph and hands it to the owning
     * LabelPlacer.
     */
    protected void visitChild(ChildLayout child,
            LayoutGraph2 anchorGraph, LayoutGraph2 childGraph) {
        // The anchor is a new edge of the anchor graph between the owner's two anchor nodes (as
        // SubgraphLayouter's setBendPort makes it); the child graph is not read.
        LayoutEdge anchor = anchorGraph.createEdge(owner.refNode, owner.otherNode);
        LabelPlacer.setAnchorEdge(owner, anchor);
    }

    /** The group layout's last step hands the anchor to the owner. */
    protected void finishLayout(ChildLayout layout, LayoutGraph2 source, LayoutGraph2 work) {
        super.finishLayout(layout, source, work);
        visitChild(layout, source, work);
    }
}
